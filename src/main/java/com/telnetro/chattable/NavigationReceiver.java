/*
 * Broadcast receiver that makes the navigation drawer fragment reload the user's check-ins on any
 * intent it receives, whatever its action or extras.
 */
package com.telnetro.chattable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NavigationReceiver extends BroadcastReceiver {
    final NavigationDrawerFragment fragment;

    NavigationReceiver(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshCheckIns();
    }
}
