/*
 * Loads the remote how-it-works page into the layout's WebView with JavaScript on, then reports a
 * screen view for it.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HowItWorksActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_how_it_works);

        WebView webView = (WebView) findViewById(R.id.webview);

        // Set before loadUrl so the page's scripts can run on its first load.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("https://www.app.example/en/app-how-it-works/");
        ChattableApplication.trackScreenView(this, "/how-it-works/");
    }
}
