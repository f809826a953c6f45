// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate: a camera move that
// GoogleMap.moveCamera or animateCamera applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        /** The new position, given the current one and the map's pixels per dp. */
        CameraPosition apply(CameraPosition current, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
