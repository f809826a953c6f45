/*
 * Reads a stored string by key; the session implementation returns null when the key is absent.
 */
package com.telnetro.chattable.session;

public interface PreferencesReader {
    String getString(String key);
}
