package com.telnetro.chattable;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.User;

/**
 * Request for validating a facebook login access token
 */
class FacebookTokenRequest extends ResourceLoader {
    String lastToken;
    final LoginDialogFragment fragment;

    FacebookTokenRequest(LoginDialogFragment fragment, FragmentManager fragmentManager, String facebookTag) {
        super(fragmentManager, facebookTag);
        this.fragment = fragment;
    }

    @Override
    protected void onError(VolleyError volleyError) {
        fragment.onFacebookError(volleyError);
    }

    @Override
    protected void onResult(Object result) {
        onRequestSuccess((User) result);
    }

    protected void onRequestSuccess(User result) {
        fragment.onFacebookSuccess(result);
    }

    public void requestToken(String facebookAccessToken) {
        Log.i("LoginDialog", "requestToken");
      // Skips while a login is loading or when this token was already sent, so session states
      // replayed from onResume do not start a second request.
      if (isLoading() || TextUtils.equals(lastToken, facebookAccessToken)) {
            return;
      }
        // Recorded before the request starts, so a repeat call made while the request runs is also
        // ignored.
        lastToken = facebookAccessToken;
        startRequest(fragment.userService.loginWithFacebook(facebookAccessToken).addListener(this));
    }
}
