/*
 * Stand-in for Google Maps for Android (com.google.android.gms:play-services-maps), which is not
 * served here. The real library downloads map tiles and draws an interactive map. This one draws
 * no map: SupportMapFragment shows a plain empty view, and GoogleMap only keeps its state (the
 * markers added, where the camera points), which a test can read. Only the members that the app
 * calls, plus GoogleMap.getMarkers() for tests.
 */
package com.google.android.gms.maps.model;

/** What a marker should look like, handed to GoogleMap.addMarker. */
public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
