/*
 * Concrete builder whose requests are JsonRequest objects carrying the parser, both listeners, the
 * base and final urls, both parameter maps, the paging key and an optional error transformer.
 * build delegates to buildRequest in the base class.
 */
package com.telnetro.comm;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

public class SimpleRequestBuilder<T> extends BaseRequestBuilder<T> implements RequestBuilder<T> {

    private ErrorTransformer errorTransformer;

    /**
     * Protected, so instances come only from subclasses or from code in the com.telnetro.comm
     * package.
     */
    protected SimpleRequestBuilder(Context context, int method, String url) {
        super(url, method, context);
    }

    @Override
    public Request<T> build() {
        return buildRequest();
    }

    @Override
    protected Request<T> createRequest(Context context,
                                 int method,
                                 String url,
                                 String finalUrl,
                                 Map<String, String> queryParams,
                                 Map<String, String> formParams,
                                 JsonParser<T> parser,
                                 Response.Listener<T> responseListener,
                                 Response.ErrorListener errorListener,
                                 String pagingKey) {

        return new JsonRequest<T>(context, method, url, finalUrl, queryParams, formParams, parser, responseListener, errorListener, pagingKey, errorTransformer);
    }

    /**
     * Not part of RequestBuilder, so callers need this concrete type. It must be set before build,
     * because createRequest reads the field at that moment; null passes no transformer.
     */
    public void setErrorTransformer(ErrorTransformer errorTransformer) {
        this.errorTransformer = errorTransformer;
    }
}
