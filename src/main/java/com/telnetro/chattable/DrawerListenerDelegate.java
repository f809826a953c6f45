package com.telnetro.chattable;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Simple class to re-wire a drawer listener (delegate pattern). With this it is possible to
 * override the existing DrawerListener
 */
class DrawerListenerDelegate implements DrawerLayout.DrawerListener {
    /**
     * All four callbacks forward unchanged, so a subclass can override one and call super to keep
     * the delegate's behaviour.
     */
    private final DrawerLayout.DrawerListener delegate;

    public DrawerListenerDelegate(DrawerLayout.DrawerListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        delegate.onDrawerStateChanged(newState);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
      delegate.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
      delegate.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
      delegate.onDrawerClosed(drawerView);
    }
}
