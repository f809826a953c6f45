package com.telnetro.chattable;

import android.support.v4.d.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.adapter.ViewHolder;
import com.telnetro.adapter.ViewHolderAdapter;
import com.telnetro.chattable.comm.Restaurant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one row per city from a flat restaurant list.
 */
class CityListAdapter extends ViewHolderAdapter {
    private final List<CityItem> cities = new ArrayList();
	private final f<String> cityIds = new f();

    @Override
    protected ViewHolder onCreateViewHolder(int position, int viewType,
                                                  ViewGroup parent, LayoutInflater inflater) {

        return createCityHolder(position, viewType, parent, inflater);
    }

	public CityItem getCity(int position) { return cities.get(position); }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Object item) {
        bindCity((CityViewHolder) holder, (CityItem) item);
    }

    protected void bindCity(CityViewHolder holder, CityItem city) {
        holder.nameView.setText(city.name);
    }

	/**
	 * Groups restaurants by cityId into the caller's restaurantsByKey and makes one CityItem per
	 * city. The list and the map must not be modified while this runs.
	 */
	void setRestaurants(List<Restaurant> restaurants, f<ArrayList<Restaurant>> restaurantsByKey) {
		cities.clear();
		cityIds.c();
		for (Restaurant res : restaurants) {
			cityIds.b(res.cityId, res.cityName);
			ArrayList<Restaurant> cityItem = restaurantsByKey.a(res.cityId);
			// A city's list is made the first time its id is seen and reused after that, so every
			// restaurant is kept in input order.
			if (cityItem == null) {
				cityItem = new ArrayList();
				restaurantsByKey.b(res.cityId, cityItem);
			}
			cityItem.add(res);
		}
		/* turn into city list */
		int cityCount = cityIds.b();
		for(int i = 0; i < cityCount; i++) {
			CityItem city = new CityItem();
			long cityId = cityIds.a(i);
			List<Restaurant> items = restaurantsByKey.a(cityId);
			// Name and location come from the city's first restaurant.
			Restaurant firstRestaurant = items.get(0);
            city.id = cityId;
            // Example: three restaurants in Paris give the label "Paris (3)".
            city.name = firstRestaurant.cityName + " (" + items.size() + ")" ;
			city.location = firstRestaurant.location;
            cities.add(city);
		}
		// Sorts by label, so getCity positions follow the sorted order and not the input order.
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
		// City ids stay with their city across re-sorts, which matches hasStableIds.
		return cities.get(position).id;
	}

	@Override
	public boolean hasStableIds() { return true; }
}
