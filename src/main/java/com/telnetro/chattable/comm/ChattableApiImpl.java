/*
 * Every ChattableApi call works the same way. A builder from the ChattableRequestFactory given to
 * BaseApiClient gets a URL, query parameters and a parser from ResponseParsers. send then enqueues
 * it and returns an ExpirableResult that callers attach listeners to. Two results are held in
 * fields and handed out again: the restaurant list with an age limit, and the user's check-ins
 * without one. Check-in and check-out pass an InvalidateUserDataCallback, which on success drops
 * the held check-ins so the next getCheckIns reloads them.
 */
package com.telnetro.chattable.comm;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.telnetro.chattable.R;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.BaseApiClient;
import com.telnetro.comm.ExpirableResult;
import com.telnetro.comm.JsonParser;
import com.telnetro.comm.OkHttpStack;
import com.telnetro.comm.PagingListener;
import com.telnetro.comm.RequestBuilder;
import com.telnetro.comm.WebCall;
import com.telnetro.comm.WebCallback;

import java.util.Map;

/**
 * The Chattable API over Volley. The base URL is the "api_base_url" preference, else
 * R.string.api_base_url. The signed-in user's token goes as the "token" parameter.
 */
class ChattableApiImpl extends BaseApiClient implements ChattableApi {
    /**
     * A loaded restaurant list is reused for this long, in milliseconds.
     */
    private static final long RESTAURANTS_MAX_AGE = 10 * 60 * 1000;

    /**
     * Null before the first load and after invalidateRestaurantList; otherwise the last result,
     * finished or still running.
     */
    private ExpirableResult<RestaurantList> restaurantList;
    /**
     * Set to null by invalidateUserData, which runs after a successful check-in or check-out.
     */
    private ExpirableResult<UserCheckIns> userCheckIns;

    ChattableApiImpl(Context context) {
        super(context, new ChattableRequestFactory(), new OkHttpStack());
    }

    /**
     * The preference is read on every call, so a changed base URL applies from the next request
     * on. path is appended as is, so the stored base must end with whatever separator the paths
     * expect.
     */
    private String url(String path) {
        Context context = getContext();
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("api_base_url", context.getString(R.string.api_base_url)) + path;
    }

    /**
     * One WebCall object is both the response and the error listener of the built request. enqueue
     * ties request, call and the optional callback together into the returned result.
     */
    private <T> ExpirableResult<T> send(RequestBuilder<T> builder, JsonParser<T> parser, WebCallback<T> callback) {
        WebCall<T> call = newFuture();
        builder.setParser(parser).setResponseListener(call).setErrorListener(call);
        return enqueue(builder.build(), call, callback);
    }

    private <T> ExpirableResult<T> send(RequestBuilder<T> builder, JsonParser<T> parser) {
        return send(builder, parser, null);
    }

    /**
     * Sends the session user's token as a "token" header, in addition to the query parameters some
     * calls add; with nobody signed in, no header is added.
     */
    @Override
    protected void addHeaders(Map<String, String> headers) {
        User user = SessionManager.getInstance(getContext()).getClient();
        if (user != null)
            headers.put("token", user.token);
    }

    /**
     * The restaurant list, reused while it is loading or younger than RESTAURANTS_MAX_AGE.
     */
    PagingListener<RestaurantList> getRestaurantList() {
        // Example: a list finished 11 minutes ago is 660000 ms old, past the 600000 ms limit, so a
        // new request replaces it. A failed or cancelled result is replaced at once, whatever its
        // age.
        if (restaurantList == null || restaurantList.hasError() || restaurantList.isCancelled()
                || restaurantList.isExpired(RESTAURANTS_MAX_AGE)) {
            restaurantList = send(this.<RestaurantList>getRequest(url("restaurants")), ResponseParsers.getRestaurantListParser());
        }
        return restaurantList;
    }

    @Override
    public void invalidateRestaurantList() {
        // No request is cancelled here; the next getRestaurantList simply starts a new one.
        restaurantList = null;
    }

    /**
     * Drops the held check-ins, so the next getCheckIns loads them again.
     */
    void invalidateUserData() {
        userCheckIns = null;
    }

    @Override
    public PagingListener<Restaurant> getRestaurant(long id) {
        return send(this.<Restaurant>getRequest(url("restaurants/" + id)), ResponseParsers.getRestaurantParser());
    }

    @Override
    public PagingListener<Void> checkIn(User user, long restaurantId, LatLng location) {
        // This uses the token of the given user, which need not be the session user whose token
        // addHeaders sends.
        RequestBuilder<Void> builder = this.<Void>postRequest(url("checkins"))
                .addQueryParam("token", user.token)
                .addQueryParam("restaurant_id", String.valueOf(restaurantId));
        // Coordinates are optional; with a null location only token and restaurant_id are sent.
        if (location != null) {
            builder.addQueryParam("latitude", String.valueOf(location.latitude))
                    .addQueryParam("longitude", String.valueOf(location.longitude));
        }
        // On success the held check-ins are dropped, so the next getCheckIns loads them from the
        // server again.
        return send(builder, ResponseParsers.getVoidParser(), new InvalidateUserDataCallback(this));
    }

