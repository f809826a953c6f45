/*
 * Wraps the default SharedPreferences in a single instance that is created on first use from the
 * application context, so no Activity is held. One Editor is made once and shared by every caller.
 * Values from putString therefore pile up across all callers until any of them calls commit.
 */
package com.telnetro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. Values put are written together on commit.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    private PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * Reads only committed values, so a putString that has not yet been committed is not seen
     * here.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
