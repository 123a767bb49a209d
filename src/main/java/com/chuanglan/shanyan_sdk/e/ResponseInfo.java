/*
 * An immutable pair of a content type and an int length.
 */
package com.chuanglan.shanyan_sdk.e;

/**
 * 响应类型与长度
 */
public class ResponseInfo {
    public final String contentType;
    public final int contentLength;

    public ResponseInfo(String contentType, int contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
}
