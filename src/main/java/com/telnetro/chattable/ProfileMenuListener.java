/*
 * Forwards a picked popup menu item to the activity as the country title, and reports every click
 * as handled by returning true.
 */
package com.telnetro.chattable;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ProfileMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ProfileIncompleteActivity activity;

    ProfileMenuListener(ProfileIncompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.setCountryTitle(item);
        return true;
    }
}
