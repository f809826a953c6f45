/*
 * Runnable that logs the handler's path and passes it back to that handler's handlePath, reading
 * the path when it runs rather than when it is built.
 */
package com.telnetro.chattable;

import android.util.Log;

class BranchRerunRunnable implements Runnable {
    final BranchLinkHandler outer;

    BranchRerunRunnable(BranchLinkHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Log.v("BranchLinkHandler", "In runnable mRerunBranchClick with path: " + outer.path);
        outer.handlePath(outer.path);
    }
}
