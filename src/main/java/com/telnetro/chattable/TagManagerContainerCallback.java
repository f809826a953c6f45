package com.telnetro.chattable;

import android.util.Log;

import com.google.android.gms.common.api.z;
import com.google.android.gms.d.g;

/**
 * Callback for Google Tag Manager. Sets the newly loaded client for use by
 * {@link TagManagerHolder}
 */
class TagManagerContainerCallback implements z<g> {
  final MainActivity activity;

  TagManagerContainerCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(g containerHolder) {
    // The holder is stored even when loading failed. The check below only decides whether an error
    // is logged.
    TagManagerHolder.setClient(containerHolder);
    if (!containerHolder.b().e()) {
      Log.e("GoogleTagManager", "Something went wrong loading container");
    } else {
      TagManagerHolder.setClient(containerHolder);
    }
  }
}
