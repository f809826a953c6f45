/*
 * Positive-button handler of the cancel-reservation dialog: it records a screen view built from
 * the restaurant's id and name, then hands the holder's reservation to the holder's cancel
 * listener.
 */
package com.telnetro.chattable;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    final ReservationViewHolder holder;
    CancelConfirmListener(ReservationViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Example path: restaurant 12 named Roma gives /cancel-reservation/12-Roma.
        ChattableApplication.trackScreenView(holder.itemView.getContext(),
                "/cancel-reservation/" +
                        holder.reservation.restaurant.id + "-" + holder.reservation.restaurant.name);
        holder.listener.onReservationCancelled(holder.reservation);
    }
}
