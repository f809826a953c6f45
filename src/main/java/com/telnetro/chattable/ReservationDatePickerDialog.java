/*
 * Date picker for reservations that enables its done button only when the chosen day is not before
 * today and the restaurant has opening hours on that weekday. Picking a day and resuming the
 * dialog both rerun the check. The button is found in onViewCreated, and setRestaurant has to be
 * called before either check runs, since both read restaurant.
 */
package com.telnetro.chattable;

import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.date.MonthAdapter;
import com.telnetro.chattable.comm.AvailableOpeningHours;
import com.telnetro.chattable.comm.Restaurant;

import java.util.Calendar;

public class ReservationDatePickerDialog extends DatePickerDialog {

    Restaurant restaurant;
    Button doneButton;
    Calendar today = Calendar.getInstance();
    // Starts at today's very time, so that picking today does not count as a past day.
    Calendar selectedDate = (Calendar) today.clone();

    public static ReservationDatePickerDialog newInstance(OnDateSetListener callBack, int year, int month, int day) {
        ReservationDatePickerDialog dialog = new ReservationDatePickerDialog();
        dialog.initialize(callBack, year, month, day);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Limits picking to the current calendar year and the next one: a current year Y allows Y
        // and Y + 1.
        dialog.setYearRange(currentYear, currentYear + 1);
        return dialog;
    }

    /**
     * One reused UTC Time, used only to work out the weekday of a picked date.
     */
    private final Time time = new Time("UTC");

    private void updateDoneButton(int day, int month, int year) {
        time.set(day, month, year);
        // normalize computes weekDay from the day, month and year just set; passing true makes it
        // ignore daylight saving.
        time.normalize(true);
        int weekdayNumber = time.weekDay;
        AvailableOpeningHours availableOpeningHours = restaurant.getAvailableHours(weekdayNumber);
        // A weekday counts as open only with a non-null entry holding at least one hour slot.
        boolean hasOpeningHours = availableOpeningHours != null && availableOpeningHours.hours.length > 0;
        doneButton.setEnabled(hasOpeningHours);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        Log.d("ReservationDatePickerDialog", "onDayOfMonthSelected y: " + year + "-" + month + "-" + day);
        selectedDate.set(year, month, day);
        super.onDayOfMonthSelected(year, month, day);
        // Only days earlier than today are disabled here; today and later days go on to the
        // weekday check.
        if (selectedDate.before(today)) {
            // past
            doneButton.setEnabled(false);
        }
        else {
            updateDoneButton(day, month, year);
        }
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public void onResume() {
        super.onResume();
        MonthAdapter.CalendarDay dateState = getSelectedDay();
        // Reapplies the rule for the day already selected so the button matches it when the dialog
        // shows again; this path checks opening hours only.
        updateDoneButton(dateState.day, dateState.month, dateState.year);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doneButton = (Button) view.findViewById(R.id.done);
    }
}
