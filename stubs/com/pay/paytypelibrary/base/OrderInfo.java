// Stand-in for the payment SDK's order (no registry serves it): the fields the plugin reads.
package com.pay.paytypelibrary.base;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String tokenId, wxAppId, ghOriId, pathUrl, miniProgramType;

    public String getTokenId() { return tokenId; }
    public void setTokenId(String v) { tokenId = v; }
    public String getWxAppId() { return wxAppId; }
    public void setWxAppId(String v) { wxAppId = v; }
    public String getGhOriId() { return ghOriId; }
    public void setGhOriId(String v) { ghOriId = v; }
    public String getPathUrl() { return pathUrl; }
    public void setPathUrl(String v) { pathUrl = v; }
    public String getMiniProgramType() { return miniProgramType; }
    public void setMiniProgramType(String v) { miniProgramType = v; }
}
