package com.telnetro.chattable.comm;

import com.telnetro.chattable.session.PreferencesEditor;
import com.telnetro.chattable.session.PreferencesReader;

import org.json.JSONObject;

/**
 * The signed-in user. It is stored as plain string preferences; "token" is the key
 * SessionManager.isLoggedIn tests.
 */
public class User {
    public String userName;
    public String lastName;
    public String city;
    public String countryName;
    public String countryCode;
    public String token;
    public String phoneNumber;

    private User() {
    }

    /**
     * Reads the whole sign-in answer: {"data": {"token": ..., "user": {...}}}. The token is
     * required.
     */
    public static User fromJson(JSONObject response) throws JsonResponseException {
        DottedJson json = new DottedJson(response);
        User user = new User();
        user.token = json.getStringOrNull("data.token");
        JsonResponseException.checkPresent(user.token, "data.token");
        user.userName = json.getStringOrNull("data.user.name");
        user.lastName = json.getStringOrNull("data.user.surname");
        user.city = json.getStringOrNull("data.user.city");
        user.countryName = json.getStringOrNull("data.user.country.name");
        user.countryCode = json.getStringOrNull("data.user.country.code");
        user.phoneNumber = json.getStringOrNull("data.user.phone_number");
        return user;
    }

    public static User fromPreferences(PreferencesReader reader) {
        User user = new User();
        user.userName = reader.getString("user_name");
        user.lastName = reader.getString("last_name");
        user.city = reader.getString("city");
        user.countryName = reader.getString("country_name");
        user.countryCode = reader.getString("country_code");
        user.token = reader.getString("token");
        user.phoneNumber = reader.getString("phone_number");
        return user;
    }

    /**
     * The user is kept under the plain string keys putValues writes, so there is nothing to
     * declare up front.
     */
    public static void defineColumns(PreferencesEditor editor) {
    }

    /**
     * Writes every field and commits, which tells the session's listeners.
     */
    public static void putValues(PreferencesEditor editor, User user) {
        editor.putString("user_name", user.userName)
                .putString("last_name", user.lastName)
                .putString("city", user.city)
                .putString("country_name", user.countryName)
                .putString("country_code", user.countryCode)
                .putString("token", user.token)
                .putString("phone_number", user.phoneNumber)
                .commit();
    }
}
