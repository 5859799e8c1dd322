/*
 * Stand-in for the maps library's Marker: a marker on the stand-in map. It keeps its id, position,
 * title and tag; remove() takes it off its map and showInfoWindow() opens its info window there.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map a marker lives on (GoogleMap); only the map makes markers. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final String id;
    private final LatLng position;
    private final String title;
    private final Host host;
    private Object tag;

    public Marker(String id, MarkerOptions options, Host host) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    @Override
    public String toString() {
        return "Marker{" + id + ", " + title + ", " + position + "}";
    }
}
