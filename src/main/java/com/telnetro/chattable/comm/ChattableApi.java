package com.telnetro.chattable.comm;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.model.LatLng;
import com.telnetro.comm.PagingListener;

/**
 * Every call the app makes to the Chattable API. Each call returns the running result, to which
 * callers add their listeners.
 */
public interface ChattableApi {
    PagingListener<Restaurant> getRestaurant(long id);

    PagingListener<Void> checkIn(User user, long restaurantId, LatLng location);

    PagingListener<Void> checkOut(User user, long restaurantId);

    /**
     * refresh asks for a new load even when an earlier result is still held.
     */
    PagingListener<UserCheckIns> getCheckIns(User user, boolean refresh);

    PagingListener<UserReservations> listReservations(User user);

    /**
     * month counts January as 0; time is "HH:mm".
     */
    PagingListener<Void> createReservation(User user, long restaurantId, int year, int month, int day, String time, String message);

    PagingListener<Void> updateReservation(User user, long reservationId, int year, int month, int day, String time, String message);

    PagingListener<Void> cancelReservation(User user, long reservationId);

    PagingListener<User> loginWithFacebook(String facebookAccessToken);

    /**
     * Exchanges a LinkedIn authorization code for a LinkedIn access token.
     */
    PagingListener<String> requestLinkedInAccessToken(String code);

    PagingListener<User> loginLinkedIn(String accessToken);

    /**
     * The countries list that profile completion offers.
     */
    PagingListener<ItemList> loadCountries();

    /**
     * Completes the profile of a Facebook or LinkedIn user the API did not know yet.
     */
    PagingListener<User> updateProfile(String platformToken, String location, String email, String firstName, String lastName);

    String imageUrl(String photo, int width, int height, boolean crop);

    ImageLoader getImageLoader();

    void invalidateRestaurantList();
}
