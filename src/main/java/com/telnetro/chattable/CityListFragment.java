/*
 * Shows the restaurants grouped by city and opens a city's restaurants when its row is tapped. The
 * list comes from the shared RestaurantManager: onStart registers for it, and onStop unregisters.
 * A list saved in the instance state is shown again without a new fetch. Each refresh has the
 * adapter rebuild restaurantsByCity from restaurants.
 */
package com.telnetro.chattable;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.RestaurantList;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.comm.WebCallback;

import java.util.ArrayList;

public class CityListFragment extends Fragment implements AdapterView.OnItemClickListener, WebCallback<RestaurantList> {

	CityListAdapter adapter;
	ListView listView;
	private RestaurantManager restaurantManager;

	private ArrayList<Restaurant> restaurants;
	/**
	 * Filled only by adapter.setRestaurants and emptied by refreshList before each fill.
	 */
	final LongSparseArray<ArrayList<Restaurant>> restaurantsByCity = new LongSparseArray();

	private void refreshList() {
		restaurantsByCity.clear();
		// setRestaurants adds restaurants to whatever lists restaurantsByCity already holds, so
		// lists left over from an earlier refresh would count restaurants twice.
		adapter.setRestaurants(restaurants, restaurantsByCity);
	}

	@Override
	public void onErrorResponse(VolleyError ex) {
		// Only logged: restaurants stays null, so the next onStart asks the manager again, and the
		// manager starts a new load.
		Log.d("ChattableMapFragment", "error loading restaurants", ex);
	}

	@Override
	public void onResponse(RestaurantList source) {
		showRestaurants(source);
	}

	public void showRestaurants(RestaurantList source) {
		// The list is copied into an ArrayList of the fragment's own because
		// putParcelableArrayList in onSaveInstanceState accepts only an ArrayList.
		restaurants = new ArrayList(source.size());
		source.addTo(restaurants);
		refreshList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One manager is shared by every screen, so a list loaded elsewhere is returned here at
		// once.
		restaurantManager = RestaurantManager.getInstance(getActivity());
		adapter = new CityListAdapter();

		if (savedInstanceState != null) {
			restaurants = savedInstanceState.getParcelableArrayList("restaurants");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_places_list, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Log.wtf("PlacesListFragment", "In start of onItemClick with position: " + position);

		CityItem city = adapter.getCity(position);
		Intent intent = RestaurantsPerCityActivity.createIntent(getActivity(), city.location, city.id, city.name);
		getActivity().startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores null when no list has arrived yet, so the restored fragment fetches again in
		// onStart.
		outState.putParcelableArrayList("restaurants", restaurants);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches only when nothing was restored. A non-null return is shown at once; with null,
		// the list arrives later through onResponse.
		if (restaurants == null) {
			// fetch list
			RestaurantList source = restaurantManager.registerListener(this);
			if (source != null) {
				showRestaurants(source);
			}
		} else {
			refreshList();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The manager keeps a load that is still running and stores its result, so the next
		// onStart gets that list back from registerListener.
		restaurantManager.unregisterListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.map_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		boolean oldVisibleHint = getUserVisibleHint();
		super.setUserVisibleHint(isVisibleToUser);
		// Counts a screen view only when the hint changes from hidden to visible. Two true calls
		// in a row count once.
		if (!oldVisibleHint && isVisibleToUser) {
			ChattableApplication.trackScreenView(getActivity(), "/restaurants/list");
		}
	}
}
