/*
 * Backs the restaurant list with its own copy of the restaurants plus the user's check-ins,
 * binding each row through RestaurantListItemViewHolder, which gets the shared image cache and the
 * action listener. Both setRestaurants and setCheckIns replace state and call notifyDataSetChanged
 * so that rows are rebound. Binding reads the current check-ins to mark each row as checked in or
 * not. Row ids are the restaurant ids, and the adapter declares stable ids.
 */
package com.telnetro.chattable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnetro.adapter.BaseViewHolder;
import com.telnetro.adapter.ViewHolderAdapter;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.UserCheckIns;

import java.util.ArrayList;
import java.util.List;

class RestaurantListAdapter extends ViewHolderAdapter {

    /**
     * Owned by the adapter: setRestaurants copies the caller's elements into it, so later changes
     * to the caller's list do not show here.
     */
    private final List<Restaurant> restaurants = new ArrayList<>();
    /**
     * May be null, in which case bindRestaurant marks no row as checked in.
     */
    private UserCheckIns checkIns;
    ImageCache imageCache;
    private final RestaurantActionListener listener;

    RestaurantListAdapter(Context context, RestaurantActionListener listener,
                          UserCheckIns checkIns) {
        imageCache = ImageCache.getInstance(context);
        this.listener = listener;
        this.checkIns = checkIns;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(int position, int viewType,
                                                       ViewGroup parent, LayoutInflater inflater) {
        return createViewHolder(position, viewType, parent, inflater);
    }

    public Restaurant getRestaurant(int i) {
        return restaurants.get(i);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder viewHolder, Object value) {
        RestaurantListItemViewHolder vh = (RestaurantListItemViewHolder) viewHolder;
        Restaurant restaurant = (Restaurant) value;
        bindRestaurant(vh, restaurant);
    }

    public void setCheckIns(UserCheckIns checkIns) {
        this.checkIns = checkIns;
        notifyDataSetChanged();
    }

    protected void bindRestaurant(RestaurantListItemViewHolder holder, Restaurant restaurant) {
        holder.bind(restaurant);
        long id = restaurant.id;
        holder.setCheckedIn(checkIns != null && checkIns.containsRestaurant(id));
    }

    void setRestaurants(List<Restaurant> data) {
        restaurants.clear();
        this.restaurants.addAll(data);
        notifyDataSetChanged();
    }

    protected RestaurantListItemViewHolder createViewHolder(
            int position, int viewType, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_restaurant, parent, false);
        return new RestaurantListItemViewHolder(view, imageCache, listener);
    }

    public int getCount() {
        return restaurants.size();
    }

    public Object getItem(int i) {
        return getRestaurant(i);
    }

    public long getItemId(int i) {
        // Using the restaurant id as the item id is what lets hasStableIds return true, so ids
        // must be unique across the list.
        return restaurants.get(i).id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
