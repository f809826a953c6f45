/*
 * ChattableRequestFactory sets this transformer on every request builder it makes. For a failed
 * request, it reads the response body as UTF-8 JSON; if that holds an "error" object with a
 * "code", it returns an ApiError built from it. Any other case returns the original error: no
 * response, no body, text that does not parse, or a missing "error" or "code". An ApiError with
 * code UPDATE_NEEDED also asks the application object to show its update prompt.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telnetro.chattable.ChattableApplication;
import com.telnetro.comm.ErrorTransformer;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an error answer {"error": {"code": ..., "key": ..., "context": {...}, "details": {...}}}
 * into an ApiError; other errors pass unchanged. Code 903 means this app version is too old.
 */
class ApiErrorTransformer implements ErrorTransformer {
    private static final int UPDATE_NEEDED = 903;

    @Override
    public VolleyError transform(Context context, VolleyError error) {
        if (error.networkResponse == null || error.networkResponse.data == null)
            return error;
        JSONObject body;
        try {
            body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return error;
        }
        JSONObject answer = body.optJSONObject("error");
        if (answer == null || !answer.has("code"))
            return error;

        // optInt gives 0 for a non-numeric code, and key is null rather than empty when absent.
        ApiError apiError = new ApiError(error.networkResponse, answer.optInt("code"),
                answer.optString("key", null), answer.optJSONObject("context"), answer.optJSONObject("details"));
        if (apiError.code == UPDATE_NEEDED && context.getApplicationContext() instanceof ChattableApplication)
            ((ChattableApplication) context.getApplicationContext()).postShowUpdate();
        return apiError;
    }
}
