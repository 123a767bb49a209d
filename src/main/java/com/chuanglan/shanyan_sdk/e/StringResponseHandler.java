package com.chuanglan.shanyan_sdk.e;

import java.io.UnsupportedEncodingException;

public abstract class StringResponseHandler extends ResponseHandler {

    private String charset  = null;

    public StringResponseHandler() {
        // Subclasses can only reach this constructor, so responses are always decoded as UTF-8.
        this("utf-8");
    }

    private StringResponseHandler(String charset) {
        this.charset = charset;
    }

    /**
     * 成功后的回调
     */
    protected  abstract void  onResult(String result);

    @Override
    public void onSuccess(byte[] body) {
        try {
            onResult(new String(body, this.charset));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset goes to onError with the exception text and simple class
            // name.
            onError(e.toString(), e.getClass().getSimpleName());
        }
    }

}
