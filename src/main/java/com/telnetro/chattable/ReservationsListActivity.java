/*
 * Shows the signed-in user's reservations in a list whose empty view is a ViewFlipper, and lets a
 * signed-out user log in by e-mail or Facebook. Three background tasks are created and restored in
 * onCreate, registered in onStart and cancelled in onStop: one loads the list, one cancels a
 * reservation and one sends the Facebook access token. When a Facebook session opens, its token
 * goes to the token task. A user reported through the SessionManager listener then triggers the
 * list load. The loaded list is kept in a field and saved in the instance state, so onStart can
 * show it again without waiting for a load.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.telnetro.dialog.ErrorDialogFactory;
import com.telnetro.chattable.comm.ApiError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.comm.UserReservations;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

import org.json.JSONObject;

/**
 * Displays a list of reservations available to the user.
 */
public class ReservationsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AccountListener, ReservationCancelListener {

    /**
     * Created and restored in onCreate; onSessionStateChanged hands it the Facebook access token
     * through requestToken.
     */
    FacebookTokenTask facebookTokenTask;

    ChattableApi commManager;
    ListView listView;
    ReservationsLoadTask reservationsLoadTask;
    CancelReservationTask cancelReservationTask;

    ReservationsAdapter reservationsAdapter;
    ViewFlipper emptyViewFlipper;
    /**
     * Last loaded list, or null; onStart loads again only while this is null and no load is
     * pending. Saved under "user_reservation" and read back in onCreate.
     */
    private UserReservations reservations;

    private SessionManager userSession;
    User userInfo;
    ProgressDialog progressDialog;
    private UiLifecycleHelper fbLifecycleHelper;

    /**
     * Passed to the UiLifecycleHelper in onCreate, so Facebook session changes reach this
     * activity.
     */
    private final Session.StatusCallback statusCallback = new FacebookSessionCallback(this);

    /**
     * Flipper child indices as used in this class: 0 while reservations load, 1 when no user is
     * logged in, 2 once a list is loaded or restored.
     */
    private void showState(final int state) {
        emptyViewFlipper.setDisplayedChild(state);
    }

    /**
     * Copies the sign-up fields from the error's "input" object into extras; optString yields an
     * empty string for any missing key. Request code 888 is not 999, so onActivityResult forwards
     * its result to the Facebook helper.
     */
    private void openProfileIncomplete(final JSONObject context) {
        final Intent intent = new Intent(ReservationsListActivity.this, ProfileIncompleteActivity.class);
        final JSONObject input = context.optJSONObject("input");
        final String location = input.optString("locationName");
        final String email = input.optString("email");
        final String name = input.optString("name");
        final String surname = input.optString("surname");
        final String token = input.optString("platformToken");
        intent.putExtra("location", location);
        intent.putExtra("email", email);
        intent.putExtra("firstName", name);
        intent.putExtra("lastName", surname);
        intent.putExtra("token", token);
        intent.putExtra("from_login_dialog", true);
        startActivityForResult(intent, 888);
    }

    void loadReservations() {
        reservationsLoadTask.load();
    }

