/*
 * Creates a new reservation or edits an existing one for a restaurant. onCreate picks the mode
 * from the intent action (VIEW for new, EDIT for existing, any other action finishes), overlays
 * saved state, then builds the date/time controller and two request tasks and binds the views.
 * Picking follows an order: the time view is enabled only after a date is set, and the reserve
 * button only after a time is set. onStart takes the signed-in account from SessionManager,
 * finishing if there is none, and onResume reloads the restaurant every time. Submitting requires
 * a phone number, and in edit mode an actual change. A successful save stores the phone on the
 * account and finishes with RESULT_OK.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.comm.UserReservations;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.dialog.ErrorDialogFactory;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ReservationActivity extends Activity implements View.OnClickListener, AccountListener, DateTimeListener {

    Restaurant restaurant;
    /**
     * Set only in edit mode; hasChanges compares the user's choices against it.
     */
    UserReservations.RestaurantReservation existingReservation;
    boolean isEditing;
    ChattableApi api;
    ReservationSubmitTask reservationCall;
    ReservationRestaurantTask restaurantCall;
    User account;
    private ReservationDateController dateTimePicker;
    private TextView dateView;
    private TextView timeView;
    private EditText phoneInput;
    private View phoneWhyInfo;
    private TextView cantMakeView;
    private Button reserveButton;
    /**
     * updateDate passes month straight to GregorianCalendar, which counts months from 0.
     */
    private int year, month, dayOfMonth;
    /**
     * Time as "HH:mm". It comes from formatTime, or is taken as-is from onTimeChosen.
     */
    private String selectedTime;

    /**
     * ACTION_VIEW makes onCreate open a new reservation for this restaurant.
     */
    public static Intent newViewIntent(final Context context, final Restaurant restaurant) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, ReservationActivity.class);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESTAURANT", restaurant);
        return intent;
    }

    /**
     * The reservation's own restaurant goes in the restaurant extra, so both modes read the
     * restaurant from the same key.
     */
    public static Intent newEditIntent(final Context context, final UserReservations.RestaurantReservation reservation) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setClass(context, ReservationActivity.class);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESTAURANT", reservation.restaurant);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESERVATION", reservation);
        return intent;
    }

    /**
     * Pads both parts to two digits, e.g. 9 and 5 give "09:05". This lets hasChanges compare
     * against selectedTime as strings.
     */
    private String formatTime(int hour, int minute) {
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    /**
     * Arguments come in day, month, year order. The date is shown in the default locale's full
     * style, and time picking becomes possible.
     */
    private void updateDate(int day, int month, int year) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = day;

        GregorianCalendar cal = new GregorianCalendar(year, month, day);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        String date = dateFormat.format(cal.getTime());

        dateView.setText(date);
        timeView.setEnabled(true);
    }

    /**
     * highlight must occur in text. If indexOf returns -1, the span offsets are invalid and
     * setSpan throws. A null highlight, a restaurant without a phone number, leaves the text plain.
     */
    private void highlightText(TextView textView, String text, String highlight, int color) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        if (highlight == null) {
            return;
        }
        Spannable span = (Spannable) textView.getText();

        int offset = text.indexOf(highlight);
        int end = offset + highlight.length();

        span.setSpan(new ForegroundColorSpan(getResources().getColor(color)), offset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A change in day, month, year, time or phone counts. The phone counts only when the account
     * already stores one, so a first phone number alone is not a change. Needs existingReservation
     * and account to be set, which edit mode and onStart provide.
     */
    private boolean hasChanges(String phone) {
        return existingReservation.day != dayOfMonth
                || existingReservation.month != month
                || existingReservation.year != year
                || !formatTime(existingReservation.hour, existingReservation.minute).equals(selectedTime)
                || (account.phoneNumber != null && !account.phoneNumber.equals(phone));
    }

    private void updateTime(int hour, int minute) {
        setTimeText(formatTime(hour, minute));
    }

    private void setTimeText(String time) {
        selectedTime = time;
        timeView.setText(time);
        // Enabling the button here is what first allows submission, after a time has been picked.
        reserveButton.setEnabled(true);
    }

    private void showEditBlocked() {
        Toast.makeText(this, R.string.reservation_no_edit, Toast.LENGTH_LONG).show();
    }

    private void saveAccount() {
        User.putValues(SessionManager.getInstance(this).getEditor(), account);
    }

    /**
     * An empty phone only shows a toast. In edit mode, an unchanged reservation is blocked with a
     * toast. The screen view is tracked whenever the phone is non-empty, including the blocked
     * case.
     */
    void submitReservation() {
        String phone = phoneInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.reservation_missing_phone, Toast.LENGTH_LONG).show();
        } else {
            if (isEditing) {
                if (hasChanges(phone)) {
                    reservationCall.updateReservation(year, month, dayOfMonth, selectedTime, phone);
                } else {
                    showEditBlocked();
                }
            } else {
                reservationCall.submitReservation(year, month, dayOfMonth, selectedTime, phone);
            }
            // Path example: a restaurant with id 7 named "Bistro" gives
            // "/restaurant/7-Bistro/reservation".
            ChattableApplication.trackScreenView(this, "/restaurant/" + restaurant.id + "-" + restaurant.name + "/reservation");
        }
    }

    void showReservationError(VolleyError error) {
        Log.d("RestaurantDetails", "error creating reservation: " + error.getMessage(), error);
        ErrorDialogFactory.create(this, error).show();
    }

    /**
     * Replaces the restaurant used by later clicks, submissions and saved state. Views bound in
     * onCreate are not rebound.
     */
    void onRestaurantLoaded(Restaurant restaurant) {
        Log.d("RestaurantDetails", "restaurant loaded: " + restaurant);
        this.restaurant = restaurant;
    }

    @Override
    public void onDateChosen(Restaurant forRestaurant, int day, int month, int year) {
        updateDate(day, month, year);
    }

    @Override
    public void onTimeChosen(Restaurant forRestaurant, String time) {
        setTimeText(time);
    }

    /**
     * A null account from the session listener closes the screen, as onStart does.
     */
    @Override
    public void onClientReady(User account) {
        if (account == null) {
            finish();
        }
    }

    /**
     * The toast text depends on the mode, and RESULT_OK tells the caller a reservation was saved.
     */
    void onReservationSaved() {
        // The number is kept on the in-memory account only once the reservation is saved, and
        // written to preferences by saveAccount.
        account.phoneNumber = phoneInput.getText().toString();
        saveAccount();
        Toast.makeText(this, isEditing ? R.string.reservation_edit_success : R.string.reservation_success, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    void showRestaurantLoadError(VolleyError error) {
        ErrorDialogFactory.create(this, error).show();
    }

    @Override
    public void onBackPressed() {
        // Sets the same RESULT_CANCELED as the home button, so the caller can tell a cancel from a
        // save.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_date:
                dateTimePicker.showDatePicker(restaurant);
                break;
            case R.id.pick_time:
                // In edit mode, the controller also receives the stored year, month and day; a new
                // reservation passes only the restaurant.
                if (isEditing) {
                    dateTimePicker.acceptDate(restaurant, year, month, dayOfMonth);
                } else {
                    dateTimePicker.setRestaurantAndSubmit(restaurant);
                }
                break;
            case R.id.phone_why:
                if (phoneWhyInfo.getVisibility() == View.VISIBLE) {
                    phoneWhyInfo.setVisibility(View.GONE);
                } else {
                    phoneWhyInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cant_make:
                // Dials only when the restaurant has a number. ACTION_DIAL opens the dialer with
                // the number filled in and does not place the call.
                if (!TextUtils.isEmpty(restaurant.phoneNumber)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + restaurant.phoneNumber));
                    v.getContext().startActivity(intent);
                }
                break;
            case R.id.reserve_button:
                submitReservation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        switch (intent.getAction()) {
            case Intent.ACTION_VIEW:
                restaurant = intent.getParcelableExtra("com.telnetro.chattable.EXTRA_RESTAURANT");
                break;
            case Intent.ACTION_EDIT:
                restaurant = intent.getParcelableExtra("com.telnetro.chattable.EXTRA_RESTAURANT");
                existingReservation = intent.getParcelableExtra("com.telnetro.chattable.EXTRA_RESERVATION");
                isEditing = true;
                break;
            default:
                finish();
                return;
        }

        // After recreation, saved state overrides what the intent supplied.
        if (savedInstanceState != null) {
            restaurant = savedInstanceState.getParcelable("restaurant");
            existingReservation = savedInstanceState.getParcelable("reservation");
            isEditing = savedInstanceState.getBoolean("edit");
        }

        dateTimePicker = new ReservationDateController(this, getFragmentManager(), this);
        dateTimePicker.restoreState(savedInstanceState);
        restaurantCall = new ReservationRestaurantTask(this, getFragmentManager(), "restaurant_call");
        restaurantCall.restore();
        reservationCall = new ReservationSubmitTask(this, getFragmentManager(), "reservation_call");
        reservationCall.restore();
        api = ApiProvider.getInstance(this);

        setContentView(R.layout.activity_restaurant_reservation);

        reserveButton = (Button) findViewById(R.id.reserve_button);
        reserveButton.setOnClickListener(this);

        ReferenceRestaurantViewHolder generalInfoHolder = new ReferenceRestaurantViewHolder(findViewById(R.id.general_info));
        generalInfoHolder.bind(restaurant);
        generalInfoHolder.hideActions();

        dateView = (TextView) findViewById(R.id.pick_date);
        timeView = (TextView) findViewById(R.id.pick_time);
        phoneInput = (EditText) findViewById(R.id.pick_phone);
        cantMakeView = (TextView) findViewById(R.id.cant_make);
        cantMakeView.setOnClickListener(this);

        // The restaurant's phone is put into the message and then coloured. A null phone leaves
        // the text plain.
        highlightText(cantMakeView,
                getString(isEditing ? R.string.reservation_cant_edit : R.string.reservation_cant_make, restaurant.phoneNumber),
                restaurant.phoneNumber,
                R.color.ab_background_color);

        // A fresh layout has empty date and time views, so time picking and reserving start
        // disabled until the user picks them in order.
        if (dateView.getText().length() == 0) {
            timeView.setEnabled(false);
        }
        if (timeView.getText().length() == 0) {
            reserveButton.setEnabled(false);
        }

        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        findViewById(R.id.phone_why).setOnClickListener(this);
        phoneWhyInfo = findViewById(R.id.phone_why_info);

        // Edit mode fills in the stored date and time, which enables the time view and the reserve
        // button right away.
        if (isEditing) {
            reserveButton.setText(getString(R.string.action_edit_a_reservations));
            updateDate(existingReservation.day, existingReservation.month, existingReservation.year);
            updateTime(existingReservation.hour, existingReservation.minute);
            dateView.setEnabled(true);
            timeView.setEnabled(true);
            reserveButton.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
        // Returns true for every item, including ones it does not handle.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The restaurant is reloaded on every resume, looked up by its id.
        restaurantCall.loadRestaurant(restaurant.id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back.
        outState.putParcelable("restaurant", restaurant);
        outState.putParcelable("reservation", existingReservation);
        outState.putBoolean("edit", isEditing);
        dateTimePicker.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // addListener returns the current account, and onStop removes the listener.
        account = SessionManager.getInstance(this).addListener(this);

        if (account == null) {
            finish();
        } else {
            String savedPhone = account.phoneNumber;
            // Runs on every start, so a stored number replaces whatever the field held before.
            if (savedPhone != null) {
                phoneInput.setText(savedPhone);
            }
            reservationCall.register();
            restaurantCall.register();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SessionManager.getInstance(this).removeListener(this);
        reservationCall.cancelRequest(isFinishing());
        restaurantCall.cancelRequest(isFinishing());
    }
}
