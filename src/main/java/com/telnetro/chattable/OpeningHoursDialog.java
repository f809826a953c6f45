/*
 * Shows a single-choice list of a restaurant's available hours for a given day and reports the
 * chosen hour through a SelectionCallback. The date is turned into a weekday, and the restaurant
 * supplies the hours for it. Three listeners share one AtomicInteger that holds the selected row.
 */
package com.telnetro.chattable;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.telnetro.chattable.comm.AvailableOpeningHours;
import com.telnetro.chattable.comm.Restaurant;

import java.util.concurrent.atomic.AtomicInteger;

public final class OpeningHoursDialog {
    private static Time time = new Time();

    public static void show(Context context, int monthDay, int month, int year, Restaurant restaurant, SelectionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Time counts months from 0, and normalize fills in weekDay from the day, month and year.
        time.set(monthDay, month, year);
        time.normalize(true);
        int weekDay = time.weekDay;

        AvailableOpeningHours hours;

        if (DateUtils.isToday(time.toMillis(true))) {
            // check today's hours
            hours = restaurant.getAvailableHoursToday(weekDay);
        } else {
            // check other day's hours
            hours = restaurant.getAvailableHours(weekDay);
        }

        // When there are no hours nothing is shown, so neither callback method is called.
        if (hours == null || hours.hours.length == 0) return;

        final String[] items = hours.hours;
        // Starts at 0 to match the row that setSingleChoiceItems checks by default.
        final AtomicInteger selectedIndex = new AtomicInteger(0);

        builder.setSingleChoiceItems(items, 0, new SelectedIndexListener(selectedIndex));
        builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(selectedIndex, items, callback));

        // The dismiss listener is attached to the shown dialog, so it fires however the dialog
        // closes.
        builder.show().setOnDismissListener(new DismissListener(callback));
    }
}
