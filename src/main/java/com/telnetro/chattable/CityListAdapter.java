/*
 * Turns a flat restaurant list into one row per city, each labelled with the city name and its
 * restaurant count. setRestaurants fills both the caller's map of restaurants by city and this
 * adapter's own sorted city list, then asks the list view to redraw. The base adapter's holder
 * pattern then creates rows through createCityHolder and fills them in bindCity, which sets only
 * the label.
 */
package com.telnetro.chattable;

import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.adapter.BaseViewHolder;
import com.telnetro.adapter.ViewHolderAdapter;
import com.telnetro.chattable.comm.Restaurant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CityListAdapter extends ViewHolderAdapter {
    private final List<CityItem> cities = new ArrayList();
	/**
	 * Maps city id to city name so each distinct city is collected once; only setRestaurants uses
	 * it.
	 */
	private final LongSparseArray<String> cityIds = new LongSparseArray();

    @Override
    protected BaseViewHolder onCreateViewHolder(int position, int viewType,
                                                  ViewGroup parent, LayoutInflater inflater) {

        return createCityHolder(position, viewType, parent, inflater);
    }

	public CityItem getCity(int position) { return cities.get(position); }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, Object item) {
        bindCity((CityViewHolder) holder, (CityItem) item);
    }

    protected void bindCity(CityViewHolder holder, CityItem city) {
        holder.nameView.setText(city.name);
    }

	/**
	 * Groups restaurants by cityId into the caller's restaurantsByCity and makes one CityItem per
	 * city. The list and the map must not be modified while this runs.
	 */
	void setRestaurants(List<Restaurant> restaurants, LongSparseArray<ArrayList<Restaurant>> restaurantsByCity) {
		cities.clear();
		// The adapter's own lists start empty on each call, but restaurantsByCity is not cleared
		// here: existing entries are appended to, so each count below also includes restaurants
		// the caller's map already held.
		cityIds.clear();
		for (Restaurant res : restaurants) {
			cityIds.put(res.cityId, res.cityName);
			ArrayList<Restaurant> cityRestaurants = restaurantsByCity.get(res.cityId);
			if (cityRestaurants == null) {
				cityRestaurants = new ArrayList();
				restaurantsByCity.put(res.cityId, cityRestaurants);
			}
			cityRestaurants.add(res);
		}
		/* turn into city list */
		int cityCount = cityIds.size();
		for(int i = 0; i < cityCount; i++) {
			CityItem city = new CityItem();
			long cityId = cityIds.keyAt(i);
			List<Restaurant> items = restaurantsByCity.get(cityId);
			// items is never empty here, because every key in cityIds had at least one restaurant
			// added in the loop above.
			Restaurant firstRestaurant = items.get(0);
            city.id = cityId;
            // Example: three restaurants with cityName "Oslo" give the label "Oslo (3)"; the
            // location comes from the first restaurant in that city's list.
            city.name = firstRestaurant.cityName + " (" + items.size() + ")" ;
			city.location = firstRestaurant.location;
            cities.add(city);
		}
		// Sorts by the full label, count suffix included, through CityItem.compareTo.
		Collections.sort(cities);
		notifyDataSetChanged();
	}

    protected CityViewHolder createCityHolder(int position, int viewType,
                                                 ViewGroup parent, LayoutInflater inflater) {
        View row = inflater.inflate(R.layout.list_item_city, parent, false);
        TextView nameView = (TextView) row.findViewById(R.id.place_text);
		CityViewHolder holder = new CityViewHolder(row, nameView);
        return holder;
    }

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		return cities.get(position).id;
	}

	/**
	 * Row ids are the city ids set in setRestaurants, not positions, so a city keeps its id after
	 * a re-sort.
	 */
	@Override
	public boolean hasStableIds() { return true; }
}
