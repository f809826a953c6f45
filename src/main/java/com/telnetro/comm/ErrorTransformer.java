/*
 * Hook that receives a Volley error together with a Context and returns the error to report in its
 * place.
 */
package com.telnetro.comm;

import android.content.Context;

import com.android.volley.VolleyError;

public interface ErrorTransformer
{
    public VolleyError transform(Context context, VolleyError error);

}
