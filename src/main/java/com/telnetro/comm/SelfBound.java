package com.telnetro.comm;

/**
 * Marker interface whose type parameter is bound to the interface itself.
 */
public interface SelfBound<T extends SelfBound> {
}
