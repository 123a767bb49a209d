// Stand-in for the WClient authentication SDK's parameters (no registry serves it).
package cn.wh.auth.bean;

public class WParams {
    public final String orgId, appId, bizSeq;
    public final int type;

    public WParams(String orgId, String appId, String bizSeq, int type) {
        this.orgId = orgId;
        this.appId = appId;
        this.bizSeq = bizSeq;
        this.type = type;
    }
}
