package com.telnetro.chattable.comm;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telnetro.comm.PagingListener;
import com.telnetro.comm.WebCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loaded restaurant list for every screen and hands it to registered listeners.
 */
public class RestaurantManager implements WebCallback<RestaurantList> {
    private static RestaurantManager instance;

    private final RestaurantListLoader loader;
    private final List<WebCallback<RestaurantList>> listeners = new ArrayList<>();
    private RestaurantList restaurants;
    private PagingListener<RestaurantList> request;

    private RestaurantManager(RestaurantListLoader loader) {
        this.loader = loader;
    }

    public static RestaurantManager getInstance(Context context) {
        if (instance == null) {
            instance = new RestaurantManager(new ResultProvider((ChattableApiImpl) ApiProvider.getInstance(context)));
        }
        return instance;
    }

    /**
     * Returns the list when it is already loaded. Otherwise returns null, starts a load if none is
     * running, and the list reaches callback's onResponse later.
     */
    public RestaurantList registerListener(WebCallback<RestaurantList> callback) {
        // The load comes first: a finished call answers at once, and that list is returned below
        // rather than also delivered to callback.
        if (restaurants == null && request == null) {
            load();
        }
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
        return restaurants;
    }

    public void unregisterListener(WebCallback<RestaurantList> callback) {
        listeners.remove(callback);
    }

    /**
     * Forgets the loaded list, so the next registerListener loads it again.
     */
    public void clear() {
        if (request != null) {
            request.removeListener(this);
            request = null;
        }
        restaurants = null;
    }

    /**
     * Loads the list again for the registered listeners.
     */
    public void reload() {
        clear();
        load();
    }

    private void load() {
        request = loader.load();
        request.addListener(this);
    }

    @Override
    public void onResponse(RestaurantList result) {
        request = null;
        restaurants = result;
        for (WebCallback<RestaurantList> listener : new ArrayList<>(listeners)) {
            listener.onResponse(result);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        request = null;
        for (WebCallback<RestaurantList> listener : new ArrayList<>(listeners)) {
            listener.onErrorResponse(error);
        }
    }
}
