package com.telnetro.chattable;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.WebCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements WebCallback<UserCheckIns> {


    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View drawerContainer;

    NavigationAdapter adapter;

    private ChattableApi authService;

    private void selectItem(int position) {
        if (callbacks != null) {
            // Item view type 4 opens the user's check-ins.
            if (position == 4) {
                callbacks.onCheckOutItemSelected(checkIns);
            } else {
                callbacks.onNavigationDrawerItemSelected(position);
            }
        }
    }

    private boolean hasSavedState;
    boolean learned;
    static boolean drawerShown;

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer);
    }

    private void setupActionBar() {
        ActionBar actionBar = getDrawerActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    private ActionBar getDrawerActionBar() {
        return getActivity().getActionBar();
    }

    private UserCheckIns checkIns;

    void refreshCheckIns() {
        com.telnetro.chattable.comm.User user = adapter.getUser();

        if (user != null) {
            authService.getCheckIns(user, true).addListener(this);
        }
    }

    void selectDrawerItem(int position) {
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        pendingPosition = adapter.getItemViewType(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }


    int pendingPosition = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    BroadcastReceiver checkInsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        learned = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            hasSavedState = true;
        }

        authService = ApiProvider.getInstance(getActivity());

        adapter = new NavigationAdapter(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar. See also
        // setupActionBar, which controls the top-left area of the action bar.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            setupActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        drawerList = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        drawerList.setOnItemClickListener(new NavigationItemClickListener(this));

        drawerList.setAdapter(adapter);

        // Item view types shown in the drawer; type 5 only when a client is present.
        List<Integer> itemTypes = new ArrayList<Integer>();

        itemTypes.add(0);
        itemTypes.add(1);
        itemTypes.add(2);
        itemTypes.add(3);

        if (SessionManager.getInstance(getActivity()).getClient() != null) {
            itemTypes.add(5);
        }
        adapter.setItemTypes(itemTypes);

        return drawerList;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    void notifyPendingSelection() {
        if (pendingPosition != -1) {
            selectItem(pendingPosition);
        }
        pendingPosition = -1;
    }


    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar actionBar = getDrawerActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new DrawerToggleListener(
                this,
                getActivity(),
                drawerLayout,
                R.drawable.ic_drawer,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!learned && !hasSavedState && !drawerShown) {
            drawerShown = true;
            this.drawerLayout.openDrawer(drawerContainer);
        }

        drawerLayout.post(new NavigationRunnable(this));

        this.drawerLayout.setDrawerListener(drawerToggle);

        this.drawerLayout.setDrawerListener(new DrawerListenerWrapper(this, drawerToggle));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("NavigationDrawerFragment", "could not load check ins", error);
    }


    @Override
    public void onResponse(UserCheckIns checkIns) {
        boolean loggedIn = checkIns.hasRestaurants();

        this.checkIns = checkIns;

        adapter.setLoggedIn(loggedIn, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        adapter.register();

        refreshCheckIns();

        IntentFilter filter = new IntentFilter("com.telnetro.chattable.ACTION_CHECK_INS_CHANGED");

        checkInsReceiver = new NavigationReceiver(this);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(checkInsReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        adapter.unregister();

        if (checkInsReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(checkInsReceiver);

            checkInsReceiver = null;
        }
    }
}
