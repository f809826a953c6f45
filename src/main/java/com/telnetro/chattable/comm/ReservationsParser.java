/*
 * Parses a reservations response body into UserReservations. A ParseException from it is rewrapped
 * as a JsonResponseException so that date errors surface like other content errors, while
 * malformed JSON still raises JSONException.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

class ReservationsParser extends BaseResponseParser<UserReservations> {
    @Override
    public UserReservations parse(Context context, String json, com.android.volley.NetworkResponse response) throws JsonResponseException, JSONException {
        try {
            return UserReservations.fromJson(new JSONObject(json));
        } catch (ParseException e) {
            throw new JsonResponseException(e);
        }
    }
}
