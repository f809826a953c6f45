package com.telnetro.chattable;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.RestaurantList;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.comm.WebCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for Branch deep/cross routing links. This takes care of opening the correct Activity,
 * based on the paths, with the appropriate arguments.
 */
public class BranchLinkHandler implements WebCallback<RestaurantList> {
  /**
   * Context for starting Activities.
   */
  private final Context context;
  private final FragmentManager fragmentManager;

  private final SessionManager sessionManager;
  /**
   * A list of restaurants that this handler knows about. If this list is empty, it will start
   * an Async call to load them.
   */
  private List<Restaurant> restaurants = new ArrayList<>();
  /**
   * May be null. In that case restaurants stays empty until fetchRestaurants fills it.
   */
  private RestaurantList restaurantList;
  /**
   * The last path given to handlePath, kept for the rerun after the restaurants arrive.
   */
  String path;
  /**
   * Handler for rerunning the link once the restaurants are loaded
   */
  private Handler handler;
  /**
   * Posted from onResponse, so the rerun happens on the thread that built this handler, after the
   * callback returns.
   */
  private Runnable rerunRunnable = new BranchRerunRunnable(this);

  public BranchLinkHandler(Activity context, RestaurantList list) {
    sessionManager = SessionManager.getInstance(context);
    this.context = context;
    this.fragmentManager = context.getFragmentManager();
    handler = new Handler();
    restaurantList = list;
    if (restaurantList != null) {
      restaurantList.addTo(restaurants);
    }
  }

  private Restaurant findRestaurantById(long id) {
    // With an empty list a download is registered and the current list is copied in. If the id is
    // still not found, null is returned and the link is retried from onResponse.
    if (restaurants.isEmpty()) {
      Log.e("BranchLinkHandler",
          "mRestaurants is empty, we can't find the Restaurant for this id. Start download and rerun");
      fetchRestaurants();
    }

    Restaurant restaurant;
    for (Iterator<Restaurant> iterator = restaurants.iterator(); iterator.hasNext(); ) {
      restaurant = iterator.next();
      if (restaurant.id == id) {
        return restaurant;
      }
    }

    Log.e("BranchLinkHandler", "getRestaurantById: No restaurant found, returning null");
    return null;
  }

  private void openCheckin(String[] paths) {
    if (paths.length > 1 && paths[1] != null) {
      // "checkin/42" gives id 42. A non-numeric segment makes Long.valueOf throw
      // NumberFormatException, which handlePath catches.
      long id = Long.valueOf(paths[1]);
      Restaurant restaurant = findRestaurantById(id);
      if (restaurant != null) {
        context.startActivity(RestaurantDetailsActivity.createCheckInIntent(context, restaurant));
      }
    }
  }

  private void openCityList(String cityId) {
    if (cityId != null) {
      long id = Long.valueOf(cityId);
      // The first restaurant in that city supplies the city name and country for the intent.
      Restaurant restaurant = findRestaurantByCityId(id);
      if (restaurant != null) {
        Intent intent = RestaurantsPerCityActivity.createIntent(context, restaurant.location, restaurant.cityId,
            restaurant.cityName);
        context.startActivity(intent);
      }
    }
  }

  private void openHowItWorks() {
    Intent intent = new Intent(context, HowItWorksActivity.class);
    context.startActivity(intent);
  }

  private void openMap(String[] paths) {
    if (paths.length == 1) {
      // Just open the map
      Intent intent = new Intent(context, MainActivity.class);
      // The task is cleared so the map opens as a fresh root.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(intent);
    } else {
      // "map/7" opens the map for city 7, using the first restaurant found in that city.
      long cityId = Long.valueOf(paths[1]);
      Restaurant restaurant = findRestaurantByCityId(cityId);
      if (restaurant != null) {
        Intent intent = RestaurantsPerCityActivity.createMapIntent(context, restaurant.location, restaurant.cityId,
            restaurant.cityName);
        context.startActivity(intent);
      }
    }
  }

  private void openReservations() {
    openReservationsList();
  }

  private void openReservationsList() {
    Intent intent = new Intent(context, ReservationsListActivity.class);
    context.startActivity(intent);
  }

  private void openRestaurant(String[] paths) {
    if (paths.length > 1 && paths[1] != null) {
      long id = Long.valueOf(paths[1]);
      Restaurant restaurant = findRestaurantById(id);
      if (restaurant != null) {
        // Any segment after the id, e.g. "restaurant/42/menu", opens the sub-path intent instead
        // of the plain details.
        if (paths.length > 2) {
          context.startActivity(RestaurantDetailsActivity.createReservationIntent(context, restaurant));
        } else {
          context.startActivity(RestaurantDetailsActivity.createDetailsIntent(context, restaurant));
        }
      }
    }
  }

  private Restaurant findRestaurantByCityId(long selectedCity) {
    if (restaurants.isEmpty()) {
      Log.e("BranchLinkHandler",
          "mRestaurants is empty, we can't find the Restaurant for this city. Start download and rerun");
      fetchRestaurants();
    }

    Restaurant restaurant;
    for (Iterator<Restaurant> iterator = restaurants.iterator(); iterator.hasNext(); ) {
      restaurant = iterator.next();
      if (restaurant.cityId == selectedCity) {
        return restaurant;
      }
    }

    Log.e("BranchLinkHandler", "getRestaurantByCityId: No restaurant found, returning null");
    return null;
  }

  private void fetchRestaurants() {
    // Register this class as listener, so the link is rerun when the restaurants come back.
    RestaurantManager restaurantManager = RestaurantManager.getInstance(context);
    // A list already loaded is copied in right away (null while loading); onResponse adds the
    // loaded data later.
    restaurantList = restaurantManager.registerListener(this);
    Log.d("Branch", "mRestaurantList: " + restaurantList);
    if (restaurantList != null) {
      restaurantList.addTo(restaurants);
      restaurantManager.unregisterListener(this);
    }
    Log.d("Branch", "after resetting get size: " + restaurants.size());
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Errors are only logged; the pending link is not retried.
    RestaurantManager.getInstance(context).unregisterListener(this);
    Log.e("BranchLinkHandler", "onError while retrieving restaurants");
  }

  @Override
  public void onResponse(RestaurantList data) {
    Log.w("BranchLinkHandler", "onResponse for RestaurantList. Start rerunBranchClick");
    RestaurantManager.getInstance(context).unregisterListener(this);
    // Adds to the existing list before the rerun searches it again.
    data.addTo(restaurants);
    handler.post(rerunRunnable);
  }

  /**
   * Takes a path returned by branch to generate and open the correct activity
   * @param path a cross or deep routing path as returned by Branch
   */
  public void handlePath(String path) {
    this.path = path;
    // The first segment selects the target: "restaurant/42" splits into ["restaurant", "42"]. An
    // unknown first segment opens nothing and is only logged.
    String[] paths = path.split("/");
    try {
      switch (paths[0]) {
        case "list":
          openCityList(paths.length > 1 ? paths[1] : null);
          break;
        case "restaurant":
          openRestaurant(paths);
          break;
        case "reservations":
          openReservations();
          break;
        case "map":
          openMap(paths);
          break;
        case "checkin":
          openCheckin(paths);
          break;
        case "howitworks":
          openHowItWorks();

          break;
      }
    } catch (NumberFormatException e) {
      // An id segment that is not a number opens nothing, like an unknown first segment.
      Log.e("BranchLinkHandler", "no number in path: " + path);
    }
    for (int i = 0; i < paths.length; i++) {
      Log.w("BranchLinkHandler", "paths[" + i + "]: " + paths[i]);
    }
  }
}
