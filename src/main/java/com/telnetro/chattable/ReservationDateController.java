/*
 * Drives a two-step reservation pick: a date picker dialog, then an opening-hours dialog for the
 * chosen day, with each result reported to a DateTimeListener. showDatePicker opens the date
 * dialog on today's date, and onDateSet stores the picked date and tells the listener. acceptDate
 * or setRestaurantAndSubmit open the hours dialog, whose choice comes back through
 * PickedHourCallback into setPickedHour. The restaurant and picked values are shared fields, kept
 * across recreation by saveState and restoreState under fixed bundle keys.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;

import com.android.datetimepicker.date.DatePickerDialog;
import com.telnetro.chattable.comm.Restaurant;

public class ReservationDateController implements DatePickerDialog.OnDateSetListener {
    final DateTimeListener listener;
    private final FragmentManager fragmentManager;
    private Context context;

    private Restaurant restaurant;
    private int pickedYear;
    private int pickedDay;
    private int pickedMonth;
    private String pickedHour;

    ReservationDateController(Context context, FragmentManager fragmentManager,
            final DateTimeListener listener) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads whatever date fields are set, so a date should be stored first; otherwise the int
     * defaults of zero are passed.
     */
    private void submitDate() {
        OpeningHoursDialog.show(context, pickedDay, pickedMonth,
                pickedYear, restaurant,
                new PickedHourCallback(this));
    }

    /**
     * With a bundle, the picked values come back from it; with null, the fields keep their current
     * values. Either way, a date dialog the fragment manager still holds under rh.date_picker is
     * given this controller and the restored restaurant again, so its result reaches onDateSet.
     */
    public void restoreState(Bundle savedInstanceState) {
        if ( savedInstanceState != null ) {
            pickedYear = savedInstanceState.getInt("rh.picked_year");
            pickedDay = savedInstanceState.getInt("rh.picked_day");
            pickedMonth = savedInstanceState.getInt("rh.picked_month");
            pickedHour = savedInstanceState.getString("rh.picked_hour");
            restaurant = savedInstanceState.getParcelable("rh.restaurant");
        }
        ReservationDatePickerDialog datePickerDialog =
                (ReservationDatePickerDialog) fragmentManager
                .findFragmentByTag("rh.date_picker");
        if ( datePickerDialog != null ) {
            datePickerDialog.setOnDateSetListener(this);
            datePickerDialog.setRestaurant(restaurant);
        }
    }

    /**
     * Stores the date and tells the listener but does not open the hours dialog; that needs
     * acceptDate or setRestaurantAndSubmit.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        pickedYear = year;
        pickedMonth = month;
        pickedDay = day;
        if ( listener != null )
            listener.onDateChosen(restaurant, pickedDay, pickedMonth, pickedYear);
    }

    public void showDatePicker(Restaurant restaurant) {
        this.restaurant = restaurant;

        // Time.setToNow gives today's date with a zero-based month (0 is January), used as the
        // dialog's initial selection.
        Time time = new Time();
        time.setToNow();
        ReservationDatePickerDialog datePickerDialog =
                ReservationDatePickerDialog.newInstance(this, time.year, time.month, time.monthDay);
        datePickerDialog.setRestaurant(this.restaurant);
        // This tag must match the one restoreState looks up, or a recreated dialog would not be
        // reattached.
        datePickerDialog.show(fragmentManager, "rh.date_picker");
    }

    /**
     * Replaces the restaurant and the date in one call, then opens the hours dialog at once.
     */
    public void acceptDate(Restaurant restaurant, int year, int month, int day) {
        this.restaurant = restaurant;
        pickedYear = year;
        pickedMonth = month;
        pickedDay = day;
        submitDate();
    }

    /**
     * Keeps the date already stored, from an earlier pick or a restored bundle, and opens the
     * hours dialog for the new restaurant.
     */
    public void setRestaurantAndSubmit(Restaurant restaurant) {
        this.restaurant = restaurant;
        submitDate();
    }

    /**
     * The listener gets whichever restaurant is stored at the moment the hour arrives.
     */
    void setPickedHour(String time) {
        this.pickedHour = time;
        if ( listener != null )
            listener.onTimeChosen(restaurant, pickedHour);
    }

    /**
     * Writes the keys restoreState reads; pickedHour and restaurant can still be null here if
     * nothing was picked yet.
     */
    protected void saveState(Bundle outState) {
        outState.putParcelable("rh.restaurant", restaurant);
        outState.putInt("rh.picked_year", pickedYear);
        outState.putInt("rh.picked_day", pickedDay);
        outState.putInt("rh.picked_month", pickedMonth);
        outState.putString("rh.picked_hour", pickedHour);
    }
}
