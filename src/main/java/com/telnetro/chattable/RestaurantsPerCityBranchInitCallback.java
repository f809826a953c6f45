package com.telnetro.chattable;

import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

// Callback to Branch that is triggered when the initialization is done. Opens the linked path
// when the session was started from a Branch link.
class RestaurantsPerCityBranchInitCallback implements Branch.BranchReferralInitListener {

    final RestaurantsPerCityActivity activity;

    RestaurantsPerCityBranchInitCallback(RestaurantsPerCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        // Params are read only when error is null. Otherwise only the error text is logged.
        if (error == null) {
            Log.w("PerCityActivity", "Branch onInitFinished with params: " + referringParams.toString());
            // params are the deep linked params associated with the link that the user clicked
            if (referringParams.optBoolean("+clicked_branch_link")) {
                activity.branchLinkHandler.handlePath(referringParams.optString("path"));
            }
        } else {
            Log.e("PerCityActivity", error.getMessage());
        }
    }
}
