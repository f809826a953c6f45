/*
 * Shows the restaurants of one city in a ViewPager with a tab strip and a navigation drawer. The
 * intents built by createIntent and createMapIntent carry the city id, name and coordinates.
 * onCreate reads them, gives the coordinates to RestaurantsPagerAdapter and picks page 0, the map,
 * or page 1. Drawer items lead to login, other screens or logout, and pendingAction records what
 * onLoginFinished should do once the login dialog reports back. onStart starts a Branch session
 * with the intent's data on every start.
 */
package com.telnetro.chattable;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import io.branch.referral.Branch;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.widget.PagerSlidingTabStrip;
import com.google.android.gms.maps.model.LatLng;

public class RestaurantsPerCityActivity extends android.app.Activity implements LoginDialogListener, NavigationDrawerCallbacks {

    private static final int PENDING_NOTHING = 0;
    private static final int PENDING_LOGIN_CHECKOUT = 1;
    private static final int PENDING_LOGIN_RESERVATION = 2;
    long cityId;
    String cityName;

    private NavigationDrawerFragment drawerFragment;

    private CharSequence title;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SessionManager session;
    BranchLinkHandler branchLinkHandler;
    /**
     * Set before showing the login dialog and read by onLoginFinished.
     */
    private int pendingAction = PENDING_NOTHING;

    /**
     * These extra keys must match the ones onCreate reads.
     */
    public static Intent createIntent(final Context context, final LatLng location, final long cityId, final String cityName) {
        Intent intent = new Intent(context, RestaurantsPerCityActivity.class);
        intent.putExtra("latitude", location.latitude);
        intent.putExtra("longitude", location.longitude);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        return intent;
    }

    public static Intent createMapIntent(final Context context, final LatLng location, final long cityId, final String cityName) {
        Intent intent = new Intent(context, RestaurantsPerCityActivity.class);
        intent.putExtra("latitude", location.latitude);
        intent.putExtra("longitude", location.longitude);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        // The only difference from createIntent; it makes onCreate open page 0.
        intent.putExtra("show_map", true);
        return intent;
    }

    private void openReservations() {
        startActivity(new Intent(this, ReservationsListActivity.class));
    }


    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    @Override
    public void onLoginFinished(final Bundle result) {
        // Only a login begun for reservations leads on to the reservations screen.
        if (pendingAction == PENDING_LOGIN_RESERVATION) {
            openReservations();
        }
    }

    @Override
    public void onCheckOutItemSelected(final UserCheckIns checkIns) {
        CheckOutDialog.newInstance(checkIns)
                .show(getFragmentManager(), "check_out_dialog");
    }

    @Override
    public void onNavigationDrawerItemSelected(int section) {
        // Section numbers follow the drawer's item order; section 4 and any unknown section fall
        // through to default and do nothing.
        switch (section) {
            case 0:
                // For a user who is already logged in, section 0 does nothing. The "login_dialog"
                // tag must match the lookup in onActivityResult.
                if (!session.isLoggedIn()) {
                    pendingAction = PENDING_LOGIN_CHECKOUT;
                    LoginDialogFragment.newInstanceNoUserAction(this)
                            .show(getFragmentManager(), "login_dialog");
                }
                break;
            case 1:
                {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                    // activities above it in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case 2: // reservations
                openReservations();
                break;
            case 3: // how_it_works
                startActivity(new Intent(this, HowItWorksActivity.class));
                break;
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


        // Every result except request code 999 is forwarded to the login dialog found by its tag,
        // so it can finish a login flow; nothing happens if the dialog is not showing.
        if (requestCode != 999) {
            Fragment fragment = getFragmentManager()
                    .findFragmentByTag("login_dialog");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = SessionManager.getInstance(this);

        Intent intent = getIntent();
        // -1 when the extra is missing.
        this.cityId = intent.getLongExtra("city_id", -1);
        this.cityName = intent.getStringExtra("city_name");

        boolean showMap = intent.getBooleanExtra("show_map", false);

        setContentView(R.layout.activity_main);

        drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        title = getTitle();

        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        viewPager = (ViewPager)findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.pager_tabs);

        // Missing coordinates default to 0, 0.
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);

        RestaurantsPagerAdapter pagerAdapter =
                new RestaurantsPagerAdapter(this, getResources(), getFragmentManager(), latitude, longitude);

        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        // The if/else below runs on every creation, so the page always ends up chosen by the
        // show_map extra, including after recreation.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1);
        }

        // page 0 shows the map
        if (showMap) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        branchLinkHandler = new BranchLinkHandler(this, null);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean result = true;
        if (!drawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            setupActionBar();
        } else {
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RestaurantsPerCityBranchInitCallback callback = new RestaurantsPerCityBranchInitCallback(this);
        // Runs on every start and passes the intent's data URI; the callback holds a reference to
        // this activity.
        Branch.getInstance().initSession(callback, getIntent().getData(), this);
    }
}
