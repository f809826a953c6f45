/*
 * Callback with no arguments, signalling that some work has completed.
 */
package com.telnetro.chattable.comm;

interface CompletionListener {
    void onComplete();
}