    @Override
    public PagingListener<Void> checkOut(User user, long restaurantId) {
        return send(this.<Void>postRequest(url("checkout"))
                .addQueryParam("token", user.token)
                .addQueryParam("restaurant_id", String.valueOf(restaurantId)), ResponseParsers.getVoidParser(), new InvalidateUserDataCallback(this));
    }

    @Override
    public PagingListener<UserCheckIns> getCheckIns(User user, boolean refresh) {
        // There is no age limit here. A held result is reused until refresh is true, it fails or
        // is cancelled, or invalidateUserData clears it.
        if (refresh || userCheckIns == null || userCheckIns.hasError() || userCheckIns.isCancelled()) {
            userCheckIns = send(this.<UserCheckIns>getRequest(url("user/checkins"))
                    .addQueryParam("token", user.token), ResponseParsers.getUserCheckInsParser());
        }
        return userCheckIns;
    }

    @Override
    public PagingListener<UserReservations> listReservations(User user) {
        return send(this.<UserReservations>getRequest(url("reservations"))
                .addQueryParam("token", user.token), ResponseParsers.getUserReservationsParser());
    }

    /**
     * Shared by create and update. Every value is sent as given, so month keeps ChattableApi's
     * zero-based numbering on the wire.
     */
    private RequestBuilder<Void> addReservationParams(RequestBuilder<Void> builder, User user, int year, int month, int day, String time, String message) {
        return builder.addQueryParam("token", user.token)
                .addQueryParam("year", String.valueOf(year))
                .addQueryParam("month", String.valueOf(month))
                .addQueryParam("day", String.valueOf(day))
                .addQueryParam("time", time)
                .addQueryParam("message", message);
    }

    @Override
    public PagingListener<Void> createReservation(User user, long restaurantId, int year, int month, int day, String time, String message) {
        // Creating POSTs to the collection and names the restaurant; updating PUTs to the
        // reservation's own path and sends no restaurant_id.
        RequestBuilder<Void> builder = this.<Void>postRequest(url("reservations"))
                .addQueryParam("restaurant_id", String.valueOf(restaurantId));
        return send(addReservationParams(builder, user, year, month, day, time, message), ResponseParsers.getVoidParser());
    }

    @Override
    public PagingListener<Void> updateReservation(User user, long reservationId, int year, int month, int day, String time, String message) {
        RequestBuilder<Void> builder = this.<Void>putRequest(url("reservations/" + reservationId));
        return send(addReservationParams(builder, user, year, month, day, time, message), ResponseParsers.getVoidParser());
    }

    @Override
    public PagingListener<Void> cancelReservation(User user, long reservationId) {
        // Cancelling is a POST to the reservation's cancel sub-path, with only the token as a
        // parameter.
        return send(this.<Void>postRequest(url("reservations/" + reservationId + "/cancel"))
                .addQueryParam("token", user.token), ResponseParsers.getVoidParser());
    }

    @Override
    public PagingListener<User> loginWithFacebook(String facebookAccessToken) {
        return send(this.<User>postRequest(url("login/facebook"))
                .addQueryParam("access_token", facebookAccessToken), ResponseParsers.getUserParser());
    }

    @Override
    public PagingListener<String> requestLinkedInAccessToken(String code) {
        return send(this.<String>postRequest(url("linkedin/accessToken"))
                .addQueryParam("code", code), ResponseParsers.getAccessTokenParser());
    }

    @Override
    public PagingListener<User> loginLinkedIn(String accessToken) {
        return send(this.<User>postRequest(url("login/linkedin"))
                .addQueryParam("access_token", accessToken), ResponseParsers.getUserParser());
    }

    @Override
    public PagingListener<ItemList> loadCountries() {
        return send(this.<ItemList>getRequest(url("countries")), ResponseParsers.getItemListParser());
    }

    @Override
    public PagingListener<User> updateProfile(String platformToken, String location, String email, String firstName, String lastName) {
        // The API calls the first name "name" and the last name "surname".
        return send(this.<User>postRequest(url("profile"))
                .addQueryParam("platform_token", platformToken)
                .addQueryParam("location", location)
                .addQueryParam("email", email)
                .addQueryParam("name", firstName)
                .addQueryParam("surname", lastName), ResponseParsers.getUserParser());
    }

    @Override
    public String imageUrl(String photo, int width, int height, boolean crop) {
        // Only photo is URL-encoded. For example, photo "a b.jpg", 200, 100 and crop true give the
        // base URL followed by "images/a%20b.jpg?width=200&height=100&crop=1".
        return url("images/" + Uri.encode(photo)) + "?width=" + width + "&height=" + height + "&crop=" + (crop ? 1 : 0);
    }
}
