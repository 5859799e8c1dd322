/*
 * Stand-in for the maps library's CameraUpdate: a camera move made by CameraUpdateFactory and
 * applied by GoogleMap.moveCamera/animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera this update leads to on a map view of the given size in pixels. A bounds update
     * needs the map's size, and like the real map it fails while the map has not been laid out.
     */
    CameraPosition resolve(int width, int height, float density) {
        if (bounds == null) {
            return position;
        }
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                    + "Most likely, layout has not yet occurred for the map view.");
        }
        // Web Mercator: at zoom z the world is 256 * 2^z density-independent pixels wide.
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double lngSpan = east >= west ? east - west : east + 360 - west;
        double ySouth = mercatorY(bounds.southwest.latitude);
        double yNorth = mercatorY(bounds.northeast.latitude);
        double availableWidth = Math.max(1, width - 2 * padding) / density;
        double availableHeight = Math.max(1, height - 2 * padding) / density;
        double zoomX = lngSpan == 0 ? MAX_ZOOM : log2(availableWidth * 360 / (lngSpan * 256));
        double zoomY = yNorth == ySouth ? MAX_ZOOM : log2(availableHeight * 2 * Math.PI / ((yNorth - ySouth) * 256));
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        double centerLng = west + lngSpan / 2;
        if (centerLng > 180) {
            centerLng -= 360;
        }
        double centerLat = Math.toDegrees(Math.atan(Math.sinh((ySouth + yNorth) / 2)));
        return new CameraPosition(new com.google.android.gms.maps.model.LatLng(centerLat, centerLng), zoom);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
