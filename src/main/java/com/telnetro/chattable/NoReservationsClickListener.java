/*
 * Click handler for the placeholder row shown when there are no reservations; each tap calls the
 * activity's openReservation().
 */
package com.telnetro.chattable;

import android.view.View;

final class NoReservationsClickListener implements View.OnClickListener {
	final RestaurantDetailsActivity activity;

	NoReservationsClickListener(RestaurantDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openReservation();
	}
}
