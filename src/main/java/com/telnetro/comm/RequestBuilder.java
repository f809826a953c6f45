/*
 * Fluent builder contract for a Volley request: each setter returns the builder for chaining, and
 * build produces the Request from the collected listeners, parser and parameters.
 */
package com.telnetro.comm;

import com.android.volley.Request;
import com.android.volley.Response;

public interface RequestBuilder<T> {
    Request<T> build();

    RequestBuilder<T> setErrorListener(Response.ErrorListener errorListener);

    RequestBuilder<T> setResponseListener(Response.Listener<T> responseListener);

    RequestBuilder<T> setParser(JsonParser<T> parser);

    RequestBuilder<T> addFormParam(String name, CharSequence value);

    RequestBuilder<T> addQueryParam(String name, String value);
}
