/*
 * Shows one restaurant, passed as a Parcelable extra of an ACTION_VIEW intent, and lets the user
 * check in or out and make a reservation there. A RestaurantLoader fetches the latest restaurant
 * data and a UserCheckInsLoader fetches the user's check-ins; the check-ins decide the label of
 * the check-in button. All four request tasks are built and restored in onCreate, registered in
 * onStart and cancelled in onStop. When an action needs a login, pendingAction records whether it
 * was a check-in or a reservation, so onLoginFinished can run it afterwards. The header image is
 * cached by restaurant id in a static LruCache that every instance shares.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.dialog.ErrorDialogFactory;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.widget.ParallaxListView;

public class RestaurantDetailsActivity extends Activity implements View.OnClickListener, AccountListener, LoginDialogListener {

    static final com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

    private com.android.volley.toolbox.ImageLoader.ImageListener mainImageListener = new MainImageListener(this);
    private com.android.volley.toolbox.ImageLoader.ImageListener thumbnailListener = new ThumbnailImageListener(this);
    CheckInGuard checkInGuard;
    Restaurant restaurant;
    RestaurantDetailsAdapter detailsAdapter;
    RestaurantDetailsCheckInTask checkInCall;
    RestaurantDetailsCheckOutTask checkOutCall;

    ChattableApi commManager;
    private ParallaxListView parallaxListView;

    private View checkInButton;
    private TextView checkInButtonText;

    User userInfo;
    /**
     * Set on the first onRestaurantLoaded and kept in the instance state, so onStart skips its
     * initial load after the activity is recreated.
     */
    private boolean restaurantLoaded;
    private UserCheckIns userCheckIns;

    private static final int PENDING_NONE = 0;
    private static final int PENDING_CHECKIN = 1;
    private static final int PENDING_RESERVATION = 2;
    /**
     * The check-in button sets PENDING_CHECKIN and openReservation sets PENDING_RESERVATION. In
     * onLoginFinished, PENDING_NONE is handled like a check-in.
     */
    private int pendingAction = PENDING_NONE;

    /**
     * Request code of ReservationActivity; its result makes onActivityResult reload the restaurant.
     */
    private static final int RESERVATION_ACTIVITY = 1;
    /**
     * Static, so every instance shares it; initImageCache creates it once. Keys are restaurant
     * ids.
     */
    private static LruCache<Long, Bitmap> mMemoryCache;

    RestaurantLoader restaurantLoader;
    UserCheckInsLoader checkInsLoader;

    /**
     * All three factories build ACTION_VIEW intents, because onCreate finishes the activity for
     * any other action.
     */
    public static Intent createDetailsIntent(final Context context, final Restaurant restaurant) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, RestaurantDetailsActivity.class);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESTAURANT", restaurant);
        return intent;
    }

    public static Intent createCheckInIntent(final Context context, final Restaurant restaurant) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, RestaurantDetailsActivity.class);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESTAURANT", restaurant);
        // Makes onCreate call toggleCheckIn as soon as the screen is set up.
        intent.putExtra("com.telnetro.chattable.EXTRA_CHECKIN", true);
        return intent;
    }

    public static Intent createReservationIntent(final Context context, final Restaurant restaurant) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, RestaurantDetailsActivity.class);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESTAURANT", restaurant);
        // Makes onCreate open ReservationActivity right away, or the login dialog if no user is
        // known.
        intent.putExtra("com.telnetro.chattable.EXTRA_SHOW_RESERVATION_ACTIVITY", true);
        return intent;
    }

    private void refreshAdapter() {
        // detailsAdapter exists only after onCreate has taken the ACTION_VIEW branch.
        if (detailsAdapter != null) {
            detailsAdapter.notifyDataSetChanged();
        }
    }

    private void loadImages() {
        loadRestaurantImages(restaurant);
    }

    public Bitmap getCachedBitmap(final Long id) {
        // Returns null for an id that was never cached or has been evicted.
        return mMemoryCache.get(id);
    }

    void onCheckInClicked() {
        pendingAction = PENDING_CHECKIN;
        toggleCheckIn();
    }

    @Override
    public void onLoginFinished(final Bundle result) {
        if (pendingAction == PENDING_RESERVATION) {
            openReservation();
        } else {
            toggleCheckIn();
        }
    }

    void onMainImageLoaded(final com.android.volley.toolbox.ImageLoader.ImageContainer container) {
        final Bitmap bitmap = container.getBitmap();
        // Volley's ImageLoader can call the listener at once with a null bitmap before the real
        // one arrives, so only a non-null bitmap is cached and shown.
        if (bitmap != null) {
            cacheBitmap(restaurant.id, bitmap);
            parallaxListView.setParallaxBitmap(bitmap);
        }
    }

    void showRequestError(final com.android.volley.VolleyError error) {
        ErrorDialogFactory.create(this, error).show();
    }

    void loadRestaurantImages(final Restaurant restaurant) {
        // Earlier requests are cancelled first, so a late response for a previous restaurant
        // cannot replace the new images.
        if (mainImageRequest != null) {
            mainImageRequest.cancelRequest();
        }
        if (thumbnailRequest != null) {
            thumbnailRequest.cancelRequest();
        }
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = parallaxListView.getParallaxHeight();
        Log.d("RestaurantDetails", "restaurant: " + restaurant);
        if (restaurant != null) {
            Log.d("RestaurantDetails", "restaurant images: " + restaurant.images + ", length: " + restaurant.images.length + ", first image: "
                    + (restaurant.images.length == 0 ? null : restaurant.images[0]));
        }
        final String[] images = restaurant.images;
        // Only the first image is used. With an empty array nothing is requested, although the
        // earlier requests have still been cancelled.
        final String imageUrl = images.length == 0 ? null : images[0];
        if (imageUrl != null) {
            // A 64 dp square in pixels; at a density of 2.0 that is 128 × 128. The main image is
            // then sized to the screen width by the parallax header height.
            final int thumbSize = (int) (64 * getResources().getDisplayMetrics().density);
            String url = commManager.imageUrl(imageUrl, thumbSize, thumbSize, true);
            thumbnailRequest = commManager.getImageLoader().get(url, thumbnailListener, thumbSize, thumbSize);
            url = commManager.imageUrl(imageUrl, width, height, true);
            Log.d("ChattableMapFragment", "loading image from: " + url);
            mainImageRequest = commManager.getImageLoader().get(url,
                    mainImageListener,
                    width, height);
        }
    }

    void onCheckInsLoaded(final UserCheckIns checkIns) {
        Log.d("RestaurantDetails", "docheckins loaded: " + checkIns + " checked in: " + checkIns.containsRestaurant(restaurant.id));
        userCheckIns = checkIns;
        // The label shows check out when this restaurant's id is among the user's check-ins, and
        // check in otherwise.
        if (checkIns.containsRestaurant(restaurant.id)) {
            checkInButtonText.setText(R.string.check_out);
        } else {
            checkInButtonText.setText(R.string.action_check_in_now);
        }
    }

    @Override
    public void onClientReady(final User user) {
        userInfo = user;
    }

    public void cacheBitmap(final Long id, final Bitmap bitmap) {
        // The first bitmap stored for an id is kept; later bitmaps for the same id are ignored
        // until it is evicted.
        if (getCachedBitmap(id) == null) {
            mMemoryCache.put(id, bitmap);
        }
    }

    private com.android.volley.toolbox.ImageLoader.ImageContainer mainImageRequest;
    private com.android.volley.toolbox.ImageLoader.ImageContainer thumbnailRequest;

    void toggleCheckIn() {
        // While userCheckIns is null the restaurant counts as not checked in. A check-out needs
        // only a login, but a check-in must pass canCheckIn. The screen view is tracked before the
        // call starts.
        if (userCheckIns != null && userCheckIns.containsRestaurant(restaurant.id)) {
            if (checkInGuard.ensureLoggedIn(restaurant, this, getFragmentManager())) {
                checkOutCall.checkOut();
            }
        } else if (checkInGuard.canCheckIn(restaurant, this, getFragmentManager())) {
            ChattableApplication.trackScreenView(this, "/check-in/" + restaurant.id + "-" + restaurant.name);
            checkInCall.checkIn();
        }
    }

    void onThumbnailLoaded(final com.android.volley.toolbox.ImageLoader.ImageContainer container) {
        final Bitmap bitmap = container.getBitmap();
        // The bitmap may be null on Volley's immediate callback; it is passed on unchanged.
        detailsAdapter.setPhoto(bitmap);
    }

    void onCheckInError(final com.android.volley.VolleyError error) {
        Log.d("RestaurantDetails", "error checking in", error);
        ErrorDialogFactory.create(this, error).show();
    }

    void onRestaurantLoaded(final Restaurant loadedRestaurant) {
        Log.d("RestaurantDetails", "restaurant loaded: " + loadedRestaurant);
        restaurant = loadedRestaurant;
        restaurantLoaded = true;
        detailsAdapter.refresh();
        refreshAdapter();
        // Check-ins are user-specific, so they are fetched only once a user is known.
        if (userInfo != null) {
            checkInsLoader.load();
        }
    }

    protected void initImageCache() {
        if (mMemoryCache == null) {
            // Maximum heap in kilobytes, of which an eighth becomes the cache size; with a 64 MB
            // heap that is 65536 / 8 = 8192.
            final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = memClass / 8;
            mMemoryCache = new BitmapCache(this, cacheSize);
        }
    }

    void onCheckOutError(final com.android.volley.VolleyError error) {
        Log.d("RestaurantDetails", "error checking out", error);
        ErrorDialogFactory.create(this, R.string.error_checking_out, error).show();
    }

    void onCheckInSuccess() {
        Log.d("RestaurantDetails", "Check in success");
        // The restaurant is reloaded, and the check-in load is cancelled and started again so the
        // list reflects the new state. The button label changes at once, without waiting for that
        // load.
        restaurantLoader.loadRestaurant(restaurant.id);
        checkInsLoader.cancel();
        checkInsLoader.load();
        Toast.makeText(this, R.string.checked_in, Toast.LENGTH_SHORT).show();
        checkInButtonText.setText(R.string.check_out);
    }

    void onCheckInsLoadError(final com.android.volley.VolleyError error) {
        Log.d("RestaurantDetails", "error loading check-ins", error);
        ErrorDialogFactory.create(this, error).show();
    }

    void onCheckOutSuccess() {
        Log.d("RestaurantDetails", "Check out success");
        restaurantLoader.loadRestaurant(restaurant.id);
        checkInsLoader.cancel();
        checkInsLoader.load();
        Toast.makeText(this, R.string.checkout_successful, Toast.LENGTH_SHORT).show();
        checkInButtonText.setText(R.string.action_check_in_now);
    }

    void onThumbnailError(final com.android.volley.VolleyError error) {
        // A failed thumbnail load only clears the photo and shows no dialog.
        detailsAdapter.setPhoto(null);
    }

    void openReservation() {
        // Set before the login check, so onLoginFinished returns here after a login.
        pendingAction = PENDING_RESERVATION;
        if (userInfo == null) {
            LoginDialogFragment.newInstance(this).show(getFragmentManager(), "login_dialog");
        } else {
            ChattableApplication.trackScreenView(this, "/make-reservation/" + restaurant.id + "-" + restaurant.name);
            final Intent intent = ReservationActivity.newViewIntent(this, restaurant);
            startActivityForResult(intent, RESERVATION_ACTIVITY);
        }
    }

    void openReservationDetails() {
        startActivity(ReservationDetailListActivity.newViewIntent(this, restaurant));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A RESULT_OK from ReservationActivity reloads the restaurant. Any other request code goes
        // to the login dialog fragment, if it is showing.
        if (requestCode == RESERVATION_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                restaurantLoader.loadRestaurant(restaurant.id);
            }
        } else {
            final Fragment fragment = getFragmentManager().findFragmentByTag("login_dialog");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.check_in_button:
                onCheckInClicked();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared cache must exist before any image can be loaded or cached.
        initImageCache();
        userInfo = SessionManager.getInstance(this).addListener(this);

        final Intent intent = getIntent();
        final String action = intent.getAction();
        Log.d("Details", "intent: " + intent + ", action: " + action + ", savedInstanceState: " + savedInstanceState);

        switch (action) {
            case Intent.ACTION_VIEW:
                restaurant = intent.getParcelableExtra("com.telnetro.chattable.EXTRA_RESTAURANT");
                final boolean showReservationActivity = intent.getBooleanExtra("com.telnetro.chattable.EXTRA_SHOW_RESERVATION_ACTIVITY", false);
                Log.d("RestaurantDetails", "showReservationActivity: " + showReservationActivity);
                if (showReservationActivity) {
                    // Runs before the tasks and views exist; openReservation reads only restaurant
                    // and userInfo.
                    openReservation();
                }
                // Saved values replace the restaurant that came with the intent.
                if (savedInstanceState != null) {
                    restaurantLoaded = savedInstanceState.getBoolean("loaded_restaurant");
                    userCheckIns = savedInstanceState.getParcelable("user_checkins");
                    restaurant = savedInstanceState.getParcelable("restaurant");
                }
                checkInGuard = new CheckInGuard(this);
                checkInCall = new RestaurantDetailsCheckInTask(this, getFragmentManager(), "checkin_call");
                checkOutCall = new RestaurantDetailsCheckOutTask(this, getFragmentManager(), "checkout_call");
                restaurantLoader = new RestaurantLoader(this, getFragmentManager(), "restaurant_call");
                checkInsLoader = new UserCheckInsLoader(this, getFragmentManager(), "user_check_ins");
                checkInCall.restore();
                checkOutCall.restore();
                restaurantLoader.restore();
                checkInsLoader.restore();
                detailsAdapter = new RestaurantDetailsAdapter(this);
                commManager = ApiProvider.getInstance(this);

                setContentView(R.layout.activity_restaurant_details);
                parallaxListView = (ParallaxListView) findViewById(R.id.restaurant_info_list);
                parallaxListView.setAdapter(detailsAdapter);
                checkInButton = findViewById(R.id.check_in_button);
                checkInButton.setOnClickListener(this);

                checkInButtonText = (TextView) findViewById(R.id.check_in_button_text);

                // Needs both parallaxListView and commManager, so it must come after they are set.
                loadImages();

                if (action.equals(Intent.ACTION_VIEW) && intent.getBooleanExtra("com.telnetro.chattable.EXTRA_CHECKIN", false)) {
                    toggleCheckIn();
                }
                // The screen view is tracked only on a fresh creation, not after recreation.
                if (savedInstanceState == null) {
                    ChattableApplication.trackScreenView(this, "/restaurant/" + restaurant.id + "-" + restaurant.name);
                }
                break;
            default:
                Log.w("RestaurantDetails", "unknown intent action, finishing");
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // Only stores the intent for getIntent; the restaurant shown does not change.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        if (item.getItemId() == R.id.action_reserve) {
            openReservation();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the restaurant on every resume, whether or not it was loaded before.
        restaurantLoader.loadRestaurant(restaurant.id);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loaded_restaurant", restaurantLoaded);
        outState.putParcelable("restaurant", restaurant);
        outState.putParcelable("user_checkins", userCheckIns);
    }

    @Override
    protected void onStart() {
        super.onStart();

        checkInsLoader.register();
        checkInCall.register();
        checkOutCall.register();
        restaurantLoader.register();

        // The first load starts only if none is pending and none has finished yet.
        if (!restaurantLoader.hasRequest() && !restaurantLoaded) {
            Log.d("RestaurantDetails", "restaurants not loaded, starting load with id: " + restaurant.id);
            restaurantLoader.loadRestaurant(restaurant.id);
        }

        refreshAdapter();
        Log.d("RestaurantDetails", "check-ins: " + userCheckIns + ", mUserInfo: " + userInfo);
        // Check-ins are loaded when a user is known, none are kept and none are pending.
        if (userInfo != null && userCheckIns == null && !checkInsLoader.hasRequest()) {
            Log.d("RestaurantDetails", "loading check-ins");
            checkInsLoader.load();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        restaurantLoader.cancelRequest(isFinishing());
        checkInCall.cancelRequest(isFinishing());
        checkOutCall.cancelRequest(isFinishing());
        checkInsLoader.cancelRequest(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreate.
        SessionManager.getInstance(this).removeListener(this);
    }
}
