package com.telnetro.chattable;

import android.os.Bundle;

/**
 * Callback to get access to the dialog arguments once the user has logged in
 */
public interface LoginDialogListener {

  /**
   * Will be called once the user has logged in
   * @param userArgs Arguments passed to the dialog
   */
  public void onLoginFinished(Bundle userArgs);

}
