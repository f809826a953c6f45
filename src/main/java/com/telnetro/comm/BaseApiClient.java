package com.telnetro.comm;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;

public abstract class BaseApiClient {

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;
    private WebRequestFactory requestFactory;

    private Context appContext;

    /**
     * Each construction installs a process-wide default CookieHandler, replacing any earlier one.
     */
    public BaseApiClient(Context context, WebRequestFactory webRequestFactory, HttpStack stack) {
        installCookieManager();
        // Only the application context is kept, so the client does not hold on to an Activity.
        this.appContext = context.getApplicationContext();

        requestQueue = Volley.newRequestQueue(appContext, stack);

        imageLoader = new CachingImageLoader(this, requestQueue, createCache());
        this.requestFactory = webRequestFactory;
    }

    private static ImageLoader.ImageCache createCache() {
// Use 1/8th of the available memory for this memory cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        // cacheSize is in KB: a 64 MB heap gives 65536 / 8 = 8192 KB, matching BitmapLruCache's
        // per-entry sizes in KB.
        return new LruImageCache(cacheSize);
    }

    /**
     * A null store gives the CookieManager its in-memory default store; ACCEPT_ALL accepts cookies
     * from any server.
     */
    private static void installCookieManager() {
// let's install the cookie manager the simple way via core Java....
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * Throws IllegalStateException when called from any thread other than the main looper's
     * thread.
     */
    protected static void checkMainThread(String methodName) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
            throw new IllegalStateException(methodName + " can only be called from the main thread");
    }

    protected static <T> WebCall<T> newFuture() {
        return new WebCallFuture<>();
    }

    /**
     * Same as the three-argument enqueue, with no callback.
     */
    protected <T> ExpirableResult<T> enqueue(Request<T> request, WebCall<T> wrapper) {
        return enqueue(request, wrapper, null);
    }

    protected abstract void addHeaders(Map<String, String> headers);


    /**
     * Adds the request to the queue, then wires the request and callback into the wrapper. The
     * wrapper itself is returned as the result handle.
     */
    protected <T> ExpirableResult<T> enqueue(Request<T> request, WebCall<T> wrapper, WebCallback<T> callback) {
        wrapper.setRequest(requestQueue.add(request));
        wrapper.setCallback(callback);
        return wrapper;
    }


    /**
     * Start building a post request
     * @param url the url to call
     * @param <T> The type of result
     * @return a post request builder
     */
    protected <T> RequestBuilder<T> postRequest(String url) {
        return requestFactory.postRequest(appContext, url);
    }

    /**
     * Get the ImageLoader. This method must be called from the ui thread.
     *
     * @return the ImageLoader
     */
    public ImageLoader getImageLoader() {
        checkMainThread("getImageLoader");
        return imageLoader;
    }

    /**
     * Start building a GET request
     *
     * @param url          The URL to fetch
     * @param <T>          The type that will be returned by the server
     * @return the request builder
     */
    protected <T> RequestBuilder<T> getRequest(String url) {
        return requestFactory.getRequest(appContext, url);
    }

    /**
     * Start building a PUT request
     * @param url url to call
     * @param <T> Type of result
     * @return the request builder
     */
    protected <T> RequestBuilder<T> putRequest(String url) {
        return requestFactory.putRequest(appContext, url);
    }


    public Context getContext() {
        return appContext;
    }
}
