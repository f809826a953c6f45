/*
 * Builds UserCheckIns from the whole response object. It constructs the JSONObject directly
 * instead of calling parseJsonObject, so a syntax error escapes as an unlogged JSONException.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

class UserCheckInsParser extends BaseResponseParser<UserCheckIns> {
    @Override
    public UserCheckIns parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException, JSONException {
        return UserCheckIns.fromJson(new JSONObject(jsonString));
    }

}
