/*
 * Creates a single ChattableApiImpl on the first getInstance call; later calls return that same
 * object and ignore their context.
 */
package com.telnetro.chattable.comm;

import android.content.Context;

/**
 * Holds the one ChattableApi of the process.
 */
public final class ApiProvider {
    private static ChattableApiImpl instance;

    private ApiProvider() {
    }

    public static ChattableApi getInstance(Context context) {
        if (instance == null) {
            instance = new ChattableApiImpl(context);
        }
        return instance;
    }
}
