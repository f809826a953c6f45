// Stand-in for Google Play services' com.google.android.gms.maps.MapView: a plain FrameLayout that
// draws no tiles. It holds one GoogleMap, whose markers and info window are its child views placed
// by a Web Mercator projection of the camera; a click on the empty map is a map click.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE_LATITUDE = "camera_latitude";
    private static final String STATE_LONGITUDE = "camera_longitude";
    private static final String STATE_ZOOM = "camera_zoom";

    private final GoogleMap map;
    /** Where the last touch went down, so a click knows its point; NaN means the centre. */
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
        setOnClickListener(v -> {
            LatLng point = Float.isNaN(touchX) ? map.getCameraPosition().target : fromScreen(touchX, touchY);
            touchX = Float.NaN;
            touchY = Float.NaN;
            map.onMapClick(point);
        });
    }

    public GoogleMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.cameraPosition = CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)),
                    savedInstanceState.getFloat(STATE_ZOOM));
        }
    }

    // With no tiles there is nothing to start, stop or free in the other lifecycle calls.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.latitude);
        outState.putDouble(STATE_LONGITUDE, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.placeViews();
    }

    /** Web Mercator x of a longitude, 0 at -180 to 1 at 180. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator y of a latitude, 0 at the north edge to 1 at the south edge. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The world's width in pixels at the camera's zoom (256 dp at zoom 0). */
    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom);
    }

    /** The pixel (x, y) in this view of a point, with the camera target in the middle. */
    float[] toScreen(LatLng point) {
        LatLng target = map.getCameraPosition().target;
        double world = worldSize();
        double x = (mercatorX(point.longitude) - mercatorX(target.longitude)) * world + getWidth() / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(target.latitude)) * world + getHeight() / 2.0;
        return new float[]{(float) x, (float) y};
    }

    /** The point under a pixel of this view. */
    LatLng fromScreen(float x, float y) {
        LatLng target = map.getCameraPosition().target;
        double world = worldSize();
        double mx = mercatorX(target.longitude) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(target.latitude) + (y - getHeight() / 2.0) / world;
        double longitude = mx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }
}
