/*
 * Ignores the response body and always yields null, for calls whose result carries nothing.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

class VoidParser extends BaseResponseParser<Void> {
    @Override
    public Void parse(Context context, String json, com.android.volley.NetworkResponse response) {
        return null;
    }
}
