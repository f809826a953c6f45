/*
 * Call status for paged results that can register and unregister WebCallback listeners.
 */
package com.telnetro.comm;

public interface PagingListener<T> extends WebCallStatus<T> {
    PagingListener<T> addListener(WebCallback<T> callback);
    void removeListener(WebCallback<T> callback);
}
