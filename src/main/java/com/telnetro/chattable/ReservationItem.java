/*
 * Holds one reservation row's date, time, country code and city, plus the activity it belongs to.
 */
package com.telnetro.chattable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

class ReservationItem {
    final ReservationDetailListActivity activity;
    public LocalDate date;
    public LocalTime time;
    public String countryCode;
    public String city;

    ReservationItem(ReservationDetailListActivity activity) {
        this.activity = activity;
    }
}
