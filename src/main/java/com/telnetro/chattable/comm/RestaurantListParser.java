/*
 * Turns the body of a restaurant-list response into a RestaurantList by passing the parsed root
 * JSON object to RestaurantList.fromJson; context and networkResponse go unused.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

class RestaurantListParser extends BaseResponseParser<RestaurantList> {
    @Override
    public RestaurantList parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException {
        // Parses the whole response body; malformed JSON throws JsonResponseException.
        return RestaurantList.fromJson(ResponseParsers.parseJsonObject(jsonString));
    }
}
