/*
 * Forwards every drawer event to the wrapped listener and, once a close has been forwarded, tells
 * the navigation fragment to act on its pending selection.
 */
package com.telnetro.chattable;

import android.view.View;

class DrawerListenerWrapper extends DrawerListenerDelegate {
    final NavigationDrawerFragment fragment;

    DrawerListenerWrapper(NavigationDrawerFragment fragment, android.support.v4.widget.DrawerLayout.DrawerListener delegate) {
        super(delegate);
        this.fragment = fragment;
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        fragment.notifyPendingSelection();
    }
}
