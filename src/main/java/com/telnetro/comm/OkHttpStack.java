package com.telnetro.comm;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A HurlStack that opens its connections through an OkHttp URL factory.
 */
public class OkHttpStack extends HurlStack {

    private final OkUrlFactory urlFactory;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    /**
     * Create a OkHttpStack with a custom OkHttpClient
     */
    public OkHttpStack(OkHttpClient client) {
        // A null client is rejected at construction with NullPointerException.
        if (client == null)
            throw new NullPointerException("Client must not be null.");
        // The client is wrapped as a URL factory and held for the lifetime of this stack.
        this.urlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return urlFactory.open(url);
    }

}
