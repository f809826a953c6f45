/*
 * Keeps the logged-in user for the app in a single shared instance backed by a preference store.
 * The user is rebuilt from the preferences through the reader when first asked for, then cached.
 * Committing through the editor clears that cache and passes the fresh user to each registered
 * AccountListener.
 */
package com.telnetro.chattable.session;

import android.content.Context;

import com.telnetro.chattable.comm.User;
import com.telnetro.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static SessionManager instance;
    private final List<AccountListener> listeners;
    private User client;

    private final PreferencesEditor editor;
    private final PreferencesReader reader;
    final PreferenceStore preferences;

    /**
     * The instance is created on the first call, and later calls ignore their context.
     */
    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    private SessionManager(Context context) {
        this.listeners = new ArrayList<>();
        this.editor = new SessionEditor(this);
        this.reader = new SessionReader(this);
        this.preferences = PreferenceStore.getInstance(context);
    }

    public boolean isLoggedIn() {
        // Logged in means some value is stored under the token key.
        return this.preferences.getString("token", null) != null;
    }

    public void removeListener(AccountListener accountListener) {
        this.listeners.remove(accountListener);
    }

    public User addListener(AccountListener accountListener) {
        // Duplicate listeners are ignored, and returning the client gives a new listener the
        // current user at once, or null when logged out.
        if (!this.listeners.contains(accountListener)) {
            this.listeners.add(accountListener);
        }
        return getClient();
    }

    public User getClient() {
        // Cached after the first successful read; while logged out it stays null, so the check
        // repeats on each call.
        if (this.client == null && isLoggedIn()) {
            this.client = User.fromPreferences(this.reader);
        }
        return this.client;
    }

    public PreferencesEditor getEditor() {
        return this.editor;
    }

    public void registerEditor() {
        User.defineColumns(this.editor);
    }

    void notifyListeners() {
        // Clearing the cache first makes the next getClient re-read the just-committed
        // preferences, and later iterations reuse that result.
        this.client = null;
        int len = this.listeners.size();
        for (int i = 0; i < len; i++) {
            User user = getClient();
            this.listeners.get(i).onClientReady(user);
        }
    }
}
