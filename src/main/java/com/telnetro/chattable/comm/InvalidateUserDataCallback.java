/*
 * Web callback that tells its ChattableApiImpl owner to invalidate user data when a call succeeds;
 * errors are ignored, so a failed call leaves the owner untouched.
 */
package com.telnetro.chattable.comm;

import com.android.volley.VolleyError;
import com.telnetro.comm.WebCallback;

class InvalidateUserDataCallback implements WebCallback<Void> {
    final ChattableApiImpl owner;

    InvalidateUserDataCallback(ChattableApiImpl apiImpl) {
        owner = apiImpl;
    }

    @Override
    public void onResponse(Void aVoid) {
        owner.invalidateUserData();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
