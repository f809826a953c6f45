// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** The closest zoom the map allows. */
    static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, density) -> position);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, density) -> CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    /**
     * Centres the bounds and zooms in as far as the bounds still fit in width x height pixels less
     * the padding on each side (Web Mercator, 256 dp tiles).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((current, density) -> {
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360;
            }
            double lngFraction = lngSpan / 360;
            double latFraction = MapView.mercatorY(bounds.southwest.latitude) - MapView.mercatorY(bounds.northeast.latitude);
            double tile = 256 * density;
            double zoomX = Math.log(Math.max(1, width - 2 * padding) / (tile * lngFraction)) / Math.log(2);
            double zoomY = Math.log(Math.max(1, height - 2 * padding) / (tile * latFraction)) / Math.log(2);
            float zoom = (float) Math.min(MAX_ZOOM, Math.min(zoomX, zoomY));
            return CameraPosition.fromLatLngZoom(bounds.getCenter(), zoom);
        });
    }
}
