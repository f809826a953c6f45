/*
 * Converts a response body string into T; JsonRequest calls parse, then attachPagingInfo when the
 * parsed result is a SelfBound.
 */
package com.telnetro.comm;

import android.content.Context;

import com.android.volley.NetworkResponse;

import com.telnetro.chattable.comm.JsonResponseException;

import org.json.JSONException;

public interface JsonParser<T> {
    T parse(Context context, String jsonString, NetworkResponse networkResponse) throws JsonResponseException, JSONException;
    void attachPagingInfo(T object, PagingInfo<T> pagingInfo);
}
