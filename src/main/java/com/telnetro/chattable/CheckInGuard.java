package com.telnetro.chattable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.session.SessionManager;

/**
 * This class deals with the ugliness that is required before
 * a user can attempt to check in. If necessary, this class
 * will present the appropriate dialogs to the user and notify
 * the user if some requirements still aren't met.
 */
public class CheckInGuard {
	
	/**
	 * The session is looked up once, when the guard is created.
	 */
	SessionManager session;
	Context context;
	
	CheckInGuard(Context context) {
		this.context = context;
		session = SessionManager.getInstance(context);
	}
	
	private void showLoginDialog(Restaurant restaurant, LoginDialogListener callback, FragmentManager fm) {
		Bundle arguments = new Bundle();
		arguments.putParcelable("restaurant", restaurant);
		LoginDialogFragment.newInstanceWithArguments(callback, arguments).show(fm, "login_dialog");
	}
	
	void showDistanceNotMetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.checkin_not_allowed)
				.setMessage(context.getString(R.string.distance_not_met));
		
		builder.setNegativeButton(android.R.string.ok, null);
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Returns a value indicating if the check in is possible. If not, it will show dialogs (depending on what is missing).
	 * It also handles flows for the user to check-in.
	 * @param restaurant The restaurant to check in to.
	 * @param dialogCallback The callback to notify when a login was succesful.
	 * @param fm Required for showing dialogs.
	 * @return Returns a value indicating if there's a possibility of checking in.
	 */
	public boolean canCheckIn(Restaurant restaurant, LoginDialogListener dialogCallback, FragmentManager fm) {
		// The checks run in a fixed order: location enabled, then distance, then login. The first
		// failing check shows its dialog and returns false.
		boolean result = false;
		// if location is disabled, it isn't possible to position the client..
		if (!LocationActivity.isLocationEnabled(context) ) {
			showShareLocationDialog();
		} else {
			// If we're out of range,
			// we cannot check in to the given restaurant.
			if(!LocationUtils.isNearby(restaurant.location)) {
				showDistanceNotMetDialog();
			} else {
				// If we're not logged in,
				// present the login dialog and handle checkin logic
				// in the callback.
				if(!session.isLoggedIn()) {
					showLoginDialog(restaurant, dialogCallback, fm);
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * The positive button opens the system location settings.
	 */
	void showShareLocationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.checkin_not_allowed)
				.setMessage(context.getString(R.string.share_location))
				.setPositiveButton(R.string.action_settings, new OpenSettingsClickListener(this))
				.setNegativeButton(android.R.string.cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns whether the user is logged in. If not, it will show the login dialog and return false.
	 * @param restaurant The restaurant to check in to.
	 * @param dialogCallback The callback to notify when a login was succesful.
	 * @param fm Required for showing dialogs.
	 * @return Returns a value indicating if the user is logged in.
	 */
	public boolean ensureLoggedIn(Restaurant restaurant, LoginDialogListener dialogCallback, FragmentManager fm) {
		boolean result = true;
		// If we're not logged in,
		// present the login dialog and handle checkin logic
		// in the callback.
		if(!session.isLoggedIn()) {
			showLoginDialog(restaurant, dialogCallback, fm);
			result = false;
		}
		return result;
	}
	
	void openLocationSettings() {
		// The context must be an Activity. Any other context throws a ClassCastException here.
		Activity activity = (Activity) context;
		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Request code 0. The result is handled by the activity, not by this class.
		activity.startActivityForResult(intent, 0);
	}
}
