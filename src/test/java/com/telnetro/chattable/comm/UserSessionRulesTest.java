/*
 * Tests what sign-in depends on. It runs the user and access-token parsers, and writes a User into
 * the SessionManager's storage, reads it back and reports it to listeners. It also checks that
 * closed screens are gone from the session's listener list, and reads the error answer for an
 * unknown platform token. It runs on AppTestBase's app and uses that class's helpers for signing
 * in, loading data and waiting for answers.
 */
package com.telnetro.chattable.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Fragment;
import android.preference.PreferenceManager;

import com.telnetro.chattable.AppTestBase;
import com.telnetro.chattable.MainActivity;
import com.telnetro.chattable.ReservationActivity;
import com.telnetro.chattable.RestaurantDetailsActivity;
import com.telnetro.chattable.RestaurantsPerCityActivity;
import com.telnetro.chattable.session.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What sign-in rests on: the sign-in answer, the stored user, and the API's error answer. */
public class UserSessionRulesTest extends AppTestBase {

    /**
     * Only a JsonResponseException counts as a refusal; any other exception escapes and fails the
     * test with its own error.
     */
    private static void assertRefused(JsonParserCall call) throws Exception {
        try {
            call.run();
            fail("parsed");
        } catch (JsonResponseException expected) {
        }
    }

    /**
     * Like Runnable, but run may throw checked exceptions, so parser calls fit in a lambda.
     */
    interface JsonParserCall {
        void run() throws Exception;
    }

    @Test
    public void storedUserRoundTripsAndIsReplacedWhole() throws Exception {
        SessionManager session = SessionManager.getInstance(app);
        List<String> seen = new ArrayList<>();
        // Records the user name each time listeners hear of a change, or null when the user is
        // null.
        session.addListener(u -> seen.add(u == null ? null : u.userName));
        // The user parser expects the token and user inside data. putValues stores the parsed user
        // through the session's editor.
        User.putValues(session.getEditor(), ResponseParsers.getUserParser().parse(app, "{\"data\": {\"token\": \"tok-anna\","
                + " \"user\": {\"id\": 1, \"name\": \"Anna\", \"surname\": \"de Vries\", \"city\": \"Amsterdam\","
                + " \"phone_number\": \"+31612345678\", \"country\": {\"id\": 1, \"code\": \"NL\", \"name\": \"Netherlands\"}}}}", null));
        User anna = session.getClient();
        assertTrue(session.isLoggedIn());
        assertEquals("tok-anna de Vries Amsterdam Netherlands NL +31612345678", anna.token + " " + anna.lastName + " "
                + anna.city + " " + anna.countryName + " " + anna.countryCode + " " + anna.phoneNumber);

        // A user with only a token: nothing of the one before stays behind.
        User.putValues(session.getEditor(), User.fromJson(new JSONObject("{\"data\": {\"token\": \"tok-x\"}}")));
        User next = session.getClient();
        assertEquals("tok-x", next.token);
        assertNull(next.userName);
        assertNull(next.phoneNumber);
        assertNull(next.countryCode);
        // There are two entries for the two putValues calls; the second user has no name, hence
        // the null.
        assertEquals("[Anna, null]", seen.toString());

        // Token and user outside the data wrapper are refused.
        assertRefused(() -> ResponseParsers.getUserParser().parse(app, "{\"token\": \"tok-anna\"}", null));
        // A null token is refused just like a missing one.
        assertRefused(() -> ResponseParsers.getUserParser().parse(app, "{\"data\": {\"token\": null}}", null));
        assertRefused(() -> ResponseParsers.getUserParser().parse(app, "<html>", null));
        // The access-token answer is read from the top level, not from data.
        assertEquals("li-token-anna", ResponseParsers.getAccessTokenParser().parse(app, "{\"access_token\": \"li-token-anna\"}", null));
        // Under data the token is not found, and the parser returns an empty string instead of
        // failing.
        assertEquals("", ResponseParsers.getAccessTokenParser().parse(app, "{\"data\": {\"access_token\": \"x\"}}", null));
    }

    @Test
    public void screensStopListeningToTheSessionWhenTheyGo() throws Exception {
        signInAs("tok-anna", "Anna");
        Restaurant restaurant = load(ApiProvider.getInstance(app).getRestaurant(3));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_removed", true)
                .putBoolean("navigation_drawer_learned", true).commit();
        for (ActivityController<?> screen : Arrays.asList(Robolectric.buildActivity(MainActivity.class).setup(),
                Robolectric.buildActivity(RestaurantsPerCityActivity.class, RestaurantsPerCityActivity.createIntent(app,
                        restaurant.location, restaurant.cityId, restaurant.cityName)).setup(),
                Robolectric.buildActivity(RestaurantDetailsActivity.class, RestaurantDetailsActivity.createDetailsIntent(app, restaurant)).setup(),
                Robolectric.buildActivity(ReservationActivity.class, ReservationActivity.newViewIntent(app, restaurant)).setup())) {
            screen.get().finish();
            // Each screen goes through finish and the full pause, stop and destroy path, by which
            // point it has to have dropped its session listener.
            screen.pause().stop().destroy();
        }
        // The listener list is private, so it is read by reflection once all screens are gone.
        Field field = SessionManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        for (Object listener : (List<?>) field.get(SessionManager.getInstance(app))) {
            // Listeners that are not screens may remain. Only an activity or fragment left behind
            // fails, with the listener's toString as the message.
            assertTrue(listener.toString(), !(listener instanceof Activity || listener instanceof Fragment));
        }
    }

    @Test
    public void unknownPlatformTokenGivesProfileIncompleteWithItsInput() {
        // The cast to ApiError fails the test unless the call ended with the API's own error.
        ApiError apiError = (ApiError) answer(ApiProvider.getInstance(app).loginWithFacebook("fb-token-zed"));
        assertEquals(400, apiError.code);
        assertEquals("PROFILE_INCOMPLETE", apiError.key);
        JSONObject input = apiError.context.optJSONObject("input");
        assertEquals("fb-token-zed", input.optString("platformToken"));
        // locationName reads as empty in the echoed input.
        assertEquals("", input.optString("locationName"));
        // The code in the body is 400 while the HTTP status is 403, and the two are kept as
        // separate fields.
        assertEquals(403, apiError.networkResponse.statusCode);
    }
}
