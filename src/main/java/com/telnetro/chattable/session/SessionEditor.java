/*
 * Writes through to the session's preference store, and on commit also resets the cached user and
 * notifies each account listener.
 */
package com.telnetro.chattable.session;

class SessionEditor implements PreferencesEditor{
    final SessionManager manager;

    SessionEditor(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public PreferencesEditor putString(String key, String value) {
        manager.preferences.putString(key, value);
        return this;
    }

    @Override
    public void commit() {
        manager.preferences.commit();
        manager.notifyListeners();
    }
}
