// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: a result
// that the stand-ins always have ready, so a callback gets it at once.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
