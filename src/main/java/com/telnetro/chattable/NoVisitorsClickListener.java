/*
 * Click handler for the placeholder row shown when nobody is checked in; each tap calls the
 * activity's onCheckInClicked().
 */
package com.telnetro.chattable;

import android.view.View;

final class NoVisitorsClickListener implements View.OnClickListener {
	final RestaurantDetailsActivity activity;

	NoVisitorsClickListener(RestaurantDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onCheckInClicked();
	}
}
