/*
 * Syncs the fragment's drawer toggle indicator with the drawer's current open or closed state when
 * run.
 */
package com.telnetro.chattable;

class NavigationRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    NavigationRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
