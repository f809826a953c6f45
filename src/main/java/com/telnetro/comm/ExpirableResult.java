package com.telnetro.comm;

/**
 * This interface may be used to treat an expired result.
 */
public interface ExpirableResult<T> extends PagingListener<T> {
    /**
     * In WebCallFuture, duration is in milliseconds measured from setRequest.
     */
    boolean isExpired(long duration);
}
