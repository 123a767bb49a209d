/*
 * Builds request-parameter maps for an app key from the calling app's package name and signature,
 * a fresh random string, a fixed version string and a device description, using one lazily created
 * shared instance. getEncryptedParams uses short coded keys and may append a signature.
 * getPlainParams carries the same values under full key names and adds no signature.
 * getExtraParams bundles three caller values with the package name and signature.
 */
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;
import com.chuanglan.shanyan_sdk.c.SdkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.chuanglan.shanyan_sdk.tool.DeviceInfoTool;
import com.chuanglan.shanyan_sdk.utils.RandomUtils;
import com.chuanglan.shanyan_sdk.utils.SignUtils;

public class RequestParams {

    private RequestParams() {
    }

    /**
     * Volatile, together with the second null check inside the lock, lets getInstance create at
     * most one instance across threads and publish it fully constructed.
     */
    private static volatile RequestParams instance;
    /**
     * 获取实例
     */
    public static RequestParams getInstance() {

        if (instance == null) {
            synchronized (RequestParams.class) {
                if (instance == null) {
                    instance = new RequestParams();
                }
            }
        }
        return instance;
    }


    /**
     * 使用短键名的请求参数,按配置附加签名
     */
    public Map<String, Object> getEncryptedParams(String key, Context context){
        Map<String, Object> newParams = new HashMap<>();

        // A new random string is drawn on every call, so two maps built for the same key differ in
        // this entry.
        String randoms = RandomUtils.getRandomString();

        String packageName =  DeviceInfoTool.getInstance().getPackageName(context);

        String packageSign =  DeviceInfoTool.getInstance().getPackageSign(context);

        // The parts are joined with pipes in a fixed order: system version first, then model, then
        // brand.
        String device = DeviceInfoTool.getInstance().getSystemVersion() + "|" +
                                DeviceInfoTool.getInstance().getModel() + "|" +
                                DeviceInfoTool.getInstance().getBrand();


        newParams.put("i9", packageSign);//签名
        newParams.put("i1", key);//appId
        newParams.put("i3", SdkConfig.ClientInfo.clientType);//接入类型
        newParams.put("i8", packageName);//包名
        newParams.put("i2", randoms);//随机字符串
        newParams.put("i5", "2.3.6.5");//版本号
        newParams.put("i6", device);//设备信息

        // The signature covers only the entries already in the map, so it must be computed after
        // the others are put; any key added later would not be signed.
        if(SdkConfig.ClientInfo.signMode == 0){
            newParams.put("i7", SignUtils.sign(newParams, SignUtils.getSignKey(key)));//签名
        }

        return newParams;
    }


    /**
     * 使用完整键名的请求参数
     */
    public Map<String, Object> getPlainParams(String key, Context context){

        String randoms = RandomUtils.getRandomString();
        String packageName =  DeviceInfoTool.getInstance().getPackageName(context);
        String packageSign =  DeviceInfoTool.getInstance().getPackageSign(context);

        String device = DeviceInfoTool.getInstance().getSystemVersion() + "|" +
                DeviceInfoTool.getInstance().getModel() + "|" +
                DeviceInfoTool.getInstance().getBrand();

        Map<String, Object> newParams = new HashMap<>();
        newParams.put("packageSign", packageSign);
        newParams.put("appId", key);
        newParams.put("client", SdkConfig.ClientInfo.clientType);//接入类型
        newParams.put("packageName", packageName);
        newParams.put("randoms", randoms);
        newParams.put("version", "2.3.6.5");//版本号
        newParams.put("device", device);

        return newParams;
    }

    /**
     * 附加参数,包含包名和签名
     */
    public Map<String, Object> getExtraParams(String a7, String a5, JSONObject a8, Context context){

        String packageName =  DeviceInfoTool.getInstance().getPackageName(context);

        String packageSign =  DeviceInfoTool.getInstance().getPackageSign(context);

        Map<String, Object> extraParams = new HashMap<>();

        extraParams.put("a7", a7);
        extraParams.put("a5", a5);
        // a8 stays a JSONObject rather than a string, and null arguments are stored as null
        // values.
        extraParams.put("a8", a8);
        extraParams.put("ab", packageName);
        extraParams.put("ac", packageSign);

        return extraParams;
    }

}
