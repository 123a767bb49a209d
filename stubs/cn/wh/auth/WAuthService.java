// Stand-in for the WClient authentication service (a sign-in service, not rebuilt): it refuses
// every request with a non-success code and issues no identity data.
package cn.wh.auth;

import android.app.Activity;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {
    public static final String REFUSED = "C0000001";

    private final WParams params;

    public interface Callback {
        void onResult(Result result);
    }

    public WAuthService(Activity activity, WParams params) {
        this.params = params;
    }

    public void getAuthResult(Callback callback) {
        if (params.orgId == null || params.appId == null) {
            throw new IllegalArgumentException("orgID and appID are required");
        }
        callback.onResult(new Result(REFUSED, "authentication service unavailable", null));
    }
}
