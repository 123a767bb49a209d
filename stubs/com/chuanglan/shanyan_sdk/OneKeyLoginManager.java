// Stand-in for the one-key sign-in SDK's manager (a sign-in service, not rebuilt). It answers
// init with a code and opens an auth page that lays out the ShanYanUIConfig: its custom views,
// the login button, the privacy check box and the privacy text made by the project's
// PrivacyTextBuilder. It reaches no operator and issues no token.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.OperatorUtils;
import com.chuanglan.shanyan_sdk.tool.PrivacyListenerHolder;
import com.chuanglan.shanyan_sdk.tool.PrivacyTextBuilder;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int CODE_INIT_OK = 1022, CODE_INIT_FAILED = 1023, CODE_OPEN_OK = 1000,
            CODE_NO_TOKEN = 1011;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private ShanYanUIConfig config;
    private OpenLoginAuthListener openListener;
    private OneKeyLoginListener loginListener;
    private AuthActivity page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** 1022 for an app id, 1023 without one. */
    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        if (appId == null || appId.isEmpty()) {
            listener.getInitStatus(CODE_INIT_FAILED, "appId is empty");
        } else {
            listener.getInitStatus(CODE_INIT_OK, "init ok");
        }
    }

    /**
     * In this stub the landscape config is dropped, and the page always lays out the portrait one.
     * The SDK switches to the landscape config when the screen is landscape.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.config = portrait;
    }

    public void setPrivacyOnClickListener(PricacyOnClickListener listener) {
        PrivacyListenerHolder.Listeners.pricacyOnClickListener = listener;
        PrivacyListenerHolder.Registry.privacyOnClickListener = listener;
    }

    public void setActionListener(AuthPageActionListener listener) {
        PrivacyListenerHolder.Listeners.authPageActionListener = listener;
        PrivacyListenerHolder.Registry.authPageActionListener = listener;
    }

    /**
     * In this stub isFinish is ignored and the page stays open after login. In the SDK it decides
     * whether the auth page closes itself once the login button is pressed.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener open, OneKeyLoginListener login) {
        this.openListener = open;
        this.loginListener = login;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishAuthActivity() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    public CheckBox getPrivacyCheckBox() {
        return page == null ? null : page.checkBox;
    }

    public void startPrivacyProtocolActivity(Context context, String url, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void action(int type, int code, String msg) {
        AuthPageActionListener l = PrivacyListenerHolder.Listeners.authPageActionListener;
        if (l != null) {
            l.setAuthPageActionListener(type, code, msg);
        }
    }

    /** The auth page. */
    public static class AuthActivity extends Activity {
        CheckBox checkBox;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            OneKeyLoginManager m = INSTANCE;
            ShanYanUIConfig c = m.config;
            m.page = this;
            RelativeLayout root = new RelativeLayout(this);
            if (c.getAuthBgImg() != null) {
                root.setBackground(c.getAuthBgImg());
            }
            TextView title = new TextView(this);
            title.setText(c.getNavText());
            root.addView(title);

            Button login = new Button(this);
            login.setId(View.generateViewId());
            login.setText(c.getLogBtnText());
            if (c.getLogBtnImg() != null) {
                login.setBackground(c.getLogBtnImg());
            }
            login.setTextColor(c.getLogBtnTextColor());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.addView(login, lp);
            login.setOnClickListener(v -> {
                if (!checkBox.isChecked()) {
                    action(3, 0, "privacy not checked");
                } else {
                    action(3, 1, "login");
                    // In this stub a checked login always answers code 1011 with no token. The SDK
                    // instead fetches a login token from the mobile operator.
                    m.loginListener.getOneKeyLoginStatus(CODE_NO_TOKEN, "{\"message\":\"no operator here\"}");
                }
            });

            for (ShanYanUIConfig.CustomView v : c.getCustomViews()) {
                root.addView(v.view);
            }
            if (c.getRelativeCustomView() != null) {
                int[] mg = c.getRelativeCustomViewMargins();
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.BELOW, login.getId());
                rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rp.setMargins(mg[0], mg[1], mg[2], mg[3]);
                root.addView(c.getRelativeCustomView(), rp);
            }

            LinearLayout privacy = new LinearLayout(this);
            checkBox = new CheckBox(this);
            checkBox.setChecked(c.isPrivacyState());
            checkBox.setVisibility(c.isCheckBoxHidden() ? View.GONE : View.VISIBLE);
            checkBox.setOnCheckedChangeListener((b, checked) -> action(2, checked ? 1 : 0, "check box"));
            TextView text = new TextView(this);
            privacy.addView(checkBox);
            privacy.addView(text);
            root.addView(privacy, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PrivacyListenerHolder.Listeners.mainClauseName = OperatorUtils.getOperatorName(this) + "认证服务条款";
            PrivacyListenerHolder.Listeners.mainClauseUrl = "";
            PrivacyTextBuilder.setPrivacyText(c, this, text, c.getClauseName(), c.getClauseNameTwo(), null,
                    c.getClauseUrl(), c.getClauseUrlTwo(), null, c.getPrivacyHighlightColor(), c.getPrivacyNormalColor(),
                    privacy, -1, 30, -1, "");
            if (c.getLoadingView() != null) {
                c.getLoadingView().setVisibility(View.GONE);
                root.addView(c.getLoadingView());
            }
            setContentView(root);
            m.openListener.getOpenLoginAuthStatus(CODE_OPEN_OK, "opened");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (INSTANCE.page == this) {
                INSTANCE.page = null;
            }
        }
    }
}
