/*
 * Supplies the two pages of the per-city screen: a map at position 0 and the restaurant list at
 * position 1. Page titles come from string resources.
 */
package com.telnetro.chattable;

import android.app.Fragment;
import android.app.FragmentManager;

class RestaurantsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    final RestaurantsPerCityActivity activity;
    private final android.content.res.Resources resources;
    double latitude;
    double longitude;

    public RestaurantsPagerAdapter(RestaurantsPerCityActivity activity, android.content.res.Resources resources, FragmentManager fm, double latitude, double longitude) {
        super(fm);
        this.activity = activity;
        this.resources = resources;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Fragment getItem(int position) {
        // The map gets the stored coordinates and the city id, and the list gets the activity's
        // city id and name, all read when the page is created.
        return position == 0 ? ChattableMapFragment.newInstance(latitude, longitude, activity.cityId) :
                RestaurantListFragment.newInstance(activity.cityId, activity.cityName);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? resources.getString(R.string.tab_title_map_view) :
                resources.getString(R.string.tab_title_list_view);
    }
}
