/*
 * Checks the distance text from LocationUtils.formatDistance and the isNearby test against points
 * a known number of metres along the equator. east turns metres into degrees of longitude on the
 * equator. After each test both the current and the default location are reset, so no position
 * carries over into the next test.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The distance rules: LocationUtils.formatDistance and isNearby. */
@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

    /** A point on the equator this many metres east of 0,0 (the equator's radius is 6378137 m). */
    private static LatLng east(double meters) {
        // Example: 1000 m / 6378137 = 0.000156785 rad, which is about 0.008983 degrees.
        return new LatLng(0, Math.toDegrees(meters / 6378137.0));
    }

    @After
    public void clearLocations() throws Exception {
        // Both locations are static and would otherwise leak into the next test; the default is
        // set to null directly through its field.
        LocationUtils.setCurrentLocation(null);
        Field field = LocationUtils.class.getDeclaredField("defaultLocation");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void theCurrentLocationWinsOverTheDefaultAndWithNeitherThereIsNoDistance() {
        // With neither location set, formatDistance returns null and isNearby returns false.
        assertNull(LocationUtils.formatDistance(east(10)));
        assertFalse(LocationUtils.isNearby(east(10)));
        LocationUtils.setDefaultLocation(0, 0);
        assertEquals("500m", LocationUtils.formatDistance(east(500)));
        LocationUtils.setCurrentLocation(east(400));
        // Once a current location exists it is used instead of the default: 500 - 400 = 100 m,
        // which is within the nearby range.
        assertEquals("100m", LocationUtils.formatDistance(east(500)));
        assertTrue(LocationUtils.isNearby(east(500)));
    }

    @Test
    public void distancesSwitchUnitsAtOneAndTenKilometres() {
        LocationUtils.setCurrentLocation(new LatLng(0, 0));
        // 999.4 m rounds to 999m, and 1000.4 m switches to kilometres with one decimal. 9990 m
        // still shows one decimal, as 10.0km, while 12600 m drops the decimal and rounds to 13km.
        assertEquals("999m", LocationUtils.formatDistance(east(999.4)));
        assertEquals("1.0km", LocationUtils.formatDistance(east(1000.4)));
        assertEquals("10.0km", LocationUtils.formatDistance(east(9990)));
        assertEquals("13km", LocationUtils.formatDistance(east(12600)));
    }

    @Test
    public void nearbyReachesUpTo150WholeMetres() {
        LocationUtils.setCurrentLocation(new LatLng(0, 0));
        // Only whole metres count: 150.8 m is still nearby but 151.2 m is not.
        assertTrue(LocationUtils.isNearby(east(150.8)));
        assertFalse(LocationUtils.isNearby(east(151.2)));
    }
}