    private void closeFacebookSession() {
        // Clearing the token after the exchange leaves no open session, so the next onResume finds
        // nothing to send again.
        final Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    private void showFacebookProgress() {
        // The dialog is built once and reused. The isFinishing check keeps it from being shown
        // over an activity that is already going away.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.verifying_fb_account));
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    private void hideFacebookProgress() {
        if (progressDialog != null) {
            // Only hidden here, so it can be reused; onDestroy dismisses it.
            progressDialog.hide();
        }
    }

    void showLoadError(final com.android.volley.VolleyError error) {
        Log.d("ReservationsListAct.", "reservations loading reservations", error);
        ErrorDialogFactory.create(this, R.string.error_loading_reservations, error).show();
    }

    @Override
    public void onReservationCancelled(final UserReservations.RestaurantReservation reservation) {
        // Only one cancel request runs at a time; a second tap while one is pending is ignored.
        if (!cancelReservationTask.hasRequest()) {
            cancelReservationTask.deleteReservation(reservation.id);
        }
    }

    void onReservationsLoaded(final UserReservations results) {
        Log.d("ReservationsListAct.", "reservations loaded: " + results.getReservations());
        // Switches the flipper to child 2 and stores the list so onSaveInstanceState can keep it.
        showState(2);
        reservations = results;
        reservationsAdapter.setReservations(results);
    }

    @Override
    public void onClientReady(final User user) {
        // Called by SessionManager when the signed-in user changes; a null user means no one is
        // logged in, which shows flipper child 1.
        if (user != null) {
            userInfo = user;
            // A user who signs in here gets the list loaded as onStart loads it.
            if (!reservationsLoadTask.hasRequest()) {
                reservationsLoadTask.load();
                showState(0);
            }
        } else {
            showState(1);
        }
    }

    void onSessionStateChanged(final Session session, final SessionState state, final Exception exception) {
        Log.i("LoginDialog", "onSessionStateChange: " + state.toString());
        // Only an opened session with a non-empty token starts the exchange; every other state is
        // only logged.
        if (state.isOpened()) {
            final String token = session.getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                showFacebookProgress();
                facebookTokenTask.requestToken(token);
            }
        }
    }

    void showDeleteError(final com.android.volley.VolleyError error) {
        ErrorDialogFactory.create(this, R.string.error_deleting_reservation, error).show();
    }

    void onFacebookSuccess(final User userInfo) {
        Log.i("ReservationsListAct.", "onFacebookSuccess userInfo: " + userInfo.userName);
        ChattableApplication.trackScreenView(this, "/sign-in-fb/");
        hideFacebookProgress();
        // The session is closed before the user is stored, so a later onResume does not resend
        // this token.
        closeFacebookSession();
        User.putValues(SessionManager.getInstance(this).getEditor(), userInfo);
    }

    void onFacebookError(final com.android.volley.VolleyError error) {
        Log.i("ReservationsListAct.", "onFacebookError with error: " + error.toString());
        hideFacebookProgress();
        closeFacebookSession();
        // Only an ApiError whose key is PROFILE_INCOMPLETE leads anywhere, namely the profile
        // form. Any other failure just hides the progress dialog and ends the session without
        // showing a message.
        if (error instanceof ApiError) {
            final ApiError apiError = (ApiError) error;
            if ("PROFILE_INCOMPLETE".equals(apiError.key)) {
                openProfileIncomplete(apiError.context);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of the e-mail sign up are not meant for the Facebook helper
        if (requestCode != 999) {
            fbLifecycleHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(final View view) {
        // sign_up opens LoginActivity with request code 999. ok_go starts MainActivity in a new
        // task, clearing the current one, with the restaurant-list flag set.
        switch (view.getId()) {
            case R.id.sign_up:
                final Intent signInIntent = new Intent(ReservationsListActivity.this, LoginActivity.class);
                signInIntent.putExtra("from_login_dialog", true);
                startActivityForResult(signInIntent, 999);
                break;
            case R.id.ok_go:
                Intent restaurantsIntent = new Intent(ReservationsListActivity.this, MainActivity.class);
                restaurantsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                restaurantsIntent.putExtra("intent_restaurant_list", true);
                startActivity(restaurantsIntent);
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = SessionManager.getInstance(this);
        setContentView(R.layout.activity_reservations);
        listView = (ListView) findViewById(R.id.map_list);
        listView.setOnItemClickListener(this);

        emptyViewFlipper = (ViewFlipper) findViewById(R.id.empty_view);
        listView.setEmptyView(emptyViewFlipper);
        // On a new instance the field is still null here, because the saved list is read only
        // further down, so the adapter starts empty. onStart later gives it the list.
        reservationsAdapter = new ReservationsAdapter(this, reservations, this);
        listView.setAdapter(reservationsAdapter);

        findViewById(R.id.sign_up).setOnClickListener(this);
        final LoginButton authButton = (LoginButton) findViewById(R.id.facebook_login);
        authButton.setReadPermissions("public_profile", "user_location", "email", "user_likes", "user_birthday",
                "user_friends", "user_work_history");

        facebookTokenTask = new FacebookTokenTask(this, getFragmentManager(), "login_fb");
        facebookTokenTask.restore();

        findViewById(R.id.ok_go).setOnClickListener(this);
        commManager = ApiProvider.getInstance(this);
        // addListener returns the current user, or null, and registers onClientReady; onDestroy
        // removes the listener.
        userInfo = SessionManager.getInstance(this).addListener(this);
        reservationsLoadTask = new ReservationsLoadTask(this, getFragmentManager(), "list_user_reservations");
        cancelReservationTask = new CancelReservationTask(this, getFragmentManager(), "delete_user_reservation");

        // Each task is restored right after it is built, before onStart registers it.
        reservationsLoadTask.restore();
        cancelReservationTask.restore();
        fbLifecycleHelper = new UiLifecycleHelper(this, statusCallback);
        fbLifecycleHelper.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored list lets onStart show flipper child 2 straight away.
            reservations = savedInstanceState.getParcelable("user_reservation");
        }
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        branchLinkHandler = new com.telnetro.chattable.BranchLinkHandler(this, null);
        ChattableApplication.trackScreenView(this, "/reservations/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionManager.getInstance(this).removeListener(this);
        fbLifecycleHelper.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    BranchLinkHandler branchLinkHandler;

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Intent intent = RestaurantDetailsActivity.createDetailsIntent(this, reservationsAdapter.getReservation(position).restaurant);
        // Clearing the list makes onStart load it afresh when the user comes back from the details
        // screen.
        reservations = null;
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fbLifecycleHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Session session = Session.getActiveSession();
        // Replays the state of an existing open or closed Facebook session, so a session opened
        // while this activity was away still gets its token sent.
        if (session != null && (session.isOpened() || session.isClosed())) {
            onSessionStateChanged(session, session.getState(), null);
        }
        fbLifecycleHelper.onResume();

        // Unlike onStart, this starts a load whenever a user is logged in, without checking for a
        // pending request or a loaded list.
        if (!userSession.isLoggedIn()) {
            showState(1);
        } else {
            reservationsLoadTask.load();
            showState(0);
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user_reservation", reservations);
        fbLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        final Intent intent = getIntent();
        // Starts a Branch session for this start, using the data of the launching intent.
        io.branch.referral.Branch.getInstance().initSession(new ReservationsListBranchInitCallback(this), intent.getData(), this);

        // Each register call here pairs with a cancelRequest call in onStop.
        facebookTokenTask.register();
        reservationsLoadTask.register();
        cancelReservationTask.register();
        // A logged-out user sees child 1. A logged-in user with no list and no pending load gets a
        // load and child 0. A kept list is shown at once as child 2. With no list but a load
        // pending, the flipper is left as it is.
        if (!userSession.isLoggedIn()) {
            showState(1);
        } else if (reservations == null && !reservationsLoadTask.hasRequest()) {
            Log.d("ReservationsListAct.", "loading reservations");
            reservationsLoadTask.load();
            showState(0);
        } else if (reservations != null) {
            reservationsAdapter.setReservations(reservations);
            Log.d("ReservationsListAct.", "reservations already loaded");
            showState(2);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each task is told whether this stop ends the activity.
        facebookTokenTask.cancelRequest(isFinishing());
        reservationsLoadTask.cancelRequest(isFinishing());
        cancelReservationTask.cancelRequest(isFinishing());
    }
}
