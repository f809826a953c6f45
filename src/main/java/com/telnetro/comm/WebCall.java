package com.telnetro.comm;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * An object that represents an unfinished web call
 */
public interface WebCall<T> extends Response.ErrorListener, Response.Listener<T>, ExpirableResult<T> {
    /**
     * Attaches the Volley request; WebCallFuture also starts its age clock here.
     */
    void setRequest(Request<T> request);
    void setCallback(WebCallback<T> callback);
}
