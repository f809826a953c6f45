package com.telnetro.chattable;

import android.util.Log;

import org.json.JSONObject;

import b.a.a.r;
import b.a.a.z;

class BranchInitCallback2 implements r {
    final ReservationsListActivity activity;

    BranchInitCallback2(ReservationsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject referringParams, z error) {
        if (error == null) {
            Log.w("ReservationsList", "Branch onInitFinished with params: " + referringParams.toString());
            // Params without the click flag, or with it false, are ignored.
            if (referringParams.optBoolean("+clicked_branch_link")) {
                String path = referringParams.optString("path");
                activity.stateHelper.handlePath(path);
            }
        } else {
            // On error the activity is not notified, and the message is only logged.
            Log.e("ReservationsList", error.a());
        }
    }
}
