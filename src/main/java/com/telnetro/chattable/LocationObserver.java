/*
 * Lets callers register or remove location listeners, plus a readiness hook.
 */
package com.telnetro.chattable;

public interface LocationObserver {

    void onLocationReady();

    void addLocationListener(LocationChangeListener listener);
    void removeLocationListener(LocationChangeListener listener);
}
