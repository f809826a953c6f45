// Stand-in for Google Play services' com.google.android.gms.tagmanager.TagManager: one per
// application, with one DataLayer. There is no server, so a container load succeeds at once.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static final String LOGTAG = "TagManager";
    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /** Loads the container at once, with a success status. */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Log.i(LOGTAG, "container " + containerId + " loaded");
        final Status status = new Status(0);
        ContainerHolder holder = () -> status;
        return new PendingResult<ContainerHolder>(holder);
    }
}
