/*
 * Receives the Branch init result in MainActivity and, only when the session came from a clicked
 * Branch link, hands that link's path to the activity's BranchLinkHandler for routing.
 */
package com.telnetro.chattable;

import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

class MainBranchInitCallback implements Branch.BranchReferralInitListener {
  final MainActivity activity;

  MainBranchInitCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInitFinished(JSONObject referringParams, BranchError error) {
    if (error == null) {
      Log.w("MainActivity", "Branch onInitFinished with params: " + referringParams.toString());
      // optBoolean gives false when the key is absent, so sessions without a link click open
      // nothing.
      boolean clickedBranchLink = referringParams.optBoolean("+clicked_branch_link");
      if (clickedBranchLink) {
        activity.branchLinkHandler.handlePath(referringParams.optString("path"));
      }
    } else {
      Log.e("MainActivity", error.getMessage());
    }
  }
}
