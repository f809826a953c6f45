package com.telnetro.comm;

import android.content.Context;

import com.telnetro.chattable.comm.JsonResponseException;

import org.json.JSONException;

public interface JsonParser<T> {
    /**
     * Throws JsonResponseException when a successful call carries a failure reported by the API.
     */
    T parse(Context c, String data, com.android.a.m n) throws JsonResponseException, JSONException;
    void attachPagingInfo(T object, PagingInfo<T> pagingInfo);
}
