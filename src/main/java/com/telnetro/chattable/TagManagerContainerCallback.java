package com.telnetro.chattable;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Callback for Google Tag Manager. Sets the newly loaded container holder for use by
 * {@link TagManagerHolder}
 */
class TagManagerContainerCallback implements ResultCallback<ContainerHolder> {
  final MainActivity activity;

  TagManagerContainerCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(ContainerHolder containerHolder) {
    // The holder is stored even when loading failed. The check below only decides whether an error
    // is logged.
    TagManagerHolder.setContainerHolder(containerHolder);
    if (!containerHolder.getStatus().isSuccess()) {
      Log.e("GoogleTagManager", "Something went wrong loading container");
    } else {
      TagManagerHolder.setContainerHolder(containerHolder);
    }
  }
}
