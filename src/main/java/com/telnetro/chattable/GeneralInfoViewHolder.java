/*
 * Holder for the general-info list row; all of its behavior comes from RestaurantViewHolder.
 */
package com.telnetro.chattable;

import android.view.View;

class GeneralInfoViewHolder extends RestaurantViewHolder {
	public GeneralInfoViewHolder(View view) {
		super(view);
	}
}
