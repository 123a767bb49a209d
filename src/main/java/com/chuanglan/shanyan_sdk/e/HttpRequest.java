/*
 * A thin request wrapper that routes get and post to the inherited request method, passing GET or
 * POST as the verb.
 */
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;

import java.util.Map;

public class HttpRequest extends BaseRequest {

    public HttpRequest(String url, Context context) {
        super(url, context);
    }

    @Override
    public void get(ResponseHandler stringResponseHandler) {
        // GET sends no parameters, turns HTTPS off and passes an empty host.
        request(RequestMethod.GET,null,stringResponseHandler,Boolean.FALSE,"");
    }

    @Override
    public void post(Map<String, Object> newParams, ResponseHandler stringResponseHandler,Boolean isHTTPS,String host) {
        request(RequestMethod.POST,newParams,stringResponseHandler,isHTTPS,host);
    }
}
