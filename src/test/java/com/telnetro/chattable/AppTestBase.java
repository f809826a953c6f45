package com.telnetro.chattable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.telnetro.chattable.comm.User;
import com.android.volley.VolleyError;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.PagingListener;
import com.telnetro.comm.WebCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apistandin.ApiServer;

/**
 * Runs each test against a fresh API stand-in on loopback, with the app's singletons reset, so
 * that the app's own classes talk to it as they would to the real server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.telnetro.chattable.comm.ApiProvider", "com.telnetro.chattable.comm.RestaurantManager",
                "com.telnetro.chattable.session.SessionManager", "com.telnetro.prefs.PreferenceStore",
                "com.google.android.gms.tagmanager.TagManager", "io.branch.referral.Branch", "com.facebook.Session"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)
                        || field.getName().equals("activeSession") || field.getName().equals("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        LocationUtils.setCurrentLocation(null);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (Volley delivers there), failing after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for a call's result or error through the app's own client. The call holds its
     * listeners weakly, so the listener is kept reachable until the answer is in.
     */
    protected static Object answer(PagingListener<?> call) {
        Object[] result = new Object[2];
        @SuppressWarnings({"rawtypes", "unchecked"})
        WebCallback listener = new WebCallback() {
            @Override public void onResponse(Object t) { result[0] = t; result[1] = call; }
            @Override public void onErrorResponse(VolleyError e) { result[0] = e; result[1] = call; }
        };
        ((PagingListener) call).addListener(listener);
        waitFor(() -> result[1] != null);
        java.lang.ref.Reference.reachabilityFence(listener);
        return result[0];
    }

    /** The result of a call that is to succeed. */
    @SuppressWarnings("unchecked")
    protected static <T> T load(PagingListener<T> call) {
        return (T) answer(call);
    }

    /** Stores a signed-in user as the sign-in screens do. */
    protected void signInAs(String token, String name) throws Exception {
        User user = User.fromJson(new JSONObject("{\"data\": {\"token\": \"" + token + "\", \"user\": {\"id\": 1, \"name\": \""
                + name + "\", \"surname\": \"\", \"city\": \"Amsterdam\", \"country\": {\"id\": 1, \"code\": \"NL\", \"name\": \"Netherlands\"}}}}"));
        User.putValues(SessionManager.getInstance(app).getEditor(), user);
    }
}
