// Stand-in for the Branch SDK io.branch.referral.Branch: initSession reads the deep link that
// opened the activity (e.g. chattable://open/restaurant/12) and reports its path as the link's
// params, {"+clicked_branch_link": true, "path": "restaurant/12"}, or
// {"+clicked_branch_link": false} when there is no link. No network.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;

    public static Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            params.put("+clicked_branch_link", data != null);
            if (data != null) {
                String path = data.getPath() == null ? "" : data.getPath();
                params.put("path", path.startsWith("/") ? path.substring(1) : path);
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        callback.onInitFinished(params, error);
        return true;
    }
}
