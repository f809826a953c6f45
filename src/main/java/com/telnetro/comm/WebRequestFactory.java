/*
 * Creates GET, POST and PUT request builders for a url; BaseApiClient calls it with its
 * application context.
 */
package com.telnetro.comm;

import android.content.Context;

public interface WebRequestFactory {
    <T> RequestBuilder<T> postRequest(Context context, String url);

    <T> RequestBuilder<T> getRequest(Context context, String url);

    <T> RequestBuilder<T> putRequest(Context context, String url);
}
