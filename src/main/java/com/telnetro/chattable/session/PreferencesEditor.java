package com.telnetro.chattable.session;

/**
 * String writer. putString returns the editor for chaining, and commit ends the batch.
 */
public interface PreferencesEditor {
    PreferencesEditor putString(String str, String str2);

    void commit();
}
