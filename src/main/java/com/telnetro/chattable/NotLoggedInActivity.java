/*
 * Landing screen for signed-out users, offering Facebook login, a LinkedIn sign-up through
 * LoginActivity, or continuing without an account. UiLifecycleHelper reports Facebook session
 * changes through the session callback; an open session with a token shows a progress dialog and
 * asks FacebookLoginTask to exchange that token. On success the user is stored, cached restaurants
 * are cleared and MainActivity restarts in a new task; on error the Facebook session is closed and
 * either ProfileIncompleteActivity or an error dialog is shown. The activity also listens to
 * SessionManager and finishes when a non-null client becomes ready.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ApiError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.dialog.ErrorDialogFactory;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

import org.json.JSONObject;

public class NotLoggedInActivity extends Activity implements View.OnClickListener, AccountListener {
    private UiLifecycleHelper uiHelper;
    /**
     * Passed to UiLifecycleHelper in onCreate, which calls it when the Facebook session state
     * changes.
     */
    private final Session.StatusCallback sessionCallback = new NotLoggedInSessionCallback(this);
    ChattableApi authService;

    /**
     * Records the choice, marks the splash as removed, drops cached restaurant data both in the
     * API layer and in RestaurantManager, then restarts MainActivity as the only activity in a new
     * task.
     */
    private void skipLogin() {
        ChattableApplication.trackScreenView(this, "/sign-in-later/");
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("splash_removed", true)
                .apply();
        authService.invalidateRestaurantList();
        RestaurantManager.getInstance(this).clear();

        Intent intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        finish();
    }

    /**
     * Created in onCreate under the "login_fb" tag, registered in onStart, and cancelled in onStop
     * with the current isFinishing value.
     */
    FacebookLoginTask facebookLogin;

    /**
     * Created on the first open session and then reused; hideProgress only hides it.
     */
    ProgressDialog progressDialog;

    private void openProfileIncomplete(JSONObject context) {
        Intent intent = new Intent(this, ProfileIncompleteActivity.class);

        JSONObject input = context.optJSONObject("input");

        // optString gives an empty string for a missing field, so ProfileIncompleteActivity
        // receives empty values instead of null.
        String location = input.optString("locationName");
        String email = input.optString("email");
        String firstName = input.optString("name");
        String lastName = input.optString("surname");
        String token = input.optString("platformToken");

        intent.putExtra("location", location);
        intent.putExtra("email", email);
        intent.putExtra("firstName", firstName);
        intent.putExtra("lastName", lastName);
        intent.putExtra("token", token);

        startActivity(intent);
    }

    private void closeFacebookSession() {
        Session session = Session.getActiveSession();

        if (session != null) {
            // Clearing the cached token means the next login button press cannot silently reopen
            // this session.
            session.closeAndClearTokenInformation();
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    void onLoginError(VolleyError error) {
        hideProgress();
        closeFacebookSession();
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            // Only this error key leads to the profile screen; other API errors and network errors
            // fall through to the error dialog.
            if ("PROFILE_INCOMPLETE".equals(apiError.key)) {
                openProfileIncomplete(apiError.context);
                return;
            }
        }
        ErrorDialogFactory.create(this, error).show();
    }

    @Override
    public void onClientReady(User client) {
        // A null client is ignored; a non-null one means a user is now signed in, so this screen
        // closes.
        if (client != null) {
            finish();
        }
    }

    void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        Log.i("NotLoggedInActivity", "onSessionStateChange: " + state.toString());
        // Only an open session with a non-empty token starts the exchange; closed or failed states
        // do nothing here.
        if (state.isOpened()) {
            String token = session.getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.verifying_fb_account));
                }
                progressDialog.show();
                facebookLogin.requestToken(token);
            }
        }
    }

    void onFacebookLoginSuccess(User client) {
        ChattableApplication.trackScreenView(this, "/sign-in-fb/");
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("splash_removed", true)
                .apply();
        SessionManager accountManager = SessionManager.getInstance(this);
        // Stores the server's user in the session before MainActivity starts, so the new screen
        // finds a signed-in user.
        User.putValues(accountManager.getEditor(), client);

        RestaurantManager.getInstance(this).clear();

        Intent intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        hideProgress();

        // After a successful exchange the Facebook session is not kept open.
        closeFacebookSession();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 999 stay here; every other result goes to the Facebook helper
        // so its login flow can finish.
        if (requestCode == 999) {

        } else {
            uiHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.no_login:
                skipLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authService = ApiProvider.getInstance(this);

        setContentView(R.layout.activity_not_logged_in);

        findViewById(R.id.no_login).setOnClickListener(this);
        LoginButton loginButton = (LoginButton) findViewById(R.id.facebook_login);

        loginButton.setReadPermissions("public_profile", "user_location", "email",
                "user_likes", "user_birthday", "user_friends", "user_work_history");

        findViewById(R.id.sign_up).setOnClickListener(this);

        SessionManager accountManager = SessionManager.getInstance(this);

        // Removed again in onDestroy, so the listener matches this activity's lifetime.
        accountManager.addListener(this);

        uiHelper = new UiLifecycleHelper(this, sessionCallback);
        // The helper needs every lifecycle call forwarded, which the overrides below do.
        uiHelper.onCreate(savedInstanceState);

        facebookLogin = new FacebookLoginTask(this, getFragmentManager(), "login_fb");
        facebookLogin.restore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SessionManager.getInstance(this).removeListener(this);

        uiHelper.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        uiHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        Session session = Session.getActiveSession();
        // Replays the current state on each resume, so an already open session starts the token
        // exchange again without waiting for a new change.
        if (session != null && (session.isOpened() || session.isClosed())) {
            onSessionStateChanged(session, session.getState(), null);
        }
        uiHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        facebookLogin.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        facebookLogin.cancelRequest(isFinishing());
    }
}
