/*
 * Stand-in for Google Maps for Android (com.google.android.gms:play-services-maps), which is not
 * served here. The real library downloads map tiles and draws an interactive map. This one draws
 * no map: SupportMapFragment shows a plain empty view, and GoogleMap only keeps its state (the
 * markers added, where the camera points), which a test can read. Only the members that the app
 * calls, plus GoogleMap.getMarkers() for tests.
 */
package com.google.android.gms.maps.model;

/** Where the camera looks and how close. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null.");
        }
        return new CameraPosition(target, zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
