/*
 * Stand-in for the maps library's UiSettings: keeps the switch the app sets. The stand-in map
 * draws no my-location button.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
