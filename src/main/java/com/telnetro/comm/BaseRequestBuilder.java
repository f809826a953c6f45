/*
 * Collects the pieces of a Volley request through chained setters, then turns them into a Request
 * in buildRequest. The concrete Request type is left to a subclass's createRequest. Query
 * parameters are merged into the url only for GET requests. Both parameter maps, the parser, the
 * listeners and the paging key are passed to createRequest for every method.
 */
package com.telnetro.comm;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import java.util.Map;

public abstract class BaseRequestBuilder<T> implements RequestBuilder<T> {

    /**
     * Shared by every builder once set. While it is null, each request gets its own policy with a
     * 5000 ms timeout, no retries and backoff multiplier 1, because a policy counts its retries and
     * grows its timeout.
     */
    private static RetryPolicy defaultRetryPolicy;
    protected final Context context;
    private Response.Listener<T> responseListener;
    private Response.ErrorListener errorListener;
    private JsonParser<T> parser;
    /**
     * Keyed by parameter name, so adding the same name twice keeps only the last value.
     */
    Map<String, String> formParams = new ArrayMap<>();
    Map<String, String> queryParams = new ArrayMap<>();
    protected String url;
    private String pagingKey;
    /**
     * A Volley Request.Method constant; only GET changes how the url is built.
     */
    protected int method;


    public BaseRequestBuilder(String url, int method, Context context) {
        this.url = url;
        this.method = method;
        this.context = context;
    }

    /**
     * Static, and read in buildRequest rather than in the constructor, so it applies to every
     * later build, including builders created before this call.
     */
    public static void setDefaultRetryPolicy(RetryPolicy defaultRetryPolicy) {
        BaseRequestBuilder.defaultRetryPolicy = defaultRetryPolicy;
    }

    private String buildUrlWithParams() {
        // Example: url "/list" with queryParams {page=2} gives "/list?page=2"; Uri.Builder encodes
        // the values, and a url that already has a query gets the new pairs appended after it.
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }


    protected abstract Request<T> createRequest(Context context,
                                          int method,
                                          String url,
                                          String finalUrl,
                                          Map<String, String> queryParams,
                                          Map<String, String> formParams,
                                          JsonParser<T> parser,
                                          Response.Listener<T> responseListener,
                                          Response.ErrorListener errorListener,
                                          String pagingKey);

    @Override
    public RequestBuilder<T> setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    @Override
    public RequestBuilder<T> setResponseListener(Response.Listener<T> responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    @Override
    public RequestBuilder<T> setParser(JsonParser<T> parser) {
        this.parser = parser;
        return this;
    }

    @Override
    public RequestBuilder<T> addFormParam(String name, CharSequence value) {
        // String.valueOf turns a null value into the text "null" and stores it, whereas
        // addQueryParam skips null values.
        this.formParams.put(name, String.valueOf(value));
        return this;
    }

    @Override
    public RequestBuilder<T> addQueryParam(String name, String value) {
        // Null values are dropped, so optional parameters can be passed without a check by the
        // caller.
        if (value != null)
            this.queryParams.put(name, value);
        return this;
    }


    /**
     * Call once per builder: for GET it overwrites url with the parameterised form, so a second
     * call would append the same parameters again.
     */
    protected Request<T> buildRequest() {
        // Keeps the url as it was before query parameters were added, so createRequest receives
        // both the base url and the final url.
        final String base = url;
        // GET: query parameters go into the url
        if (method == Request.Method.GET)
            this.url = buildUrlWithParams();

        Request<T> result = createRequest(context, method, base, this.url, queryParams, formParams, parser, responseListener, errorListener, pagingKey);
        // Replaces any retry policy createRequest set, so every request uses the default.
        result.setRetryPolicy(defaultRetryPolicy != null ? defaultRetryPolicy : new DefaultRetryPolicy(5000, 0, 1f));
        return result;
    }
}
