/*
 * Animator listener that sets LoginActivity.verifyingView to GONE when its animation ends, taking
 * the view out of layout as well as out of sight.
 */
package com.telnetro.chattable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VerifyingViewHideListener extends AnimatorListenerAdapter {
    final LoginActivity loginActivity;

    VerifyingViewHideListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        loginActivity.verifyingView.setVisibility(View.GONE);
    }
}
