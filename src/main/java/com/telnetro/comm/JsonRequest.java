package com.telnetro.comm;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telnetro.chattable.comm.JsonResponseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

/**
 * A request performing JSON API calls.
 * Parsed results that support paging get their paging info attached.
 *
 */
class JsonRequest<T> extends Request<T> {

    private final String url;
    private final Context context;
    private final ErrorTransformer errorInterceptor;
    private final JsonParser<T> parser;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private String pagingKey;

    public JsonRequest(Context context, int method, String url, String finalUrl,
                       Map<String, String> params, Map<String, String> headers,
                       JsonParser<T> parser, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, String pagingKey, ErrorTransformer errorInterceptor) {
        // The superclass gets finalUrl, while url is kept for the debug log and for the paging
        // info attached to parsed results.
        super(method, finalUrl, errorListener);
        this.url = url;
        this.context = context;
        this.headers = headers;
        this.listener = listener;
        this.params = params;
        this.parser = parser;
        this.pagingKey = pagingKey;
        this.errorInterceptor = errorInterceptor;
        // Only the keys are logged, the values may hold credentials.
        Log.d("RequestWithJsonResponse", "init request (" + finalUrl + ") with params: "
                + (params != null ? params.keySet() : null)
                + " headers: " + (headers != null ? headers.keySet() : null));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // The superclass result passes through the interceptor; without one it is returned
        // unchanged and only a warning is logged.
        volleyError = super.parseNetworkError(volleyError);
        if(errorInterceptor != null) {
            volleyError = errorInterceptor.transform(context, volleyError);
        } else {
            Log.w("RequestWithJsonResponse", "No error response interceptor present");
        }
        return volleyError;
    }

    @Override
    protected Response<T> parseNetworkResponse(final NetworkResponse response) {
        Response<T> resultResponse = null;
        try {
            Log.d("RequestWithJsonResponse", url + " success response code: " + response.statusCode);
            // The charset name comes from HttpHeaderParser.parseCharset applied to response.headers. An
            // unsupported name makes the constructor throw UnsupportedEncodingException, which
            // becomes an error result below.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            T parsed = parser.parse(context, jsonString, response);
            // Only SelfBound results get paging info; other results are returned as parsed.
            if(parsed instanceof SelfBound) {
                PagingInfo<T> pagingInfo = new PagingInfo<T>(url, params, parser, pagingKey);
                parser.attachPagingInfo(parsed, pagingInfo);
            }

            resultResponse = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonResponseException e) {
            // The call was successful but the API indicated something wasn't,
            // we create a wrapping error to be passed through the regular pipeline.
            resultResponse = Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            // Decoding and parse failures also become error results instead of exceptions; runtime
            // exceptions are not caught here.
            resultResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            resultResponse = Response.error(new ParseError(je));
        }
        return resultResponse;
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener the parsed result is dropped.
        if(listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new android.support.v4.util.ArrayMap<String, String>();
        // Accept is put first so that a caller header with the same key replaces it.
        headers.put("Accept", "application/json");
        headers.putAll(this.headers);
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return getPostBody();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
