package com.telnetro.chattable;

import android.support.v4.widget.f;
import android.view.View;

/**
 * Simple class to re-wire a drawer listener (delegate pattern). With this it is possible to
 * override the existing DrawerListener
 */
class DrawerListenerDelegate implements f {
    /**
     * All four callbacks forward unchanged, so a subclass can override one and call super to keep
     * the delegate's behaviour.
     */
    private final f delegate;

    public DrawerListenerDelegate(f delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(int newState) {
        delegate.a(newState);
    }

    @Override
    public void a(View drawerView) {
      delegate.a(drawerView);
    }

    @Override
    public void a(View drawerView, float slideOffset) {
      delegate.a(drawerView, slideOffset);
    }

    @Override
    public void b(View drawerView) {
      delegate.b(drawerView);
    }
}
