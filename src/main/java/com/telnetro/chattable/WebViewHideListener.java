/*
 * Animator listener that sets LoginActivity.webView to GONE when its animation ends, so the view
 * also stops taking layout space.
 */
package com.telnetro.chattable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class WebViewHideListener extends AnimatorListenerAdapter {
    final LoginActivity loginActivity;

    WebViewHideListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        loginActivity.webView.setVisibility(View.GONE);
    }
}
