/*
 * Handles the login WebView. Each finished page hides the progress view and sets firstPageLoaded.
 * Navigation to a URL starting with the redirect prefix is handed to handleRedirect and not
 * loaded, and any other URL is logged and loads normally.
 */
package com.telnetro.chattable;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient {
    final LoginActivity loginActivity;

    LoginWebViewClient(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        loginActivity.progressView.setVisibility(View.GONE);
        loginActivity.firstPageLoaded = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.startsWith("http://www.app.example/redirect")) {
            loginActivity.handleRedirect(url);
            return true;
        }
        Log.d("LoginActivity", url);
        return false;
    }
}
