// Stand-in for Tencent's face verification SDK: called members only.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    /**
     * Nothing here assigns these fields, so every getter gives false or null, unlike the SDK,
     * which fills them from the verification.
     */
    private boolean success;
    private String sign, liveRate, similarity, userImageString;
    private WbFaceError error;

    public boolean isSuccess() { return success; }
    public String getSign() { return sign; }
    public String getLiveRate() { return liveRate; }
    public String getSimilarity() { return similarity; }
    public String getUserImageString() { return userImageString; }
    public WbFaceError getError() { return error; }
}
