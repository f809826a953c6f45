/*
 * Handles the end of Branch session start for the reservations list. On success it logs the
 * referring parameters and, when they report a clicked Branch link, passes that link's path to the
 * activity's branch link handler; on error it logs the message.
 */
package com.telnetro.chattable;

import android.util.Log;

import org.json.JSONObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

class ReservationsListBranchInitCallback implements Branch.BranchReferralInitListener {
    final ReservationsListActivity activity;

    ReservationsListBranchInitCallback(ReservationsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        if (error == null) {
            Log.w("ReservationsList", "Branch onInitFinished with params: " + referringParams.toString());
            // optBoolean is false when the key is missing or not a boolean, so only a reported
            // link click goes on.
            if (referringParams.optBoolean("+clicked_branch_link")) {
                String path = referringParams.optString("path");
                activity.branchLinkHandler.handlePath(path);
            }
        } else {
            Log.e("ReservationsList", error.getMessage());
        }
    }
}
