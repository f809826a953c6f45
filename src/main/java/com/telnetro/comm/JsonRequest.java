package com.telnetro.comm;

import android.content.Context;
import android.util.Log;

import com.android.a.aa;
import com.telnetro.chattable.comm.JsonResponseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

/**
 * A request performing JSON API calls.
 * Parsed results that support paging get their paging info attached.
 *
 */
class JsonRequest<T> extends com.android.a.p<T> {

    private final String url;
    private final Context c;
    private final VolleyErrorInterceptor errorInterceptor;
    private final JsonParser<T> parser;
    private final com.android.a.v<T> listener;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private String pagingKey;

    public JsonRequest(Context c, int method, String url, String interceptUrl,
                       Map<String, String> params, Map<String, String> headers,
                       JsonParser<T> parser, com.android.a.v<T> listener,
                       com.android.a.u errorListener, String pagingKey, VolleyErrorInterceptor errorInterceptor) {
        // The superclass gets interceptUrl, while url is kept for the debug log and for the paging
        // info attached to parsed results.
        super(method, interceptUrl, errorListener);
        this.url = url;
        this.c = c;
        this.headers = headers;
        this.listener = listener;
        this.params = params;
        this.parser = parser;
        this.pagingKey = pagingKey;
        this.errorInterceptor = errorInterceptor;
        // Only the keys are logged, the values may hold credentials.
        Log.d("RequestWithJsonResponse", "init request (" + interceptUrl + ") with params: "
                + (params != null ? params.keySet() : null)
                + " headers: " + (headers != null ? headers.keySet() : null));
    }

    @Override
    protected aa a(aa volleyError) {
        // The superclass result passes through the interceptor; without one it is returned
        // unchanged and only a warning is logged.
        volleyError = super.a(volleyError);
        if(errorInterceptor != null) {
            volleyError = errorInterceptor.transform(c, volleyError);
        } else {
            Log.w("RequestWithJsonResponse", "No error response interceptor present");
        }
        return volleyError;
    }

    @Override
    protected com.android.a.t<T> a(final com.android.a.m response) {
        com.android.a.t<T> resultResponse = null;
        try {
            Log.d("RequestWithJsonResponse", url + " success response code: " + response.a);
            // The charset name comes from com.android.a.a.j.a applied to response.c. An
            // unsupported name makes the constructor throw UnsupportedEncodingException, which
            // becomes an error result below.
            String jsonString = new String(response.b,
                    com.android.a.a.j.a(response.c));
            T parsed = parser.parse(c, jsonString, response);
            // Only SelfBound results get paging info; other results are returned as parsed.
            if(parsed instanceof SelfBound) {
                PagingInfo<T> pagingInfo = new PagingInfo<T>(url, params, parser, pagingKey);
                parser.attachPagingInfo(parsed, pagingInfo);
            }

            resultResponse = com.android.a.t.a(parsed, com.android.a.a.j.a(response));
        } catch (JsonResponseException e) {
            // The call was successful but the API indicated something wasn't,
            // we create a wrapping error to be passed through the regular pipeline.
            resultResponse = com.android.a.t.a(new com.android.a.o(e));
        } catch (UnsupportedEncodingException e) {
            // Decoding and parse failures also become error results instead of exceptions; runtime
            // exceptions are not caught here.
            resultResponse = com.android.a.t.a(new com.android.a.o(e));
        } catch (JSONException je) {
            resultResponse = com.android.a.t.a(new com.android.a.o(je));
        }
        return resultResponse;
    }

    @Override
    protected void a(T response) {
        // Without a listener the parsed result is dropped.
        if(listener != null) {
            listener.a(response);
        }
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> headers = new android.support.v4.d.a_2<String, String>();
        // Accept is put first so that a caller header with the same key replaces it.
        headers.put("Accept", "application/json");
        headers.putAll(this.headers);
        return headers;
    }

    @Override
    public byte[] l() {
        return p();
    }

    @Override
    protected Map<String, String> m() {
        return params;
    }
}
