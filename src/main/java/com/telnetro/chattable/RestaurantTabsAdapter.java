/*
 * Supplies two pager tabs: position 0 is a new ChattableMapFragment titled with the map view
 * string, and any other position a CityListFragment with the list view title.
 */
package com.telnetro.chattable;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.support.v13.app.FragmentPagerAdapter;

class RestaurantTabsAdapter extends FragmentPagerAdapter {
    private Resources resources;

    public RestaurantTabsAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for that position exists yet,
        // so each call builds a new one.
        return position == 0 ? new ChattableMapFragment() : new CityListFragment();
    }

    @Override
    public int getCount() {
        // we have two tabs, map and list
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? resources.getString(R.string.tab_title_map_view) :
            resources.getString(R.string.tab_title_list_view);
    }
}
