/*
 * Parses a body as JSON and builds a User from the whole top-level object, raising
 * JsonResponseException on malformed JSON.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

class UserParser extends BaseResponseParser<User> {
    @Override
    public User parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException {
        return User.fromJson(ResponseParsers.parseJsonObject(jsonString));
    }


}
