/*
 * Parses the restaurants under data.items of a response into a list kept in server order, which
 * callers can count and append to a list of their own.
 */
package com.telnetro.chattable.comm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The restaurants parsed from one response, which a RestaurantListLoader delivers through a
 * PagingListener.
 */
public class RestaurantList {
    private final List<Restaurant> restaurants;

    private RestaurantList(List<Restaurant> restaurants) {
        this.restaurants = restaurants;
    }

    public static RestaurantList fromJson(JSONObject json) throws JsonResponseException {
        JSONObject data = json.optJSONObject("data");
        // A missing data object or items array is rejected through checkPresent before any
        // restaurant is parsed.
        JsonResponseException.checkPresent(data, "data");

        JSONArray items = data.optJSONArray("items");
        JsonResponseException.checkPresent(items, "data.items");

        int len = items.length();

        List<Restaurant> restaurants = new ArrayList<>(len);

        for (int i = 0; i < len; i++) {
            // optJSONObject yields null for an entry that is not an object, and that value goes to
            // Restaurant.fromJson unchanged.
            JSONObject entry = items.optJSONObject(i);
            Restaurant restaurant = Restaurant.fromJson(entry);

            restaurants.add(restaurant);
        }

        return new RestaurantList(restaurants);
    }

    public int size() {
        return restaurants.size();
    }

    public void addTo(List<Restaurant> list) {
        // Appends without clearing, so calls made with several RestaurantList instances add up in
        // call order.
        list.addAll(restaurants);
    }
}
