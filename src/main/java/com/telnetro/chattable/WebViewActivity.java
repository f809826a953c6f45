/*
 * Shows the page named by the intent's "tripadvisor_url" extra in a full-screen WebView built in
 * code, with JavaScript enabled.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page given in the "tripadvisor_url" extra.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);

        webView.getSettings().setJavaScriptEnabled(true);

        // getStringExtra gives null when the extra was not put in the intent.
        webView.loadUrl(getIntent().getStringExtra("tripadvisor_url"));
    }
}
