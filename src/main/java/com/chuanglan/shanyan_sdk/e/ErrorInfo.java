/*
 * Pairs an error message with a numeric code, both fixed at construction.
 */
package com.chuanglan.shanyan_sdk.e;

class ErrorInfo {

    private String message;

    private int code;

    public ErrorInfo(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
