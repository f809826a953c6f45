/*
 * Hides MainActivity's notification popup on click, clearing its notificationShown flag first and
 * then dismissing the popup.
 */
package com.telnetro.chattable;

import android.view.View;

/**
 * Click handler that dismisses the notification
 */
class DismissClickListener implements View.OnClickListener {
  final MainActivity activity;

  DismissClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.notificationShown = false;
    activity.notificationPopup.dismiss();
  }
}
