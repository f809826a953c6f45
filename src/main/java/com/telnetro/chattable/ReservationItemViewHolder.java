/*
 * Caches a reservation row's time, city and flag views so recycled rows skip the lookups.
 */
package com.telnetro.chattable;

import android.widget.ImageView;
import android.widget.TextView;

class ReservationItemViewHolder {
    final ReservationDetailAdapter adapter;
    TextView timeView;
    TextView cityView;
    ImageView flagView;

    ReservationItemViewHolder(ReservationDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
