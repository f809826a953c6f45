/*
 * Holds the fields ApiErrorTransformer reads from an error answer, next to the raw Volley
 * response. The constructor is package-private, so only classes of this package create instances.
 */
package com.telnetro.chattable.comm;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * An error answer of the API: {"error": {"code": ..., "key": ..., "context": {...}, "details": {...}}}.
 */
public class ApiError extends VolleyError {
    public final int code;
    public final String key;
    public final JSONObject context;
    public final JSONObject details;

    ApiError(NetworkResponse response, int code, String key, JSONObject context, JSONObject details) {
        super(response);
        this.code = code;
        this.key = key;
        this.context = context;
        this.details = details;
    }
}
