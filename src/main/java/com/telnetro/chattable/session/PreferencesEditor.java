/*
 * Writes string entries with chainable putString calls, and commit ends the edit.
 */
package com.telnetro.chattable.session;

public interface PreferencesEditor {
    PreferencesEditor putString(String key, String value);

    void commit();
}
