// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap: the map behind a
// MapView. It keeps its camera, markers and listeners; markers and the info window are plain views
// inside the MapView, and no tiles are drawn.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        /** The whole window, or null to ask getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed, so that no info window is shown. */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    /** Each marker and the view that shows it, in the order they were added. */
    private final Map<Marker, View> markerViews = new LinkedHashMap<Marker, View>();
    CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Shows the marker as its title over its icon; a click on it goes to onMarkerClick. */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        TextView view = new TextView(mapView.getContext());
        view.setText(options.getTitle());
        if (options.getIcon() != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, options.getIcon().getResourceId(), 0, 0);
        }
        view.setOnClickListener(v -> onMarkerClick(marker));
        markerViews.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        placeViews();
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        for (View view : markerViews.values()) {
            mapView.removeView(view);
        }
        markerViews.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.move.apply(cameraPosition, mapView.getResources().getDisplayMetrics().density);
        placeViews();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    /** The stand-in does not animate: the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Stand-in only, for Marker.showInfoWindow: replaces any open info window with the one the
     * adapter builds (getInfoWindow, else getInfoContents, else the title and snippet).
     */
    public void showInfoWindow(final Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            view = text;
        }
        view.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        // The open window is replaced only now: the adapter may have shown one from inside.
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        mapView.addView(view, params != null ? params : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        infoWindowMarker = marker;
        infoWindow = view;
        placeViews();
    }

    /** Stand-in only, for Marker.hideInfoWindow: closes the marker's info window if it is open. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            mapView.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** A click on the marker's view; the info window opens unless the listener consumes it. */
    void onMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    /** A click on the map outside the markers closes the info window. */
    void onMapClick(LatLng point) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * Stands each marker's view with its bottom centre on the marker's point, and the info window
     * above its marker's view.
     */
    void placeViews() {
        for (Map.Entry<Marker, View> entry : markerViews.entrySet()) {
            View view = entry.getValue();
            float[] point = mapView.toScreen(entry.getKey().getPosition());
            view.setTranslationX(point[0] - view.getWidth() / 2f);
            view.setTranslationY(point[1] - view.getHeight());
        }
        if (infoWindow != null) {
            View markerView = markerViews.get(infoWindowMarker);
            float[] point = mapView.toScreen(infoWindowMarker.getPosition());
            infoWindow.setTranslationX(point[0] - infoWindow.getWidth() / 2f);
            infoWindow.setTranslationY(point[1] - (markerView != null ? markerView.getHeight() : 0) - infoWindow.getHeight());
        }
    }
}
