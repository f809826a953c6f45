// Stand-in for the Facebook SDK 3 com.facebook.Session: a sign-in session that holds an access
// token. No network; the stand-in LoginButton opens it with a token from a setting.
package com.facebook;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;

    private SessionState state;
    private String accessToken;

    Session(String accessToken) {
        this.accessToken = accessToken;
        this.state = SessionState.OPENED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        state = SessionState.CLOSED;
    }
}
