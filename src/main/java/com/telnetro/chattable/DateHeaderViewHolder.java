/*
 * Holds a sticky date header's text view so a recycled header can be refilled.
 */
package com.telnetro.chattable;

import android.widget.TextView;

class DateHeaderViewHolder {
    final ReservationDetailAdapter adapter;

    DateHeaderViewHolder(ReservationDetailAdapter adapter) {
        this.adapter = adapter;
    }
    TextView dateView;
}
