/*
 * Stand-in for Google Maps for Android (com.google.android.gms:play-services-maps), which is not
 * served here. The real library downloads map tiles and draws an interactive map. This one draws
 * no map: SupportMapFragment shows a plain empty view, and GoogleMap only keeps its state (the
 * markers added, where the camera points), which a test can read. Only the members that the app
 * calls, plus GoogleMap.getMarkers() for tests.
 */
package com.google.android.gms.maps.model;

/** A marker on a map, as GoogleMap.addMarker made it from its options. */
public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Marker at " + position;
    }
}
