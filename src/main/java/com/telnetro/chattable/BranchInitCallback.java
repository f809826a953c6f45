package com.telnetro.chattable;

import android.util.Log;

import b.a.a.r;
import b.a.a.z;

import org.json.JSONObject;

class BranchInitCallback implements r {
  final MainActivity activity;

  BranchInitCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(JSONObject referringParams, z error) {
    if (error == null) {
      Log.w("MainActivity", "Branch onInitFinished with params: " + referringParams.toString());
      // Routing happens only when "+clicked_branch_link" is true. The "path" value, empty when
      // absent, goes to the link handler.
      boolean clickedBranchLink = referringParams.optBoolean("+clicked_branch_link");
      if (clickedBranchLink) {
        activity.branchLinkHandler.handlePath(referringParams.optString("path"));
      }
    } else {
      Log.e("MainActivity", error.a());
    }
  }
}
