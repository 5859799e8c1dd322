/*
 * Stand-in for the maps library's OnMapReadyCallback (the library is not served for the support
 * library generation). SupportMapFragment.getMapAsync hands the map to it once the map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
