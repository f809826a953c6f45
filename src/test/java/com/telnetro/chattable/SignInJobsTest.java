/*
 * Tests the sign-in paths against the local test server. A Facebook token signs in and opens
 * MainActivity. An unknown token, sent from the login dialog, opens ProfileIncompleteActivity
 * filled from the error response. The LinkedIn redirect in the WebView signs in only when its
 * state parameter matches the one last sent. The Facebook test also checks that no log line
 * contains a token.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.telnetro.chattable.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Facebook and LinkedIn sign-in against the API stand-in. */
public class SignInJobsTest extends AppTestBase {

    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void facebookTokenSignsInOrOpensFilledProfileScreen() throws Exception {
        SessionManager session = SessionManager.getInstance(app);
        // The first click uses a token that the server knows, so the session is set and
        // MainActivity is started.
        NotLoggedInActivity screen = Robolectric.buildActivity(NotLoggedInActivity.class).setup().get();
        screen.findViewById(R.id.facebook_login).performClick();
        waitFor(session::isLoggedIn);
        assertEquals("Anna", session.getClient().userName);
        assertEquals("tok-anna", session.getClient().token);
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(screen).getNextStartedActivity()));

        // An unknown token, through the sign-in dialog: the profile screen, filled from the error.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("facebook_access_token", "fb-token-claire").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialogFragment dialog = LoginDialogFragment.newInstance(null);
        dialog.show(host.getFragmentManager(), "login");
        // Idling creates the dialog, so getDialog is not null below.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.facebook_login).performClick();
        // peek leaves the Intent in place, so getNextStartedActivity still returns it on the next
        // line.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProfileIncompleteActivity.class.getName(), startedClass(intent));
        ProfileIncompleteActivity profile = Robolectric.buildActivity(ProfileIncompleteActivity.class, intent).setup().get();
        assertEquals("Claire", profile.firstNameField.getText().toString());
        assertEquals("Dubois", profile.lastNameField.getText().toString());
        assertEquals("claire.dubois@example.com", profile.emailField.getText().toString());
        assertEquals("Utrecht", profile.cityField.getText().toString());
        assertEquals("Netherlands", profile.countrySpinner.getText().toString());
        assertEquals("fb-token-claire", profile.token);
        // Scans every captured log line for token text, including the one that did sign in.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("token-") || item.msg.contains("tok-anna"));
        }
    }

    private static String state(WebView webView) {
        // Reads the state query parameter of the URL the WebView last loaded.
        return Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("state");
    }

    @Test
    public void linkedInRedirectSignsInOnlyWithItsState() {
        SessionManager session = SessionManager.getInstance(app);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = screen.webView;
        String state = state(web);
        // A wrong state is consumed (the call returns true), the authorization page is loaded
        // again with a fresh state, and nobody is signed in.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.app.example/redirect?code=li-code-anna&state=wrong"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.linkedin.com/uas/oauth2/authorization"));
        assertNotEquals(state, state(web));
        assertFalse(session.isLoggedIn());

        state = state(web);
        // With the matching state, the code is exchanged in the background; the session is set,
        // MainActivity starts and the login screen finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.app.example/redirect?code=li-code-anna&state=" + state);
        waitFor(session::isLoggedIn);
        assertEquals("Anna", session.getClient().userName);
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(screen).getNextStartedActivity()));
        assertTrue(screen.isFinishing());
    }
}
