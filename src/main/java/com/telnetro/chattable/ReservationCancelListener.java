/*
 * Receives the reservation whose cancellation the user confirmed in a list row.
 */
package com.telnetro.chattable;

import com.telnetro.chattable.comm.UserReservations;

interface ReservationCancelListener {
    public void onReservationCancelled(UserReservations.RestaurantReservation reservation);
}
