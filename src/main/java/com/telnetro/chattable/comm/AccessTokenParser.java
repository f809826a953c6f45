/*
 * Parses a response body as JSON and returns its access_token value as a string, or an empty
 * string when that key is absent.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

class AccessTokenParser extends BaseResponseParser<String> {
    @Override
    public String parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException {
        return ResponseParsers.parseJsonObject(jsonString).optString("access_token");
    }
}
