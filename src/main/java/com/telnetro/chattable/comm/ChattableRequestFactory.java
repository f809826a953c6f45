/*
 * Makes request builders for GET, POST and PUT. create builds each one as an anonymous
 * SimpleRequestBuilder subclass and sets the shared transformer before handing it out. As a
 * result, every request from this factory turns API error bodies into ApiError.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.Request;
import com.telnetro.comm.ErrorTransformer;
import com.telnetro.comm.RequestBuilder;
import com.telnetro.comm.SimpleRequestBuilder;
import com.telnetro.comm.WebRequestFactory;

/**
 * Builds SimpleRequestBuilders that turn error answers into ApiErrors.
 */
class ChattableRequestFactory implements WebRequestFactory {
    /**
     * One transformer instance serves all builders; ApiErrorTransformer has no instance fields.
     */
    private final ErrorTransformer errorTransformer = new ApiErrorTransformer();

    private <T> RequestBuilder<T> create(Context context, int method, String url) {
        SimpleRequestBuilder<T> builder = new SimpleRequestBuilder<T>(context, method, url) {
        };
        builder.setErrorTransformer(errorTransformer);
        return builder;
    }

    @Override
    public <T> RequestBuilder<T> postRequest(Context context, String url) {
        return create(context, Request.Method.POST, url);
    }

    @Override
    public <T> RequestBuilder<T> getRequest(Context context, String url) {
        return create(context, Request.Method.GET, url);
    }

    @Override
    public <T> RequestBuilder<T> putRequest(Context context, String url) {
        return create(context, Request.Method.PUT, url);
    }
}
