/*
 * Reacts to any token by opening the system location settings screen for a result with request
 * code 0, ignoring the token itself.
 */
package com.telnetro.chattable;

import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

import com.telnetro.common.TokenListener;

class LocationSettingsListener implements TokenListener {
  final MainActivity activity;

  LocationSettingsListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToken(Parcelable token) {
    activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
  }
}
