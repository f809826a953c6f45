/*
 * Builds the main screen: a navigation drawer, the action bar, and a pager of restaurant pages
 * with a tab strip. Drawer picks lead to login, reservations, how-it-works or logout. onStart
 * opens a Branch session whose callback reads branchLinkHandler, which onCreate creates first.
 * Each time the window regains focus, the location state is compared with notificationShown to
 * show or dismiss the bottom popup. Results from other activities, except request code 999, go to
 * the login dialog if it is present.
 */
package com.telnetro.chattable;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.gms.tagmanager.TagManager;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.widget.PagerSlidingTabStrip;

import io.branch.referral.Branch;

/**
 * The launcher: restaurants on a map and in a city list, in a tabbed pager under the drawer.
 */
public class MainActivity extends LocationActivity implements LoginDialogListener, NavigationDrawerCallbacks, View.OnClickListener {

    /**
     * Looked up from the layout in onCreate. Its open state decides whether onCreateOptionsMenu
     * inflates this screen's menu.
     */
    private NavigationDrawerFragment drawerFragment;
    /**
     * Captured from the activity title in onCreate and put back on the action bar by
     * setupActionBar.
     */
    private CharSequence title;
    private SessionManager session;
    /**
     * Created in onCreate. MainBranchInitCallback passes it the path of a clicked link.
     */
    BranchLinkHandler branchLinkHandler;

    /**
     * Shown while location is off; its settings action goes to locationSettingsListener.
     */
    PopupWindow notificationPopup;
    /**
     * Only while this is false does onWindowFocusChanged create a popup, and only while it is true
     * does it dismiss one, so the two never repeat.
     */
    boolean notificationShown;
    /**
     * Gets a DummyToken each time onClick runs, which is registered on the popup's settings view.
     */
    private final LocationSettingsListener locationSettingsListener = new LocationSettingsListener(this);

    /**
     * The token handed to locationSettingsListener, which ignores it.
     */
    static class DummyToken implements Parcelable {
        public static final Parcelable.Creator<DummyToken> CREATOR = new DummyTokenCreator();

        DummyToken() {
        }

        /**
         * Reads nothing from the parcel, matching writeToParcel, which writes nothing. The
         * parcelled form is empty.
         */
        DummyToken(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * Restores standard navigation and the saved title. onCreateOptionsMenu calls it when the
     * drawer is closed.
     */
    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    private void showLocationNotification() {
        // Inflated with no parent. The popup below gives it full width and content height and pins
        // it to the bottom of the decor view with zero offset.
        View view = getLayoutInflater().inflate(R.layout.popup_location_off, null);
        view.findViewById(R.id.location_off_settings).setOnClickListener(this);
        view.findViewById(R.id.location_off_dismiss).setOnClickListener(new DismissClickListener(this));
        notificationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        notificationPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        notificationShown = true;
    }

    @Override
    public void onClick(View view) {
        // Each click creates a fresh token, because the listener ignores its contents.
        locationSettingsListener.onToken(new DummyToken());
    }

    @Override
    public void onLoginFinished(final Bundle result) {
    }

    @Override
    public void onCheckOutItemSelected(final UserCheckIns checkIns) {
        CheckOutDialog.newInstance(checkIns)
                .show(getFragmentManager(), "check_out_dialog");
    }

    @Override
    public void onNavigationDrawerItemSelected(int section) {
        // Section 1 is this screen, so it and unknown values do nothing.
        switch (section) {
            // A logged-in user gets no dialog. The "login_dialog" tag is the one onActivityResult
            // searches for.
            case 0:
                if (!session.isLoggedIn()) {
                    LoginDialogFragment.newInstanceNoUserAction(this)
                            .show(getFragmentManager(), "login_dialog");
                }
                break;
            case 2: // reservations
                startActivity(new Intent(this, ReservationsListActivity.class));
                break;
            case 3: // how_it_works
                startActivity(new Intent(this, HowItWorksActivity.class));
                break;
            // Logging out waits for the confirmation in LogoutDialogFragment.
            case 5:
                new LogoutDialogFragment().show(getFragmentManager(), "logout");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // As in RestaurantsPerCityActivity, results other than 999 go to the login dialog.
        if (requestCode != 999) {
            // The lookup returns null when no login dialog is showing, and the result is then
            // dropped.
            Fragment fragment = getFragmentManager().findFragmentByTag("login_dialog");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the login check below and before any drawer selection.
        session = SessionManager.getInstance(this);

        // The first start without a user shows the sign-in screen, until it is skipped.
        if (!session.isLoggedIn()
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("splash_removed", false)) {
            // Does not finish this activity. The sign-in screen opens on top, and this screen
            // keeps building underneath.
            startActivity(new Intent(this, NotLoggedInActivity.class));
        }

        setContentView(R.layout.activity_main);

        // Can only run after setContentView, because the drawer fragment comes from that layout.
        drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        title = getTitle();
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabs);
        viewPager.setAdapter(new RestaurantTabsAdapter(getResources(), getFragmentManager()));
        tabStrip.setViewPager(viewPager);

        // page 1 is the city list
        if (getIntent().getBooleanExtra("intent_restaurant_list", false)) {
            // A missing extra defaults to false and leaves the pager on page 0.
            viewPager.setCurrentItem(1);
        }

        branchLinkHandler = new BranchLinkHandler(this, null);

        // TagManagerContainerCallback receives the result of the container load.
        TagManager.getInstance(this)
                .loadContainerPreferNonDefault(getString(R.string.tag_manager_container_id), 0)
                .setResultCallback(new TagManagerContainerCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean result = true;
        // With the drawer closed, the main menu is inflated and true is returned. With it open, no
        // menu is inflated and the superclass decides the result.
        if (!drawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            setupActionBar();
        } else {
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the intent's data so a link that launched this activity reaches the Branch
        // session.
        Branch.getInstance().initSession(new MainBranchInitCallback(this), getIntent().getData(), this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked on each return to this screen, e.g. from the location settings.
        if (hasFocus) {
            // Location off with no popup shows the popup. Location on with a popup clears the
            // flag, then dismisses it. The other two combinations change nothing.
            boolean locationEnabled = isLocationEnabled(this);
            if (!locationEnabled && !notificationShown) {
                showLocationNotification();
            } else if (locationEnabled && notificationShown) {
                notificationShown = false;
                notificationPopup.dismiss();
            }
        }
    }
}
