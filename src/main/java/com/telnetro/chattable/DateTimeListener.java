/*
 * Callbacks for a reservation pick: first the chosen day, month and year, then the chosen hour
 * string.
 */
package com.telnetro.chattable;

import com.telnetro.chattable.comm.Restaurant;

interface DateTimeListener {
    void onDateChosen(Restaurant restaurant, int pickedDay, int pickedMonth, int pickedYear);
    void onTimeChosen(Restaurant restaurant, String pickedHour);
}
