/*
 * Resolves the device OAID and persists it in preferences. The constructor picks a provider from
 * the device brand. init reads the stored value, and only when the pp switch is on and the value
 * is the "-1" marker does it call resolve. resolve runs in order: prepare keeps the application
 * context, initialize checks the provider, isSupported sets ready, and only then does fetchOaid
 * ask for the id.
 */
package com.chuanglan.shanyan_sdk.c;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.AppInfoTool;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PreferenceHelper;
import com.chuanglan.shanyan_sdk.utils.StringUtil;

public class OaidManager {

    private Context context; // 当前APP信息
    private OaidProvider provider; // OAID提供者
    private boolean supported = false; // 是否支持OAID
    private boolean ready = false; // 是否准备就绪
    private static OaidManager instance;

    /**
     * Creates one shared instance on the first call; the constructor is public, so other instances
     * can also be made.
     */
    public static OaidManager getInstance() {
        if (instance == null)
            instance = new OaidManager();
        return instance;
    }

    public OaidManager() {
        // 获取OAID提供者
        provider = OaidProviderFactory.create(AppInfoTool.getInstance().getBrand());
    }

    private boolean checkProvider() {
        try {
            return (context != null) && (provider != null) && provider.initialize(context);
        } catch (Throwable t) {
            return false;
        }
    }

    private String fetchOaid() {
        try {
            return ((context != null) && provider != null && ready) ? provider.getOaid(context) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private void prepare(Context context) {
        // 尝试获取Application的context
        if ((provider != null) && (context != null)) {
            this.context = context.getApplicationContext();
        }
        // 检查SDK是否存在
        supported = checkProvider();
        // isSupported runs only after initialize succeeded. For the service-backed provider it
        // performs the bind and waits, so ready means a connection was reached.
        if (supported) {
            ready = provider.isSupported(this.context);
        }
    }

    /**
     * 获取OAID
     *
     * @param context Application Context
     * @return oaid or null
     */
    private String resolve(Context context) {
        prepare(context);
        return ready ? fetchOaid() : null;
    }


    public void init(Context context) {
        // Oaid标识
        try {
            String oaidValue = PreferenceHelper.getString(context, SdkConfig.Keys.OAID_KEY, "-1");
            if (SdkConfig.Switches.pp) {
                if ("-1".equals(oaidValue)) {
                    String oaid = resolve(context);
                    LogUtils.debug("ProcessShanYanLogger", "init token dv", oaid);
                    // An empty result or the all-zero id stores "-1" again, so the next init
                    // retries. Any other value is kept, and later init calls skip resolution.
                    if (StringUtil.isEmpty(oaid) || "00000000-0000-0000-0000-000000000000".equals(oaid)) {
                        PreferenceHelper.putString(context, SdkConfig.Keys.OAID_KEY, "-1");
                    } else {
                        PreferenceHelper.putString(context, SdkConfig.Keys.OAID_KEY, oaid);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
