/*
 * Callback that receives a token as a Parcelable.
 */
package com.telnetro.common;

import android.os.Parcelable;

public interface TokenListener {
    void onToken(Parcelable token);
}
