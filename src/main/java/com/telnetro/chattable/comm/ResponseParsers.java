/*
 * Holds one shared instance of each response parser and hands them out through typed getters. It
 * also provides parseJsonObject, which most parsers use to turn a body into a JSONObject. A JSON
 * syntax error there is logged with the full body and rethrown as JsonResponseException.
 */
package com.telnetro.chattable.comm;

import android.util.Log;

import com.telnetro.comm.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParsers
{

    /**
     * PagingInfo recreates a parser from its class name through a constructor without arguments,
     * so a restored parser is a new instance rather than one of these shared fields.
     */
    private static final UserParser userParser = new UserParser();
    private static final AccessTokenParser accessTokenParser = new AccessTokenParser();
    private static final RestaurantListParser restaurantListParser = new RestaurantListParser();
    private static final RestaurantParser restaurantParser = new RestaurantParser();
    private static final UserCheckInsParser userCheckInsParser = new UserCheckInsParser();
    /**
     * This ReservationsParser instance is the one returned by getUserReservationsParser.
     */
    private static final ReservationsParser userReservationsParser = new ReservationsParser();
    private static final ItemListParser itemListParser = new ItemListParser();

    private static final VoidParser voidParser = new VoidParser();


    static JSONObject parseJsonObject(String jsonString) throws JsonResponseException {
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Log.e("ResponseParser", "Error parsing json response: " + jsonString);

            // The JSONException is kept as the cause, so callers handle one checked exception type
            // for both syntax errors and missing fields.
            throw new JsonResponseException(e);
        }
        return jsonObject;
    }


    public static JsonParser<User> getUserParser() {

        return userParser;
    }

    public static JsonParser<String> getAccessTokenParser() {
        return accessTokenParser;
    }

    /**
     * Returns the RestaurantListParser, whose result type is RestaurantList.
     */
    public static JsonParser<RestaurantList> getRestaurantListParser() {
        return restaurantListParser;
    }

    public static JsonParser<Void> getVoidParser() {
        return voidParser;
    }

    public static JsonParser<Restaurant> getRestaurantParser() {
        return restaurantParser;
    }

    public static JsonParser<UserCheckIns> getUserCheckInsParser() {
        return userCheckInsParser;
    }

    public static JsonParser<UserReservations> getUserReservationsParser() {
        return userReservationsParser;
    }


    public static JsonParser<ItemList> getItemListParser() {
        return itemListParser;
    }
}
