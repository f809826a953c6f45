/*
 * Extends the support drawer toggle so each open and close also updates the owning navigation
 * fragment: both refresh the activity's options menu, and opening also reloads check-ins and
 * records, once, that the user has seen the drawer.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int imageRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, imageRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Fragment work is skipped while the fragment is detached, because getActivity() would
        // then return null.
        if (!fragment.isAdded()) {
            return;
        }

        fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        // Refresh checkins when opening the drawer
        fragment.refreshCheckIns();
        // learned is set to true inside this block, so it runs at most once per fragment instance.
        if (!fragment.learned) {
            // The user manually opened the drawer; store this flag to prevent auto-showing
            // the navigation drawer automatically in the future.
            NavigationDrawerFragment.drawerShown = true;
            fragment.learned = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            // Stored under navigation_drawer_learned so it survives restarts; apply() writes in
            // the background.
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }
}
