/*
 * Receives the restaurant list response, keeps only the restaurants in the fragment's city, sorts
 * them with Restaurant.COMPARATOR and hands them to the fragment's adapter. A load failure is
 * logged and shown as a short toast.
 */
package com.telnetro.chattable;

import android.util.Log;
import android.widget.Toast;

import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.RestaurantList;
import com.telnetro.comm.WebCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class RestaurantsLoadListener implements WebCallback<RestaurantList> {

    final RestaurantListFragment fragment;

    RestaurantsLoadListener(RestaurantListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("RestaurantListFragment", "Error loading restaurants", error);
        Toast.makeText(fragment.getActivity(), "Error loading restaurants", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(RestaurantList result) {
        onRestaurantsLoaded(result);
    }

    public void onRestaurantsLoaded(RestaurantList result) {
        List<Restaurant> restaurants = new ArrayList<Restaurant>();
        // Fills a fresh list, so the filtering below removes items from that list only.
        result.addTo(restaurants);
        // filter out restaurants from wrong city
        for (Iterator<Restaurant> iterator = restaurants.iterator(); iterator.hasNext(); ) {
            Restaurant restaurant = iterator.next();
            if (restaurant.cityId != fragment.cityId) {
                // Removal goes through the iterator, since removing from the list directly while
                // looping would throw ConcurrentModificationException.
                iterator.remove();
            }

        }
        Collections.sort(restaurants, Restaurant.COMPARATOR);

        fragment.adapter.setRestaurants(restaurants);
    }
}
