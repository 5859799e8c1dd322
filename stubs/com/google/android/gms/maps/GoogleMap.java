/*
 * Stand-in for the maps library's GoogleMap (the library is not served for the support library
 * generation). It draws no tiles: its view is a plain panel that lists the markers by title.
 * It keeps the markers and the camera the app sets, and calls the app's listeners as the real map
 * does: tapping a marker opens its info window (built by the InfoWindowAdapter, else the title)
 * and centres the camera on it, and tapping the info window calls OnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        /** A whole info window for the marker, or null to use the default frame with getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default info window, or null for the default contents. */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private final Marker.Host host = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            removeMarker(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            openInfoWindow(marker);
        }
    };
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private boolean myLocationEnabled;
    private int nextMarkerId;
    private Marker infoWindowMarker;

    private FrameLayout mapView;
    private LinearLayout markerList;
    private FrameLayout infoWindowFrame;

    GoogleMap(Context context) {
        this.context = context;
    }

    /** Shows the map in the view the fragment made for it. */
    void attach(FrameLayout view) {
        mapView = view;
        markerList = new LinearLayout(view.getContext());
        markerList.setOrientation(LinearLayout.VERTICAL);
        view.addView(markerList, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        infoWindowFrame = new FrameLayout(view.getContext());
        view.addView(infoWindowFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            entry.setValue(newMarkerView(entry.getKey()));
        }
        Marker shown = infoWindowMarker;
        infoWindowMarker = null;
        if (shown != null) {
            openInfoWindow(shown);
        }
    }

    void detach() {
        mapView = null;
        markerList = null;
        infoWindowFrame = null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, host);
        markers.put(marker, mapView != null ? newMarkerView(marker) : null);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = resolve(update);
    }

    /** Moves the camera at once; the stand-in draws no animation. */
    public void animateCamera(CameraUpdate update) {
        camera = resolve(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Like the real map, this needs a location permission and throws SecurityException without one. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    private CameraPosition resolve(CameraUpdate update) {
        int width = mapView != null ? mapView.getWidth() : 0;
        int height = mapView != null ? mapView.getHeight() : 0;
        return update.resolve(width, height, context.getResources().getDisplayMetrics().density);
    }

    private View newMarkerView(final Marker marker) {
        TextView view = new TextView(markerList.getContext());
        view.setText(marker.getTitle() != null ? marker.getTitle() : "\u25CF");
        view.setContentDescription(marker.getTitle());
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The real map's default marker click: open the info window, centre the camera.
                openInfoWindow(marker);
                camera = new CameraPosition(marker.getPosition(), camera.zoom);
            }
        });
        markerList.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void removeMarker(Marker marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        View view = markers.remove(marker);
        if (view != null && markerList != null) {
            markerList.removeView(view);
        }
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            if (infoWindowFrame != null) {
                infoWindowFrame.removeAllViews();
            }
        }
    }

    private void openInfoWindow(final Marker marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        // Remembered before the adapter runs: the real map shows it as the open marker's window
        // while the adapter builds the view.
        infoWindowMarker = marker;
        if (infoWindowFrame == null) {
            return;
        }
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                if (marker.getTitle() == null) {
                    infoWindowMarker = null;
                    infoWindowFrame.removeAllViews();
                    return;
                }
                TextView title = new TextView(infoWindowFrame.getContext());
                title.setText(marker.getTitle());
                contents = title;
            }
            window = contents;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindowFrame.removeAllViews();
        infoWindowFrame.addView(window);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
    }
}
