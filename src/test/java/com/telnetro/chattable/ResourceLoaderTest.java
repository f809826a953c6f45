/*
 * Tests ResourceLoader, which parks a pending API request in a retained fragment under a tag so
 * that a result arriving after the activity is recreated still reaches a loader. The order of
 * calls the test keeps is: startRequest, then committing the fragment transaction, then, in the
 * new activity, restore to find the request and register to receive it. After delivery the request
 * is cleared and the fragment is removed. Starting another request or calling cancel cancels the
 * one in flight.
 */
package com.telnetro.chattable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ApiError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.comm.PagingListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The retained requests the detail, list and sign-in screens keep across a configuration change. */
public class ResourceLoaderTest extends AppTestBase {
    /**
     * Records results as names and errors as ApiError codes in arrival order, so a test can see
     * which loader got what and how often.
     */
    static class Loader extends ResourceLoader<Restaurant> {
        final List<Object> got = new ArrayList<>();

        Loader(FragmentManager fragmentManager) {
            super(fragmentManager, "restaurant");
        }

        @Override
        protected void onError(VolleyError error) {
            got.add(((ApiError) error).code);
        }

        @Override
        protected void onResult(Restaurant result) {
            got.add(result.name);
        }
    }

    @Test
    public void aRequestOutlivesItsActivityAndReachesTheNextOne() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ChattableApi api = ApiProvider.getInstance(app);
        Loader first = new Loader(controller.get().getFragmentManager());
        // The loader is added to the request as its own listener.
        first.startRequest(api.getRestaurant(1).addListener(first));
        // Commits the fragment at once, so it exists before the activity is recreated.
        controller.get().getFragmentManager().executePendingTransactions();
        // Passing false detaches the first loader without stopping the request: the request goes
        // on, and first.got stays empty below.
        first.cancelRequest(false);
        controller.recreate();

        FragmentManager fragmentManager = controller.get().getFragmentManager();
        Loader second = new Loader(fragmentManager);
        // restore finds the request kept under the "restaurant" tag; register then attaches this
        // loader so the result is delivered to it.
        second.restore();
        assertTrue(second.hasRequest());
        second.register();
        waitFor(() -> !second.got.isEmpty());
        assertEquals(Collections.singletonList("De Gouden Lepel"), second.got);
        assertTrue(first.got.isEmpty());
        assertFalse(second.hasRequest());
        // The fragment's removal is posted, so the looper must run before the lookup returns null.
        shadowOf(getMainLooper()).idle();
        assertNull(RetainedFragment.find(fragmentManager, "restaurant"));
    }

    @Test
    public void aNewRequestOrCancelDropsThePendingOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChattableApi api = ApiProvider.getInstance(app);
        Loader loader = new Loader(activity.getFragmentManager());
        PagingListener<Restaurant> old = api.getRestaurant(1).addListener(loader);
        loader.startRequest(old);
        activity.getFragmentManager().executePendingTransactions();
        // The new request replaces the old one and cancels it, so only the error for id 999, code
        // 100, arrives, and only once.
        loader.startRequest(api.getRestaurant(999).addListener(loader));
        assertTrue(old.isCancelled());
        waitFor(() -> !loader.got.isEmpty());
        assertEquals(Collections.singletonList(100), loader.got);
        assertFalse(loader.hasRequest());
        shadowOf(getMainLooper()).idle();
        assertNull(RetainedFragment.find(activity.getFragmentManager(), "restaurant"));

        PagingListener<Restaurant> dropped = api.getRestaurant(2).addListener(loader);
        loader.startRequest(dropped);
        // cancel cancels the pending request outright and leaves the loader without one.
        loader.cancel();
        assertTrue(dropped.isCancelled());
        assertFalse(loader.hasRequest());
    }
}
