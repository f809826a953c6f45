/*
 * Parses a body as JSON and passes its data object to Restaurant.fromJson; when data is absent or
 * is not an object, optJSONObject yields null, and fromJson receives that null.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

class RestaurantParser extends BaseResponseParser<Restaurant> {
    @Override
    public Restaurant parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException {
        return Restaurant.fromJson(ResponseParsers.parseJsonObject(jsonString).optJSONObject("data"));
    }

}
