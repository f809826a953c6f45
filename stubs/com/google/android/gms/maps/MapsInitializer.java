// Stand-in for Google Play services' com.google.android.gms.maps.MapsInitializer.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * The stand-in's maps and BitmapDescriptorFactory need no set-up, so this has nothing to do and
     * reports success (0, ConnectionResult.SUCCESS).
     */
    public static int initialize(Context context) {
        return 0;
    }
}
