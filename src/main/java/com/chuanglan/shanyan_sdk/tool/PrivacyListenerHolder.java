package com.chuanglan.shanyan_sdk.tool;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;

/**
 * The listeners and the operator's terms that the privacy text tools read: Listeners for
 * PrivacyTextBuilder, Registry for PrivacyTextTool. The SDK sets both.
 */
public final class PrivacyListenerHolder {
    private PrivacyListenerHolder() {
    }

    public static final class Listeners {
        public static OnClickPrivacyListener privacyListener;
        public static AuthPageActionListener authPageActionListener;
        public static PricacyOnClickListener pricacyOnClickListener;
        public static String mainClauseName = "";
        public static String mainClauseUrl = "";
    }

    public static final class Registry {
        public static OnClickPrivacyListener onClickPrivacyListener;
        public static AuthPageActionListener authPageActionListener;
        public static PricacyOnClickListener privacyOnClickListener;
        public static String operatorPrivacyName = "";
        public static String operatorPrivacyUrl = "";
    }
}
