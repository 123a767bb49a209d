// Stand-in for the WClient authentication SDK's result (no registry serves it).
package cn.wh.auth.bean;

public class Result {
    private final String resultCode, resultDesc;
    private final ResultData resultData;

    public Result(String resultCode, String resultDesc, ResultData resultData) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultData = resultData;
    }

    public String getResultCode() { return resultCode; }
    public String getResultDesc() { return resultDesc; }
    public ResultData getResultData() { return resultData; }

    public static class ResultData {
        private final String idCardAuthData;

        public ResultData(String idCardAuthData) {
            this.idCardAuthData = idCardAuthData;
        }

        public String getIdCardAuthData() { return idCardAuthData; }
    }
}
