/*
 * Tracks one Volley request, acting as its listener and as a blocking future. setRequest binds the
 * request and records the start time. onResponse or onErrorResponse marks the call done, completes
 * the RequestFuture, and notifies the single callback and then every added listener. A listener
 * added after completion gets the stored result or error at once.
 */
package com.telnetro.comm;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

class WebCallFuture<Result> implements WebCall<Result>, ExpirableResult<Result> {
    private final RequestFuture<Result> future;
    /**
     * Keys only; every value is null. Being weak keys, listeners that nothing else references can
     * vanish without removeListener.
     */
    private final WeakHashMap<WebCallback<Result>,Void> callbacks = new WeakHashMap<>();
    private long startTime;
    /**
     * volatile, so a status read on a thread other than the one that delivered the response sees
     * the latest write.
     */
    private volatile boolean failed;
    private volatile boolean done;
    private WebCallback<Result> callback;

    public WebCallFuture() {
        this.future = RequestFuture.newFuture();
    }


    @Override
    public PagingListener<Result> addListener(WebCallback<Result> resultWebCallback) {
        // Registered before the check, so a listener added while pending is notified later by
        // onResponse or onErrorResponse.
        callbacks.put(resultWebCallback,null);
        // Deliver the result right away when the call has already finished
        if (!isPending() && !future.isCancelled())
        {
            // A cancelled call skips this block, so the new listener hears nothing; for a failed
            // call, future.get throws ExecutionException whose cause is the VolleyError.
            try {
                resultWebCallback.onResponse(awaitResult());
            } catch (ExecutionException e) {
                    // Causes other than VolleyError are only logged, and the listener is not
                    // notified.
                    final Throwable cause = e.getCause();
                    if (cause instanceof VolleyError)
                        resultWebCallback.onErrorResponse((VolleyError) cause);
                    else
                        Log.e("WebCall", "Webcall has invalid state. ", e);
            } catch (InterruptedException ignored) {
            }
        }
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Flags are set before any notification, so callbacks that query isPending or hasError see
        // the final state.
        this.done = true;
        this.failed = true;
        this.future.onErrorResponse(error);
        if (this.callback != null)
            this.callback.onErrorResponse(error);

        for (WebCallback<Result> callback : callbacks.keySet()) {
            callback.onErrorResponse(error);
        }

    }

    @Override
    public void setRequest(Request<Result> request) {
        this.future.setRequest(request);
        // Drives isExpired: a call started at time t and checked with isExpired(60000) at t +
        // 61000 reports true.
        this.startTime = System.currentTimeMillis();

    }

    @Override
    public void onResponse(Result result) {
        this.done = true;
        this.failed = false;
        this.future.onResponse(result);
        if (this.callback != null)
            this.callback.onResponse(result);

        for (WebCallback<Result> callback : callbacks.keySet()) {
            callback.onResponse(result);
        }
    }

    @Override
    public boolean isPending() {
        return !done;
    }

    @Override
    public boolean isExpired(long maxAge) {
        // The comparison is strict, so an age exactly equal to maxAge is not yet expired.
        return (System.currentTimeMillis() - this.startTime) > maxAge;
    }

    @Override
    public void removeListener(WebCallback<Result> resultWebCallback) {
        callbacks.remove(resultWebCallback);
    }

    @Override
    public boolean hasError() {
        return failed;
    }

    @Override
    public void setCallback(WebCallback<Result> callback) {
        this.callback = callback;
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    public Result awaitResult() throws InterruptedException, ExecutionException {
        // Blocks until the request finishes; while the call is pending, calling it on Volley's
        // delivery thread, the main thread by default, would never return.
        return future.get();
    }

    @Override
    public void cancel() {
        // Cancels the underlying Volley request through the future, which has no effect before
        // setRequest; done is not set, so isPending still reports true afterwards.
        future.cancel(false);
    }

}
