/*
 * Stand-in for the maps library's CameraUpdateFactory: builds the camera moves the app asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres the camera on the point at the given zoom level. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        float clamped = Math.max(CameraUpdate.MIN_ZOOM, Math.min(CameraUpdate.MAX_ZOOM, zoom));
        return new CameraUpdate(new CameraPosition(latLng, clamped), null, 0);
    }

    /**
     * Fits the bounds into the map with the given padding in pixels. Applying it fails while the
     * map view has no size, as with the real map.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds, padding);
    }
}
