/*
 * Holds the restaurants a user is checked in to, taken from the restaurant object of each entry
 * under data.items or restored from a Parcel. CheckOutDialog receives it as a fragment argument,
 * tests hasRestaurants and then reads index 0.
 */
package com.telnetro.chattable.comm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCheckIns implements Parcelable {
    public static final Parcelable.Creator<UserCheckIns> CREATOR = new UserCheckInsCreator();
    /**
     * May be empty, and hasRestaurants also guards against null.
     */
    private final Restaurant[] restaurants;

    UserCheckIns(Parcel parcel) {
        // ParcelableArrayUtil reads back what writeParcelableArray wrote, so the two calls must stay paired.
        restaurants = ParcelableArrayUtil.readParcelableArray(parcel, Restaurant.CREATOR, Restaurant.class);
    }

    UserCheckIns(Restaurant[] restaurants) {
        this.restaurants = restaurants;
    }

    public static UserCheckIns fromJson(JSONObject data) throws JsonResponseException {
        Log.wtf("UserCheckins", "doCheck parse user check ins and renew mRestaurants");

        JSONArray restaurantsArray = new DottedJson(data).getArray("data.items");

        // A missing data.items gives zero restaurants, so hasRestaurants returns false.
        int checkInsCount = restaurantsArray == null ? 0 : restaurantsArray.length();

        Restaurant[] restaurants = new Restaurant[checkInsCount];

        for (int i = 0; i < checkInsCount; i++) {
            JSONObject checkIn = restaurantsArray.optJSONObject(i);
            // Each entry wraps its restaurant under the restaurant key, and the check-in fields
            // around it are not kept.
            JSONObject restaurant = checkIn.optJSONObject("restaurant");

            restaurants[i] = Restaurant.fromJson(restaurant);
        }

        return new UserCheckIns(restaurants);
    }

    public Restaurant getRestaurant(int position) {
        // There is no bounds check, so callers test hasRestaurants before reading index 0.
        return restaurants[position];
    }

    public boolean hasRestaurants() {
        return restaurants != null && restaurants.length > 0;
    }

    /**
     * A linear scan by id that stops at the first match; an empty array gives false.
     */
    public boolean containsRestaurant(long id) {
        boolean found = false;

        for (Restaurant restaurant : restaurants) {
            if (restaurant.id == id) {
                found = true;
                break;
            }
        }

        return found;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelableArrayUtil.writeParcelableArray(restaurants, parcel);
    }
}
