/*
 * Signs a user in with LinkedIn's OAuth authorization-code flow shown in a WebView, then runs two
 * server requests in sequence. handleRedirect checks the code and state from the redirect URL and
 * starts the access-token request, and requestUserLogin replaces it with the user-login request.
 * Each pending request is kept in a retained fragment under its own tag so it survives recreation,
 * and its callback is attached in onStart and removed in onStop. uid, auth and firstPageLoaded go
 * into the saved instance state, so onCreate can tell whether to start over, show the web view
 * again or keep waiting on a request.
 */
package com.telnetro.chattable;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.PagingListener;

import java.util.UUID;

public class LoginActivity extends Activity {
    private static final String TAG = "LoginActivity";

    private static final String EXTRA_FROM_LOGIN_DIALOG = "from_login_dialog";

    private static final String TAG_USER_LOGIN_REQ = "user_login_req";

    private static final String STATE_AUTH = "auth";

    /**
     * Looked up again from the retained fragment in onCreate, so onStart can reattach the callback
     * after recreation.
     */
    PagingListener<String> accessTokenRequest;
    private PagingListener<User> userLoginRequest;

    private static final String STATE_UID = "uid";

    /**
     * Random state value sent with the authorization URL; handleRedirect accepts a redirect only
     * when its state equals this, and it is saved across recreation so the check still works.
     */
    private String uid;

    /**
     * Authorization code from the last accepted redirect; a non-null value on recreation means the
     * browser step was already passed.
     */
    private String auth;

    private static final String TAG_ACCESS_TOKEN_REQ = "access_token_req";
    private final LinkedInLoginCallback accessTokenCallback =
            new LinkedInLoginCallback(this);
    private final ChattableLoginCallback userLoginCallback =
            new ChattableLoginCallback(this);

    View progressView;
    WebView webView;
    View verifyingView;

    Animator.AnimatorListener webFadeListener = new WebViewHideListener(this);

    Animator.AnimatorListener verifyingFadeListener = new VerifyingViewHideListener(this);

    private String buildLinkedInAuthUrl() {
        // A new value is made on every build, so a redirect carrying the state of an earlier
        // attempt is rejected.
        uid = UUID.randomUUID().toString();

        return "https://www.linkedin.com/uas/oauth2/authorization?response_type=code" +
                "&client_id=YOUR_LINKEDIN_CLIENT_ID" +
                "&scope=r_emailaddress%20r_basicprofile" +
                "&state=" + uid +
                "&redirect_uri=http://www.app.example/redirect";
    }

    /**
     * Saved and restored so that after recreation the progress indicator stays hidden once the
     * first page has loaded.
     */
    boolean firstPageLoaded;

