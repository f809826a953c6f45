package com.telnetro.chattable;

import android.view.View;

class DrawerListenerWrapper extends DrawerListenerDelegate {
    final NavigationDrawerFragment fragment;

    DrawerListenerWrapper(NavigationDrawerFragment fragment, android.support.v4.widget.f delegate) {
        super(delegate);
        this.fragment = fragment;
    }
    @Override
    public void b(View drawerView) {
        // The wrapped listener runs first, then the fragment acts on any pending selection.
        super.b(drawerView);
        fragment.notifyPendingSelection();
    }
}
