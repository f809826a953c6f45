/*
 * Contract for checking and cancelling an asynchronous web call.
 */
package com.telnetro.comm;

public interface WebCallStatus<T>
{
    boolean isPending();
    boolean hasError();
    boolean isCancelled();
    void cancel();

}
