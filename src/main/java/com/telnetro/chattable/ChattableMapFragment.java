/*
 * Shows restaurants as markers on a Google map, slides up a check-in/check-out bar for the
 * selected one, and opens details from its info window. Restaurant lists come from
 * RestaurantManager, either returned at registration in onStart or delivered later to onResponse,
 * and go through applyRestaurants into refreshMarkers. That rebuilds markerRestaurants, the
 * marker-to-restaurant map that the info window adapter, the click handlers and the city bounds
 * all read. Check-in loading, check-in and check-out each run in a loader task that is created in
 * onCreate, registered in onStart, cancelled in onStop, and reports back through the
 * on...Success/Error methods. The camera jumps once to the first known location, and a delayed
 * runnable then allows camera changes to notify the host.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.RestaurantList;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.WebCallback;
import com.telnetro.dialog.ErrorDialogFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class ChattableMapFragment extends Fragment implements View.OnClickListener, com.android.volley.toolbox.ImageLoader.ImageListener, AccountListener, LocationChangeListener, LoginDialogListener, WebCallback<RestaurantList>, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
	
	private static final String LOGTAG = "ChattableMapFragment";
	
	private static final String ARG_LATITUDE = "latitude";
	private static final String ARG_LONGITUDE = "longitude";
	private static final String ARG_CITY_ID = "city_id";
	
	private static final String BUNDLE_MAP_STATE = "map_state";
	private static final String BUNDLE_RESTAURANTS = "restaurants";
	private static final String BUNDLE_MOVED_TO_CURRENT_LOCATION = "moved_to_current_location";
	
	/**
	 * Milliseconds between the first automatic camera move and cameraSettled becoming true; camera
	 * changes before then are not reported to the host.
	 */
	private static final int DELAY_CAMERA_SETTLE = 1 * 1000; // 1 second
	
	// view
	TextView actionText;
	private ViewGroup checkInContainer;
	private MapView mapView;
	private com.google.android.gms.maps.GoogleMap googleMap;
	
	// model data
	private ArrayList<Restaurant> restaurants;
	private UserCheckIns userCheckIns;
	
	// state
	final android.support.v4.util.ArrayMap<com.google.android.gms.maps.model.Marker, Restaurant> markerRestaurants = new android.support.v4.util.ArrayMap<com.google.android.gms.maps.model.Marker, Restaurant>();
	/**
	 * Set by the info window adapter when a window is drawn and cleared by hideCheckInBar;
	 * refreshMarkers reads it to reselect the same restaurant after rebuilding.
	 */
	com.google.android.gms.maps.model.Marker selectedMarker;
	/**
	 * Saved in the instance state so a recreated fragment does not jump the camera again; onStart
	 * also sets it when the arguments give an explicit location.
	 */
	private boolean hasMovedToCurrent;
	private Handler handler;
	
	/**
	 * The pending logo request, kept so loadRestaurantImage can cancel it before starting the next
	 * one.
	 */
	com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer;
	
	// loaders
	CheckInsLoadTask checkInsLoader;
	CheckInTask checkInLoader;
	CheckOutTask checkOutLoader;
	
	// services
	ChattableApi restaurantService;
	private RestaurantManager restaurantManager;
	ImageCache imageCache;
	
	// host
	LocationObserver hostListener;
	
	// guards
	CheckInGuard checkInGuard;
	
	// flags
	boolean cameraSettled;
	
	/**
	 * Posted on handler from onLocationChanged; a single instance is reused.
	 */
	private final Runnable cameraSettleRunnable = new CameraSettleRunnable(this);

	/**
	 * Creates a map fragment that navigates to a specific location, with a specific city selected.
	 * @param latitude The latitude.
	 * @param longitude The longitude.
	 * @param cityId The city identifier.
	 * @return Returns the map fragment.
	 */
	public static Fragment newInstance(double latitude, double longitude, long cityId) {
		// onStart reads these three values on each start, moves the camera there and zooms to the
		// city.
		Fragment fragment = new ChattableMapFragment();
		Bundle arguments = new Bundle();
		arguments.putDouble(ARG_LATITUDE, latitude);
		arguments.putDouble(ARG_LONGITUDE, longitude);
		arguments.putLong(ARG_CITY_ID, cityId);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Converts meters to offset in the latitude axes.
	 * @param meters The meters.
	 * @return Returns a degree value, that when added to a latitude, gives the same location as an
	 * offset of the specified meters.
	 */
	private static double metersToLatitudeDegrees(double meters) {
		// Dividing by 6366198 gives radians, which are then converted to degrees; for example, 50
		// m gives 50 / 6366198 ≈ 7.85e-6 rad ≈ 0.00045 degrees.
		double latOffsetDegrees = meters / 6366198.0;
		return Math.toDegrees(latOffsetDegrees);
	}

	/**
	 * Converts meters to offset in the longitude axes at the latitude where the offset must be
	 * made.
	 * @param meters The meters.
	 * @param currentLatitudeDegrees The latitude at which the longitude offset should be calculated
	 * @return Returns a degree value, that when added to a longitude, gives the same location as an
	 * offset of the specified meters.
	 */
	private static double metersToLongitudeDegrees(double meters, double currentLatitudeDegrees)
	{
	    // The extra division by cos(latitude) widens the degree offset away from the equator: at
	    // 60° cos is 0.5, so 50 m gives about 0.0009 degrees, twice the latitude figure, and the
	    // value grows very large close to ±90°.
	    double lonOffsetDegrees = meters / (6366198.0 * Math.cos(Math.toRadians(currentLatitudeDegrees)));
	    return Math.toDegrees(lonOffsetDegrees);
	}
	
	/**
	 * Offset a LatLng for meters in the latitude and longitude axes.
	 */
	private static LatLng offsetLatLng(LatLng point, double latOffsetMeters, double lonOffsetMeters)
	{
	    // The longitude offset is computed at the point's own latitude, not at the shifted one.
	    // compute offset in longitude
	    double lonOffsetDegrees = metersToLongitudeDegrees(lonOffsetMeters, point.latitude);

	    // compute offset in latitude
	    double latOffsetDegrees = metersToLatitudeDegrees(latOffsetMeters);

	    // compute final point by adding offsets
	    return new LatLng(latOffsetDegrees + point.latitude, lonOffsetDegrees + point.longitude);
	}

	/**
	 * Checks out if the loaded check-ins already contain this restaurant; otherwise CheckInGuard
	 * decides. The guard may show a location, distance or login dialog and return false, and then
	 * nothing is sent now. After a login, onLoginFinished runs this method again for the
	 * restaurant still tagged on the bar. restaurant must be non-null because its id is read
	 * directly.
	 */
	private void doCheckInOrOut(Restaurant restaurant) {
		if(userCheckIns != null && userCheckIns.containsRestaurant(restaurant.id)) {
			checkOutLoader.checkOut(restaurant.id);
		} else {
			if(checkInGuard.canCheckIn(restaurant, this, getFragmentManager())) {
				Log.wtf("MapFragment","doCheckinCheckOut");
				// The tracked path joins id and name, e.g. id 12 gives "/check-in/12-" followed by
				// the name.
				ChattableApplication.trackScreenView(getActivity(), "/check-in/" + restaurant.id + "-" + restaurant.name);
				checkInLoader.checkIn(restaurant.id);
			}
		}
	}

	/**
	 * Called by CheckInsLoadTask with freshly loaded check-ins; refreshing the button keeps its
	 * label in step with the new set.
	 */
	void setUserCheckIns(UserCheckIns ins) {
		userCheckIns = ins;
		updateCheckInButton();
	}

	/**
	 * Runs from onViewCreated and again from onResume. The null check wires the listeners once per
	 * map, and calling it again covers the case where getMap returned null the first time.
	 */
	private void setupMap() {
		if (googleMap == null) {
			googleMap = mapView.getMap();
			if (googleMap != null) {
				googleMap.setMyLocationEnabled(true);
				
				googleMap.setOnCameraChangeListener(new CameraChangeListener(this));
				// Set an info window adapter for the markers
				googleMap.setInfoWindowAdapter(new RestaurantInfoWindowAdapter(this, getActivity()));
				// Info window click listener.
				googleMap.setOnInfoWindowClickListener(this);
				// Marker selection listener.
				googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
				
				googleMap.setOnMapClickListener(new MapClickListener(this));
				
				// Restaurants restored from saved state, or applied before the map existed, get
				// their markers here.
				addRestaurantMarkers();
			}
		}
	}

	/**
	 * Check-ins take priority over reservations for the icon: a restaurant with 2 check-ins and 5
	 * reservations gets the checked-in pointer, and one with neither gets the empty pointer. Each
	 * marker is recorded in markerRestaurants so lookups by marker find its restaurant. Callers
	 * must have a non-null googleMap.
	 */
	private void addRestaurantMarkers() {
		if(restaurants!=null) {
			for(Restaurant r : restaurants) {
				int iconRes = R.drawable.ic_pointer_empty;
				if (r.checkInsCount > 0) {
					iconRes = R.drawable.ic_pointer_checked_in;
				}else if (r.reservationsCount > 0) {
					iconRes = R.drawable.ic_pointer_reservations;
				}
				com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(new MarkerOptions()
					.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(iconRes))
					.title(r.name)
					.snippet(r.description)
					.position(r.location)
				);
				markerRestaurants.put(marker, r);
			}
		}
	}
	/**
	 * Captures the selected restaurant's id (-1 for none) before anything else, because
	 * hideCheckInBar clears selectedMarker and googleMap.clear removes the old marker objects. It
	 * then rebuilds all markers and reselects the new marker that has the same id.
	 */
	private void refreshMarkers() {
		long restaurantId = -1;
		if(selectedMarker!=null) {
			restaurantId = markerRestaurants.get(selectedMarker).id;
		}
		// Cleared even without a map, so no removed markers remain as keys.
		markerRestaurants.clear();
		if(googleMap!=null) {
			googleMap.clear();
			addRestaurantMarkers();
			hideCheckInBar();
			
	        //restore marker selection if needed
			if(restaurantId!=-1) {
				// Linear scan of the rebuilt entries comparing ids; the first match is reopened
				// and selected, and once its window is drawn the adapter sets selectedMarker
				// again.
				for (int i = 0, size = markerRestaurants.size(); i < size; i++) {
					Restaurant r = markerRestaurants.valueAt(i);
			        com.google.android.gms.maps.model.Marker m = markerRestaurants.keyAt(i);
			        if(r.id==restaurantId) {
						m.showInfoWindow();
			        	selectMarker(m);
			        	break;
			        }
				}
			}
		}
	}
	/**
	 * Hiding and then showing the window again makes the map ask the adapter for fresh contents,
	 * which is how a newly cached logo appears.
	 */
	private void refreshInfoWindow() {
		Log.d("ChattableMapFragment","refreshInfoWindow");
		if (selectedMarker != null) {
			Log.d("ChattableMapFragment","refreshInfoWindow.in if showInfoWindow");
			selectedMarker.hideInfoWindow();
			selectedMarker.showInfoWindow();
		}
	}

	/**
	 * The bar's tag holds the restaurant chosen in selectMarker; without a tag the label is left
	 * as is. Check-out is shown only when the loaded check-ins include that restaurant; if
	 * check-ins are not loaded (null), check-in is shown.
	 */
	private void updateCheckInButton() {
		Restaurant restaurant = (Restaurant) checkInContainer.getTag();
		if(restaurant!=null) {
			if(userCheckIns != null && userCheckIns.containsRestaurant(restaurant.id)) {
				actionText.setText(R.string.check_out);
			}else {
				actionText.setText(R.string.action_check_in_now);
			}
		}
	}
	
	/**
	 * Slides the bar down by its own height, the same position onViewCreated starts it in. The tag
	 * stays, so a login that finishes later still finds the restaurant.
	 */
	void hideCheckInBar() {
		int height = getResources().getDimensionPixelSize(R.dimen.floating_check_in_bar_height);
		checkInContainer.animate().translationY(height);
		selectedMarker = null;
	}
	
	/**
	 * Does nothing while the map is not ready or when no marker belongs to the city. The bounds
	 * are fitted into half the screen with 5 px padding; for example, a 1080×1920 screen gives
	 * 540×960.
	 */
	public void zoomToCity(long cityId) {
		if (googleMap != null) {
			LatLngBounds bounds = computeCityBounds(cityId);
			if (bounds != null) {
				int width = getResources().getDisplayMetrics().widthPixels / 2;
				int height = getResources().getDisplayMetrics().heightPixels / 2;
				com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, width, height, 5);
				googleMap.animateCamera(update);
			}
		}
	}
	
	/**
	 * Resumes the check-in flow that the login dialog interrupted; the guard is asked again, this
	 * time with a session.
	 */
	@Override
	public void onLoginFinished(Bundle arguments) {
		Restaurant restaurant = (Restaurant) checkInContainer.getTag();
		doCheckInOrOut(restaurant);
	}

	/**
	 * Volley's ImageLoader may call this first with a null bitmap before the load completes, so
	 * only a real bitmap is cached. It is stored under the selected marker's restaurant id and
	 * then the window is redrawn; responses that arrive with no selection are dropped.
	 */
	@Override
	public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isCached) {
		Log.d("ChattableMapFragment","on image load response");
		if(selectedMarker!=null) {
			//get the image from the response
			Bitmap result = response.getBitmap();
			//get the restaurant of the selected marker
			Restaurant r = markerRestaurants.get(selectedMarker);
			if(result!=null) {
				Log.d("ChattableMapFragment","on image load response, bitmap not null");
				//cache the image
				imageCache.putBitmap(r.id, result);
				//refresh infowindow
				refreshInfoWindow();
			}
		}		
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// The dialog is shown only while the fragment is attached to an activity.
		Log.e(LOGTAG, "error loading restaurants or restaurant image", error);
		if(getActivity() != null) {
			ErrorDialogFactory.create(getActivity(), error).show();
		}
	}

	/**
	 * Only the latest request is kept. The previous one receives its cancelRequest() call before it is
	 * replaced.
	 */
	void loadRestaurantImage(Restaurant r, int size) {
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = imageCache.loadImage(r, size, this);
	}

	/**
	 * Lists delivered after registration take the same path as the list returned by
	 * registerListener in onStart.
	 */
	@Override
	public void onResponse(RestaurantList result) {
		applyRestaurants(result);
	}

	/**
	 * On logout (null user) this drops the loaded check-ins and resets the label; a non-null user
	 * changes nothing here.
	 */
	@Override
	public void onClientReady(User user) {
		if (user == null) {
			userCheckIns = null;
			actionText.setText(R.string.action_check_in_now);
		}
	}

	/**
	 * The location is always stored in LocationUtils, where check-in and distance formatting read
	 * it. The camera moves only for the first non-null location with a ready map, at zoom 9. The
	 * flag then blocks further jumps, and one second later the runnable marks the camera settled.
	 */
	@Override
	public void onLocationChanged(LatLng location) {
		LocationUtils.setCurrentLocation(location);
		if (location != null && googleMap != null && !hasMovedToCurrent) {
            // Move the camera to the current location.
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 9));
            hasMovedToCurrent = true;
            handler.postDelayed(cameraSettleRunnable, DELAY_CAMERA_SETTLE);
		}
	}

	/**
	 * Tags the bar with the marker's restaurant so onClick and onLoginFinished know the target,
	 * updates the label, and slides the bar fully into view.
	 */
	void selectMarker(com.google.android.gms.maps.model.Marker marker) {
		Restaurant r = markerRestaurants.get(marker);
		checkInContainer.setTag(r);
		updateCheckInButton();
		checkInContainer.animate().translationY(0);
	}

	/**
	 * Collects the positions of markers whose restaurant has cityId and returns null when there
	 * are none. Points 50 m north-east and south-west of their center are then added, so a
	 * single-restaurant city still gets a box about 100 m across. For example, a marker at (52.0,
	 * 4.0) adds about (52.00045, 4.00073), because cos 52° ≈ 0.616.
	 */
	public LatLngBounds computeCityBounds(long cityId) {
		LatLngBounds bounds = null;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		int count = 0;
		for (int i = 0, size = markerRestaurants.size(); i < size; i++) {
			Restaurant r = markerRestaurants.valueAt(i);
	        com.google.android.gms.maps.model.Marker marker = markerRestaurants.keyAt(i);
	        if (cityId == r.cityId) {
	        	builder.include(marker.getPosition());
	        	count++;
	        }
		}
		if (count > 0) {
			LatLng northEast;
			LatLng southWest;
			// The center is taken from the markers alone, before the padding points are included.
			LatLng center = builder.build().getCenter();
			northEast = offsetLatLng(center, 50f, 50f);
			southWest = offsetLatLng(center, -50f, -50f);
			
			builder.include(southWest);
			builder.include(northEast);
			bounds = builder.build();
		}
		return bounds;
	}

	/**
	 * Called on every camera change. Changes are ignored until cameraSettled is true, including
	 * the first automatic move; after that, each change calls onLocationReady again.
	 */
	void notifyHostIfReady() {
		// if the host listener is set,
		// and the camera has settled,
		// then notify the host that location is available.
		if (hostListener != null && cameraSettled) {
			hostListener.onLocationReady();
		}
	}

	void onLoadErrorCheckIns(com.android.volley.VolleyError error) {
		if(getActivity() != null) {
			ErrorDialogFactory.create(getActivity(), error).show();
		}
	}

	/**
	 * Copies the list into a new ArrayList, using its size as capacity, and rebuilds the markers.
	 * With a client, it also requests reservations and reloads check-ins so the counts and the
	 * button follow. result must be non-null.
	 */
	public void applyRestaurants(RestaurantList result) {
		restaurants = new ArrayList<Restaurant>(result.size());
		result.addTo(restaurants);
		refreshMarkers();
		
		//load reservations and check-ins
		User user = SessionManager.getInstance(getActivity()).getClient();
		if(user!=null) {
			restaurantService.listReservations(user);
			checkInsLoader.reloadCheckIns();
		}
	}
	
	@Override
	public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
		Restaurant r = markerRestaurants.get(marker);
		// open the restaurant details
		startActivity(RestaurantDetailsActivity.createDetailsIntent(getActivity(), r));
	}
	
	/**
	 * Any running check-ins load is cancelled before a fresh one starts, so the reload reflects
	 * this check-in. The button is updated now with the current set and again when setUserCheckIns
	 * receives the reload.
	 */
	void onCheckInSuccess() {
		Log.d(LOGTAG, "Check in success");
		checkInsLoader.cancel();
		checkInsLoader.reloadCheckIns();
		Toast.makeText(getActivity(), R.string.checked_in, Toast.LENGTH_SHORT).show();
		updateCheckInButton();
	}
	
	void onCheckInError(com.android.volley.VolleyError error) {
		Log.d(LOGTAG, "error checking in", error);
		if(getActivity() != null) {
			ErrorDialogFactory.create(getActivity(), error).show();
		}
	}
	
	/**
	 * Same sequence as onCheckInSuccess, for a check-out.
	 */
	void onCheckOutSuccess() {
		Log.d(LOGTAG, "Check out success");
		checkInsLoader.cancel();
		checkInsLoader.reloadCheckIns();
		Toast.makeText(getActivity(), R.string.checkout_successful, Toast.LENGTH_SHORT).show();
		updateCheckInButton();
	}
	
	void onCheckOutError(com.android.volley.VolleyError error) {
		Log.d(LOGTAG, "error checking out", error);
		if(getActivity() != null) {
			ErrorDialogFactory.create(getActivity(), error).show();
		}
	}

	
	/**
	 * The host is kept only if the activity implements LocationObserver; otherwise the fragment
	 * gets no location updates and sends no ready notifications.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof LocationObserver) {
			hostListener = (LocationObserver) activity;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == checkInContainer) {
			Restaurant restaurant = (Restaurant) checkInContainer.getTag();
			doCheckInOrOut(restaurant);
		}
	}

	/**
	 * Services are created before the loaders because the loaders call restaurantService. Each
	 * loader gets its own tag and has restore() called right after construction. The session
	 * listener added at the end is removed in onDestroy.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		// services
		restaurantService = ApiProvider.getInstance(activity);
		restaurantManager = RestaurantManager.getInstance(activity);
		imageCache = ImageCache.getInstance(activity);
		// guards
		checkInGuard = new CheckInGuard(activity);
		// loaders
		checkInsLoader = new CheckInsLoadTask(this, getFragmentManager(), "check_ins");
		checkInsLoader.restore();
		checkInLoader = new CheckInTask(this, getFragmentManager(), "check_in");
		checkInLoader.restore();
		checkOutLoader = new CheckOutTask(this, getFragmentManager(), "check_out");
		checkOutLoader.restore();
		// other
		handler = new Handler();
        // Restored restaurants get their markers once setupMap finds a map.
        if(savedInstanceState!=null) {
        	restaurants = savedInstanceState.getParcelableArrayList(BUNDLE_RESTAURANTS);
        	hasMovedToCurrent = savedInstanceState.getBoolean(BUNDLE_MOVED_TO_CURRENT_LOCATION);
        }
        // Initialized before any map use; addRestaurantMarkers builds icons with
        // BitmapDescriptorFactory.
        com.google.android.gms.maps.MapsInitializer.initialize(activity);
        SessionManager.getInstance(getActivity()).addListener(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_map, container, false);
	}

	/**
	 * Removes the session listener added in onCreate. MapView needs its lifecycle calls forwarded
	 * by hand, as here and in the next three overrides.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance(getActivity()).removeListener(this);
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setupMap();
		mapView.onResume();
	}

	/**
	 * The map state is nested in its own bundle and read back in onViewCreated; the restaurants
	 * and the move flag are read back in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle map_state = new Bundle();
		mapView.onSaveInstanceState(map_state);
		outState.putBundle(BUNDLE_MAP_STATE, map_state);
		outState.putParcelableArrayList(BUNDLE_RESTAURANTS, restaurants);
		outState.putBoolean(BUNDLE_MOVED_TO_CURRENT_LOCATION, hasMovedToCurrent);
	}

	/**
	 * The loaders are registered before any request starts. A list that is already available is
	 * applied at once. Arguments re-apply on every start: a move to zoom 13 if the map is ready,
	 * then an animated fit to the city bounds, and the flag stops the first location fix from
	 * moving the camera.
	 */
	@Override
	public void onStart() {
		super.onStart();
		checkInsLoader.register();
		checkInLoader.register();
		checkOutLoader.register();
		
		RestaurantList data = restaurantManager.registerListener(this);
		if (data != null) {
			applyRestaurants(data);
		}
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey(ARG_LATITUDE) && bundle.containsKey(ARG_LONGITUDE)) {
			double lat = bundle.getDouble(ARG_LATITUDE);
			double lng = bundle.getDouble(ARG_LONGITUDE);
			LatLng location = new LatLng(lat, lng);
            if (googleMap != null) {
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(location, 13)));
            }
            zoomToCity(bundle.getLong(ARG_CITY_ID));
            hasMovedToCurrent = true;
		}
		if(hostListener!=null) {
			hostListener.addLocationListener(this);
		}
		
		SessionManager session = SessionManager.getInstance(getActivity());
		if (session.isLoggedIn()) {
			// Reloads only when logged in, no check-ins request is pending, and check-ins were
			// loaded before; the first load comes from applyRestaurants.
			if (!checkInsLoader.hasRequest()) {
				if (userCheckIns != null) {
					checkInsLoader.reloadCheckIns();
				}
			}
		}
	}

	/**
	 * Each loader is told whether the activity is finishing. The list and location listeners added
	 * in onStart are removed here.
	 */
	@Override
	public void onStop() {
		super.onStop();
		checkInsLoader.cancelRequest(getActivity().isFinishing());
		checkInLoader.cancelRequest(getActivity().isFinishing());
		checkOutLoader.cancelRequest(getActivity().isFinishing());
		
		restaurantManager.unregisterListener(this);
		
		if(hostListener!=null) {
			hostListener.removeLocationListener(this);
		}
	}

	/**
	 * MapView.onCreate gets the saved map state, or null, before any other MapView call. The bar
	 * starts shifted down by its height, as in hideCheckInBar. setupMap may find no map yet, and
	 * onResume retries.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mapView = (MapView) view.findViewById(R.id.mapview);
		if (savedInstanceState != null) {
			Bundle map_state = savedInstanceState.getBundle(BUNDLE_MAP_STATE);
			hasMovedToCurrent = savedInstanceState.getBoolean(BUNDLE_MOVED_TO_CURRENT_LOCATION);
			mapView.onCreate(map_state);
		}
		else {
			mapView.onCreate(null);
		}
		actionText = (TextView) view.findViewById(R.id.check_in_overlay);
		checkInContainer = (ViewGroup) view.findViewById(R.id.check_in_overlay_container);
		checkInContainer.setTranslationY(getResources().getDimensionPixelSize(R.dimen.floating_check_in_bar_height));
		checkInContainer.setOnClickListener(this);
		setupMap();
	}
	
	/**
	 * The previous value is read before super updates it, so the screen view is tracked only when
	 * the fragment changes from hidden to visible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		boolean wasVisibleToUser = getUserVisibleHint();
		super.setUserVisibleHint(isVisibleToUser);
		if(!wasVisibleToUser && isVisibleToUser) {
			ChattableApplication.trackScreenView(getActivity(), "/restaurants/map");
		}
	}
}
