/*
 * Callback through which a list row asks for a check-in or a reservation.
 */
package com.telnetro.chattable;

import com.telnetro.chattable.comm.Restaurant;

public interface RestaurantActionListener {
    void onCheckInRequested(Restaurant restaurant);

    void onReservationRequested(Restaurant restaurant);
}
