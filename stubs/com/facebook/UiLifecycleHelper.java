// Stand-in for the Facebook SDK 3 com.facebook.UiLifecycleHelper: registers a screen's
// StatusCallback for its activity, so that the stand-in LoginButton in that activity reports the
// session it opens to it. The lifecycle calls have nothing else to do without the Facebook app.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class UiLifecycleHelper {

    private static final List<UiLifecycleHelper> helpers = new ArrayList<>();

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        helpers.add(this);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        helpers.remove(this);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Makes an opened session with the given token the active one and reports it to the callbacks
     * of the helpers registered for the activity. Used by the stand-in LoginButton.
     */
    public static void openActiveSession(Activity activity, String accessToken) {
        Session session = new Session(accessToken);
        Session.setActiveSession(session);
        for (UiLifecycleHelper helper : new ArrayList<>(helpers)) {
            if (helper.activity == activity && helper.callback != null) {
                helper.callback.call(session, session.getState(), null);
            }
        }
    }
}
