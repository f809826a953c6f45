/*
 * Positive button of the share-location dialog; opens the system location settings through the
 * guard.
 */
package com.telnetro.chattable;

import android.content.DialogInterface;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	final CheckInGuard guard;

	OpenSettingsClickListener(CheckInGuard guard) {
		super();
		this.guard = guard;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		guard.openLocationSettings();
	}
}
