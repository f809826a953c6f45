package com.telnetro.comm;

import com.android.volley.Response;

/**
 * A callback that can be used with the Comm-api and Volley
 * It merges Response.ErrorListener and Response.Listener into one interface
 */
public interface WebCallback<T> extends Response.ErrorListener, Response.Listener<T> {
}
