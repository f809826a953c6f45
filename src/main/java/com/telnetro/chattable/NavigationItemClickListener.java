/*
 * Routes each tap on a navigation drawer row to the fragment's selectDrawerItem, passing the
 * adapter position and ignoring the view and row id.
 */
package com.telnetro.chattable;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    NavigationItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectDrawerItem(position);
    }
}
