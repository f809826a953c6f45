/*
 * Drives the sign-in screens under Robolectric against the app set up by AppTestBase: the web
 * sign-in redirect handled by LoginActivity's WebViewClient, the sign-in dialog and its listener,
 * and the profile-completion screen opened from that dialog. Each test checks the outcome through
 * SessionManager.getInstance(app). Before looking at toasts, results or the finishing state, each
 * test waits with waitFor for the background answer.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnetro.chattable.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The branches and error paths under the sign-in and profile-completion jobs. */
public class SignInRulesTest extends AppTestBase {

    @Test
    public void linkedInErrorsReloadOrReturnToTheSignInPage() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = screen.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Pages on the provider's own host are not intercepted (false), so the WebView loads them
        // itself; only redirects to the app's URL are taken over.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.linkedin.com/uas/login"));

        // Sign-in refused on LinkedIn's page: no code, so the page is loaded again with a new state.
        String first = shadowOf(web).getLastLoadedUrl();
        // The redirect has to carry back the state that the screen put into the sign-in URL it
        // loaded.
        String state = Uri.parse(first).getQueryParameter("state");
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.app.example/redirect?error=access_denied&state=" + state));
        assertNotEquals(first, shadowOf(web).getLastLoadedUrl());

        // A code the server does not know: its message, and the sign-in page comes back.
        state = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("state");
        client.shouldOverrideUrlLoading(web, "http://www.app.example/redirect?code=li-code-unknown&state=" + state);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.error_logging_in_linked_in), ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs any posted UI work, so the visibility and finishing checks
        // see its outcome.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(SessionManager.getInstance(app).isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void linkedInStateAndRunningSignInOutliveRecreation() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // The state is read from the first instance. After recreate, the new instance accepts a
        // redirect carrying it, so the state survives recreation.
        String state = Uri.parse(shadowOf(controller.get().webView).getLastLoadedUrl()).getQueryParameter("state");
        controller.recreate();
        WebView web = controller.get().webView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.app.example/redirect?code=li-code-anna&state=" + state);
        // A second recreation happens while the sign-in call is running. The session still ends
        // signed in, and the instance alive at that point is the one that finishes.
        controller.recreate();
        SessionManager session = SessionManager.getInstance(app);
        waitFor(session::isLoggedIn);
        assertEquals("Anna", session.getClient().userName);
        waitFor(() -> controller.get().isFinishing());
    }

    @Test
    public void signInDialogHandsItsArgumentsBackAndProfileScreenReturnsToIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // record what the listener receives.
        Bundle[] finished = new Bundle[1];
        LoginDialogFragment dialog = LoginDialogFragment.newInstanceWithArguments(a -> finished[0] = a, args);
        dialog.show(host.getFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the sign-up screen signs nobody in: the dialog stays and its listener hears nothing.
        dialog.getDialog().findViewById(R.id.sign_up).performClick();
        // Feeds a cancelled result for the activity that the sign-up click started back to the
        // host.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(finished[0]);
        assertTrue(dialog.isAdded());
        dialog.getDialog().findViewById(R.id.facebook_login).performClick();
        waitFor(() -> finished[0] != null);
        // assertSame: the listener gets the very Bundle passed to newInstanceWithArguments, not an
        // equal copy.
        assertSame(args, finished[0]);
        assertEquals("Anna", SessionManager.getInstance(app).getClient().userName);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());

        // Opened from the dialog, with a location that is only a city: prefilled fields are locked,
        // no country is asked for, and the saved profile goes back as the result.
        ActivityController<ProfileIncompleteActivity> controller = Robolectric.buildActivity(ProfileIncompleteActivity.class,
                ProfileCompletionJobTest.profileIntent("Utrecht", "", "Claire", "Dubois", "fb-token-claire")
                        .putExtra("from_login_dialog", true)).setup();
        ProfileIncompleteActivity screen = controller.get();
        // Fields prefilled from the intent are disabled; of the fields checked, only the email
        // field stays open for input.
        assertFalse(screen.cityField.isEnabled());
        assertFalse(screen.countrySpinner.isEnabled());
        assertFalse(screen.firstNameField.isEnabled());
        assertTrue(screen.emailField.isEnabled());
        screen.emailField.setText("claire.dubois@example.com");
        screen.continueButton.performClick();
        waitFor(screen::isFinishing);
        // No error shows on the country spinner, so a city-only location did not require a country
        // before saving.
        assertNull(screen.countrySpinner.getError());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Opened from the dialog, the screen hands its result back and starts nothing else.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Claire", SessionManager.getInstance(app).getClient().userName);
        assertEquals("Utrecht", SessionManager.getInstance(app).getClient().city);
    }
}
