/*
 * Unit-tests the grouping behind the city list and the Restaurant rank comparator, with no running
 * screen. restaurant builds a Restaurant from JSON in the shape Restaurant.fromJson reads, with
 * the latitude set to the id so that each location differs. The first test passes six restaurants
 * in three cities to CityListAdapter.setRestaurants and reads back both the adapter rows and the
 * per-city map the call filled. The second test sorts five restaurants with Restaurant.COMPARATOR.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.LongSparseArray;

import com.telnetro.chattable.comm.Restaurant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the city list: CityListAdapter's grouping, counting and sorting, and the rank order. */
@RunWith(RobolectricTestRunner.class)
public class CityListRulesTest {

    private static Restaurant restaurant(long id, String name, long cityId, String cityName, int primary, int secondary) throws Exception {
        return Restaurant.fromJson(new JSONObject().put("id", id).put("name", name).put("latitude", id).put("longitude", 4)
                .put("city", new JSONObject().put("id", cityId).put("name", cityName))
                .put("primary_rank", primary).put("secondary_rank", secondary));
    }

    @Test
    public void citiesAreCountedSortedByNameAndKeepTheirRestaurantsInInputOrder() throws Exception {
        // The input mixes the cities on purpose (Utrecht id 2, Amsterdam id 10, Antwerp id 3), so
        // neither input order nor city id gives the order that sorting by name does.
        Restaurant u1 = restaurant(1, "u1", 2, "Utrecht", 0, 0), a1 = restaurant(2, "a1", 10, "Amsterdam", 0, 0);
        Restaurant u2 = restaurant(3, "u2", 2, "Utrecht", 0, 0), b1 = restaurant(4, "b1", 3, "Antwerp", 0, 0);
        Restaurant a2 = restaurant(5, "a2", 10, "Amsterdam", 0, 0), a3 = restaurant(6, "a3", 10, "Amsterdam", 0, 0);
        CityListAdapter adapter = new CityListAdapter();
        LongSparseArray<ArrayList<Restaurant>> byCity = new LongSparseArray<>();
        // setRestaurants fills the passed map, keyed by city id, and builds one adapter row per
        // city.
        adapter.setRestaurants(Arrays.asList(u1, a1, u2, b1, a2, a3), byCity);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getCity(i).name + "#" + adapter.getItemId(i));
        }
        // Row names carry the restaurant count and item ids are city ids; sorting by name gives
        // Amsterdam (3), then Antwerp (1), then Utrecht (2).
        assertEquals(Arrays.asList("Amsterdam (3)#10", "Antwerp (1)#3", "Utrecht (2)#2"), rows);
        // A city's location is that of its first restaurant in the input, here a1 for Amsterdam.
        assertEquals(a1.location, adapter.getCity(0).location);
        assertEquals(Arrays.asList(a1, a2, a3), byCity.get(10));
        assertEquals(Arrays.asList(u1, u2), byCity.get(2));

        // A second call replaces the rows instead of adding to them.
        adapter.setRestaurants(Arrays.asList(b1), new LongSparseArray<>());
        assertEquals(1, adapter.getCount());
        assertEquals("Antwerp (1)", adapter.getCity(0).name);
    }

    @Test
    public void rankOrderIsPrimaryThenSecondaryRankDescendingThenNameThenId() throws Exception {
        Restaurant secondBest = restaurant(3, "B", 1, "X", 5, 1), best = restaurant(4, "Z", 1, "X", 5, 2);
        Restaurant last = restaurant(1, "A", 1, "X", 4, 9), sameName = restaurant(2, "B", 1, "X", 5, 1);
        Restaurant byName = restaurant(9, "Alpha", 1, "X", 5, 1);
        List<Restaurant> list = new ArrayList<>(Arrays.asList(secondBest, best, last, sameName, byName));
        list.sort(Restaurant.COMPARATOR);
        // best beats secondBest on secondary rank, 2 over 1. byName, sameName and secondBest tie
        // on both ranks, so the name decides: Alpha comes before B, and the two Bs fall back to
        // id, 2 before 3. last has the lowest primary rank, 4, so it comes last despite its
        // secondary rank of 9.
        assertEquals(Arrays.asList(best, byName, sameName, secondBest, last), list);
    }
}