    /**
     * Cross-fade: the verifying view fades out with its listener attached, while the web view's
     * listener is cleared so a fade-out listener left from showVerifyingView does not fire when
     * this fade-in ends.
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        verifyingView.animate()
                .setListener(verifyingFadeListener)
                .alpha(0f);
        webView.animate()
                .setListener(null)
                .alpha(1f);
    }

    private void showVerifyingView() {
        verifyingView.setVisibility(View.VISIBLE);
        webView.animate()
                .setListener(webFadeListener)
                .alpha(0f);
        verifyingView.animate()
                .setListener(null)
                .alpha(1f);
    }

    private void requestAccessToken(String auth) {
        // Attaching it to a retained fragment under its tag lets the request outlive recreation,
        // where onCreate finds it again.
        accessTokenRequest = authService.requestLinkedInAccessToken(auth).addListener(accessTokenCallback);
        RetainedFragment.attach(
                getFragmentManager(),
                accessTokenRequest,
                TAG_ACCESS_TOKEN_REQ);
    }

    void onAccessTokenError(VolleyError error) {
        // Detaching on failure means a recreated activity sees no pending request and shows the
        // web view instead of the verifying view.
        RetainedFragment.detach(getFragmentManager(), TAG_ACCESS_TOKEN_REQ);
        Toast.makeText(this, R.string.error_logging_in_linked_in, Toast.LENGTH_LONG).show();
        showWebView();
    }

    private boolean fromLoginDialog = false;

    /**
     * Records the screen view, marks the splash as removed and writes the user into the session
     * editor. When launched from the login dialog it only returns RESULT_OK to the caller;
     * otherwise it clears the restaurant cache and restarts MainActivity as the only activity in a
     * new task.
     */
    void onLoginSuccess(User user) {
        ChattableApplication.trackScreenView(this, "/sign-in-linkedin/");
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("splash_removed", true)
                .apply();
        RetainedFragment.detach(getFragmentManager(), TAG_USER_LOGIN_REQ);

        SessionManager accountManager = SessionManager.getInstance(this);
        User.putValues(accountManager.getEditor(), user);

        if (!fromLoginDialog) {
            RestaurantManager.getInstance(this).clear();

            Intent intent = new Intent(this, MainActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }

        Log.wtf(TAG, "call finish because the user was Logged in");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    void handleRedirect(String url) {
        // Example: a redirect with code=abc and a state equal to uid goes on to the token request;
        // one with an error and no code, or with a different state, reloads a new authorization
        // URL with a new uid.
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");
        boolean validState = true;
        if (code == null) {
            validState = false;
            String error = uri.getQueryParameter("error");
            Log.d(TAG, "Error logging in to linked in: " + error);
        } else if (state == null || !state.equals(this.uid)) {
            validState = false;
            Log.d(TAG, "Invalid state");
        }

        if (!validState) {
            // Clearing history stops back navigation from returning to pages of the rejected
            // attempt.
            webView.clearHistory();
            String authUrl = buildLinkedInAuthUrl();
            webView.loadUrl(authUrl);
        } else {
            showVerifyingView();
            // Kept in a field so onSaveInstanceState can save it.
            this.auth = code;
            requestAccessToken(auth);
        }
    }

    void onUserLoginError(VolleyError error) {
        RetainedFragment.detach(getFragmentManager(), TAG_USER_LOGIN_REQ);
        Toast.makeText(this, R.string.error_logging_in_chattable, Toast.LENGTH_LONG).show();
        showWebView();
    }

    /**
     * Detaches the access-token request first, so at most this user-login request stays retained,
     * and a recreated activity keeps showing the verifying view while it is pending.
     */
    void requestUserLogin(String token) {
        FragmentManager fm = getFragmentManager();
        RetainedFragment.detach(fm, TAG_ACCESS_TOKEN_REQ);
        userLoginRequest = authService.loginLinkedIn(token).addListener(userLoginCallback);
        RetainedFragment.attach(fm, userLoginRequest, TAG_USER_LOGIN_REQ);
    }

    private ChattableApi authService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        Intent intent = getIntent();

        // Decides in onLoginSuccess whether to only return a result or to restart the main screen.
        fromLoginDialog = intent.getBooleanExtra(EXTRA_FROM_LOGIN_DIALOG, false);

        Log.d(TAG, "onCreate mFromLoginDialogFragment: " + fromLoginDialog);

        authService = ApiProvider.getInstance(this);

        webView = (WebView) findViewById(R.id.linked_in_webview);
        verifyingView = findViewById(R.id.verifying_view);
        progressView = findViewById(R.id.progress_webview);

        if (savedInstanceState != null) {
            uid = savedInstanceState.getString(STATE_UID);
            auth = savedInstanceState.getString(STATE_AUTH);
            firstPageLoaded = savedInstanceState.getBoolean(STATE_FIRST_PAGE_LOADED);

            // Restores the web view's pages saved in onSaveInstanceState, so recreation does not
            // reload the authorization page.
            webView.restoreState(savedInstanceState);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new LoginWebViewClient(this));

        FragmentManager fm = getFragmentManager();

        // find returns null when no request is retained under that tag.
        accessTokenRequest = RetainedFragment.find(fm, TAG_ACCESS_TOKEN_REQ);
        userLoginRequest = RetainedFragment.find(fm, TAG_USER_LOGIN_REQ);

        // Three start states: a fresh launch loads a new authorization URL; a recreation with no
        // pending request shows the restored web view; otherwise a request is in flight and the
        // verifying view is shown. Setting alpha before each animate call means the screen is
        // already in its final state, with no visible fade.
        if (auth == null && savedInstanceState == null) {
            verifyingView.setAlpha(0f);
            webView.setAlpha(1f);
            showWebView();

            String authUrl = buildLinkedInAuthUrl();
            webView.loadUrl(authUrl);
        } else if (accessTokenRequest == null && userLoginRequest == null) {
            verifyingView.setAlpha(0f);
            webView.setAlpha(1f);

            showWebView();
        } else {
            verifyingView.setAlpha(1f);
            webView.setAlpha(0f);
            showVerifyingView();
        }

        if (this.firstPageLoaded) {
            progressView.setVisibility(View.GONE);
        }
    }

    private static final String STATE_FIRST_PAGE_LOADED = "first_page_loaded";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(STATE_UID, uid);
        outState.putString(STATE_AUTH, auth);
        outState.putBoolean(STATE_FIRST_PAGE_LOADED, this.firstPageLoaded);
        // Stores the web view's history and pages in the same bundle, under keys separate from the
        // three fields above.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Pairs with onStop so the callbacks, each built around this activity, are attached only
        // between onStart and onStop.
        if (accessTokenRequest != null) {
            accessTokenRequest.addListener(accessTokenCallback);
        }
        if (userLoginRequest != null) {
            userLoginRequest.addListener(userLoginCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (accessTokenRequest != null) {
            accessTokenRequest.removeListener(accessTokenCallback);
        }
        if (userLoginRequest != null) {
            userLoginRequest.removeListener(userLoginCallback);
        }
    }
}
