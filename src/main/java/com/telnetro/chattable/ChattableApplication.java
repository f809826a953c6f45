/*
 * Sets up app-wide services when the process starts: it registers the application as a session
 * account listener, creates a Handler on the main thread and initialises Joda time support. It
 * also offers two ways to post reusable runnables to that handler, a way to open the update-needed
 * screen as a fresh task, and a static helper that pushes screen-view events into the Tag Manager
 * data layer.
 */
package com.telnetro.chattable;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;

public class ChattableApplication extends Application implements AccountListener {
    /**
     * Assigned in onCreate on the main thread, so posted tasks run on the main looper;
     * postShowUpdate and postRegisterEditor must not be called before onCreate.
     */
    private Handler handler;

    /**
     * Each runnable is built once and reused, so repeated posts queue the same instance.
     */
    private final Runnable showUpdateTask = new ShowUpdateRunnable(this);
    private final Runnable registerEditorTask = new RegisterEditorRunnable(this);

    public static void trackScreenView(Context context, String name) {
        // Reports a screen view under the given screen name.
        com.google.android.gms.tagmanager.TagManager.getInstance(context).getDataLayer()
                .push("screenView", com.google.android.gms.tagmanager.DataLayer.mapOf("screenName", name));
    }

    void startUpdateNeededActivity() {
        Intent intent = new Intent(this, UpdateNeededActivity.class);

        // NEW_TASK is required when starting an activity from an application Context, and
        // CLEAR_TASK removes any existing activities so the update screen is left alone in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    @Override
    public void onClientReady(User user) {

    }

    public void postShowUpdate() {
        handler.post(showUpdateTask);
    }

    public void postRegisterEditor() {
        handler.post(registerEditorTask);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SessionManager.getInstance(this).addListener(this);

        handler = new Handler();

        net.danlew.android.joda.JodaTimeAndroid.init(this);
    }
}
