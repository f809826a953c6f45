/*
 * Reads strings from the session's preference store, returning null for a missing key.
 */
package com.telnetro.chattable.session;

class SessionReader implements PreferencesReader {
    final SessionManager manager;

    SessionReader(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public String getString(String name) {
        return manager.preferences.getString(name, null);
    }
}
