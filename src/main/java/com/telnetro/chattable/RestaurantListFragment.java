/*
 * Shows one city's restaurants in a list and lets the user check in, check out or start a
 * reservation from a row. onCreate builds the api, the session listener and four request handlers
 * and restores them; onStart registers them, reloads check-ins for a signed-in user and subscribes
 * to the shared restaurant list, and onStop cancels and unsubscribes. The current user and the
 * loaded check-ins are shared state: check-ins decide whether a row action checks in or out, and a
 * missing user sends reservations through a login dialog whose result resumes the pending action.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.RestaurantList;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.dialog.ErrorDialogFactory;

public class RestaurantListFragment extends Fragment implements AdapterView.OnItemClickListener, AccountListener,
        LoginDialogListener, DateTimeListener, RestaurantActionListener {
    private static final int REQUEST_RESERVATION = 1;

    RestaurantListAdapter adapter;
    CheckInsLoader checkInsLoader;
    CheckInGuard checkInGuard;
    private UserCheckIns userCheckIns;
    User user;

    // loading
    CheckInHandler checkInHandler;
    CheckOutHandler checkOutHandler;
    ReservationHandler reservationHandler;
    ChattableApi api;
    ReservationDateController reservationDateController;
    private RestaurantsLoadListener restaurantsListener;
    private static final int ACTION_CHECK_IN = 1;
    private static final int ACTION_RESERVE = 2;
    /**
     * Records which action started a login, ACTION_CHECK_IN or ACTION_RESERVE, so onLoginFinished
     * can resume it; 0 means no action chosen yet.
     */
    private int pendingAction = 0;

    // views
    ListView listView;
    long cityId;
    private String cityName;

    public static RestaurantListFragment newInstance(long cityId, String cityName) {
        RestaurantListFragment fragment = new RestaurantListFragment();
        Bundle args = new Bundle();
        args.putLong("city_id", cityId);
        args.putString("city_name", cityName);
        fragment.setArguments(args);
        return fragment;
    }

    public RestaurantListFragment() {
    }

    void refreshCheckIns() {
        // Skips when signed out, or when the loader already reports a request, so repeated onStart
        // calls do not stack reloads.
        if (user != null && !checkInsLoader.hasRequest()) {
            checkInsLoader.reload();
        }
    }

    @Override
    public void onLoginFinished(Bundle args) {
        Log.i("RestaurantList", "onUserLoggedIn bundle: " + args);
        // args is the bundle given to the login dialog, holding the restaurant under "restaurant";
        // a null bundle resumes nothing.
        if (args != null) {
            Restaurant restaurant = args.getParcelable("restaurant");
            if (pendingAction == ACTION_RESERVE) {
                requestReservation(restaurant);
            } else {
                // Any pendingAction other than reserve, including 0, resumes as a check-in.
                performCheckIn(restaurant);
            }

        }
    }

    void onCheckInError(com.android.volley.VolleyError error) {
        Log.d("DetailsActivity", "error checking in", error);
        // getActivity is null once the fragment is detached, and the error dialog then has no
        // context to show in.
        if (getActivity() != null) {
            ErrorDialogFactory.create(getActivity(), error).show();
        }
    }

    @Override
    public void onCheckInRequested(Restaurant restaurant) {
        pendingAction = ACTION_CHECK_IN;
        performCheckIn(restaurant);
    }

    @Override
    public void onTimeChosen(Restaurant restaurant, String time) {
    }

    @Override
    public void onDateChosen(Restaurant restaurant, int day, int month, int year) {
    }

    void setCheckIns(UserCheckIns checkIns) {
        userCheckIns = checkIns;
        // Kept for performCheckIn and saved state, and handed to the adapter so rows can show it.
        adapter.setCheckIns(checkIns);
    }

    @Override
    public void onClientReady(User user) {
        // Stores the session's user; requestReservation and refreshCheckIns read it.
        this.user = user;
    }

    void onCheckInSuccess() {
        Log.d("DetailsActivity", "Check in success");
        Toast.makeText(getActivity(), R.string.checked_in, Toast.LENGTH_SHORT).show();
        // Reloads check-ins so the rows and performCheckIn see the new state.
        checkInsLoader.reload();
    }

    void onCheckOutError(com.android.volley.VolleyError error) {
        Log.d("RestaurantDetailsActivity", "error checking out", error);
        if (getActivity() != null) {
            ErrorDialogFactory.create(getActivity(), R.string.error_checking_out, error).show();
        }
    }

    void performCheckIn(Restaurant restaurant) {
        long restaurantId = restaurant.id;
        // A restaurant already in the user's check-ins toggles to check-out, which only needs
        // ensureLoggedIn to pass; otherwise canCheckIn decides whether the check-in goes ahead.
        if (userCheckIns != null && userCheckIns.containsRestaurant(restaurantId)) {
            if (checkInGuard.ensureLoggedIn(restaurant, this, getFragmentManager())) {
                checkOutHandler.checkOut(restaurantId);
            }
        } else if (checkInGuard.canCheckIn(restaurant, this, getFragmentManager())) {
            // Screen path example: restaurant 42 named Cafe gives "/check-in/42-Cafe".
            ChattableApplication.trackScreenView(getActivity(), "/check-in/" + restaurant.id + "-" + restaurant.name);
            checkInHandler.checkIn(restaurantId);
        }
    }

    void onCheckOutSuccess() {
        Toast.makeText(getActivity(), R.string.checked_out, Toast.LENGTH_SHORT).show();
        Log.d("RestaurantDetailsActivity", "Check out success");
        checkInsLoader.reload();
    }

    void onCheckInsLoadError(com.android.volley.VolleyError error) {
        Log.d("RestaurantDetailsActivity", "error loading check-ins", error);
        if (getActivity() != null) {
            ErrorDialogFactory.create(getActivity(), error).show();
        }
    }

    @Override
    public void onReservationRequested(Restaurant restaurant) {
        pendingAction = ACTION_RESERVE;
        requestReservation(restaurant);
    }

    void onReservationSuccess() {
        Toast.makeText(getActivity(), R.string.reservation_success, Toast.LENGTH_LONG).show();
    }

    void onReservationError(com.android.volley.VolleyError error) {
        Log.d("RestaurantDetailsActivity", "error creating reservation", error);
        if (getActivity() != null) {
            ErrorDialogFactory.create(getActivity(), error).show();
        }
    }

    void requestReservation(final Restaurant restaurant) {
        // Without a user, the restaurant goes into the login dialog's arguments so onLoginFinished
        // can resume the reservation with it.
        if (user == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("restaurant", restaurant);
            LoginDialogFragment.newInstanceWithArguments(this, bundle).show(
                    getFragmentManager(), "login_dialog");
        } else {
            // create intent
            Intent intent = ReservationActivity.newViewIntent(getActivity(), restaurant);
            startActivityForResult(intent, REQUEST_RESERVATION);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        restaurantsListener = new RestaurantsLoadListener(this);
        api = ApiProvider.getInstance(activity);
        // addListener returns the user known now; later changes arrive through onClientReady, and
        // onDestroy removes the listener.
        user = SessionManager.getInstance(activity).addListener(this);

        Bundle args = getArguments();
        // These keys come from newInstance; a fragment built without arguments gets a null bundle
        // and fails here.
        cityId = args.getLong("city_id");
        cityName = args.getString("city_name");

        reservationDateController = new ReservationDateController(getActivity(), getFragmentManager(), this);
        // Restores controller state written by onSaveInstanceState; savedInstanceState is null on
        // a first start.
        reservationDateController.restoreState(savedInstanceState);

        checkInGuard = new CheckInGuard(activity);

        FragmentManager fm = getFragmentManager();
        reservationHandler = new ReservationHandler(this, fm, "list_reservation_handler");
        checkInsLoader = new CheckInsLoader(this, fm, "list_checkins_handler");
        checkInHandler = new CheckInHandler(this, fm, "list_checkin_handler");
        checkOutHandler = new CheckOutHandler(this, fm, "list_checkout_handler");

        // All four handlers are restored here, before onStart registers them.
        reservationHandler.restore();
        checkInsLoader.restore();
        checkInHandler.restore();
        checkOutHandler.restore();

        if (savedInstanceState != null) {
            // Check-ins saved in onSaveInstanceState come back before the adapter is built, so the
            // adapter starts with them.
            userCheckIns = savedInstanceState.getParcelable("user_check_ins");
        }
        adapter = new RestaurantListAdapter(activity, this, userCheckIns);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_places_list,
                container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.wtf("ListFragment", "onItemClick of position: " + position);
        // The tapped row's restaurant opens the details screen through the hosting activity.
        Restaurant restaurant = adapter.getRestaurant(position);
        Intent intent = RestaurantDetailsActivity.createDetailsIntent(getActivity(), restaurant);
        getActivity().startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user_check_ins", userCheckIns);
        reservationDateController.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkInsLoader.register();
        reservationHandler.register();
        checkInHandler.register();
        checkOutHandler.register();

        refreshCheckIns();

        // registerListener returns the list already loaded, or null; a non-null list is passed to
        // the listener at once so rows need not wait for the next load.
        RestaurantList restaurants = RestaurantManager.getInstance(getActivity()).registerListener(
                restaurantsListener);
        if (restaurants != null) {
            restaurantsListener.onRestaurantsLoaded(restaurants);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each handler's cancelRequest is told whether the activity is finishing or only stopping.
        boolean finishing = getActivity().isFinishing();

        reservationHandler.cancelRequest(finishing);
        checkInHandler.cancelRequest(finishing);
        checkOutHandler.cancelRequest(finishing);
        checkInsLoader.cancelRequest(finishing);

        // Pairs with registerListener in onStart.
        RestaurantManager.getInstance(getActivity()).unregisterListener(restaurantsListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in onCreate.
        SessionManager.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set the adapter
        listView = (ListView) view.findViewById(R.id.map_list);
        // The adapter was built in onCreate, so it already exists when the view is created.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean oldValue = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks only a change from hidden to visible, so repeated true calls log one view.
        if (!oldValue && isVisibleToUser) {
            // Track when the list becomes visible
            ChattableApplication.trackScreenView(getActivity(), "/restaurants/list/" + getArguments().getString("city_name"));
        }
    }
}
