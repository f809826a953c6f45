/*
 * Click handler that RestaurantInfoViewHolder sets on the upcoming-reservations header when the
 * restaurant has reservations; each tap calls openReservationDetails().
 */
package com.telnetro.chattable;

import android.view.View;

class ReservationsHeaderClickListener implements View.OnClickListener {
	final RestaurantInfoViewHolder holder;
	final RestaurantDetailsActivity activity;

	ReservationsHeaderClickListener(RestaurantInfoViewHolder holder, RestaurantDetailsActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openReservationDetails();
	}
}
