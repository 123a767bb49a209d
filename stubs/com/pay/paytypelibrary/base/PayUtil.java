// Stand-in for the payment SDK (a billing service, not rebuilt): it takes the order and answers
// unpaid. It never reports a payment as made: the host activity gets request 100 cancelled.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public final class PayUtil {
    public static final int REQUEST_CODE = 100;

    private PayUtil() {
    }

    public static void CashierPayMulti(Activity activity, String orderJson) {
        Intent data = new Intent();
        try {
            new JSONObject(orderJson);
            data.putExtra("retMsg", "unpaid");
        } catch (Exception e) {
            data.putExtra("retMsg", "bad order");
        }
        Reply.deliver(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
    }

    /** Hands the result to the host activity, as the SDK's cashier page does when it closes. */
    public interface Reply {
        void onPayResult(int requestCode, int resultCode, Intent data);

        static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
            if (activity instanceof Reply) {
                ((Reply) activity).onPayResult(requestCode, resultCode, data);
            }
        }
    }
}
