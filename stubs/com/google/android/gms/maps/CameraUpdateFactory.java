/*
 * Stand-in for Google Maps for Android (com.google.android.gms:play-services-maps), which is not
 * served here. The real library downloads map tiles and draws an interactive map. This one draws
 * no map: SupportMapFragment shows a plain empty view, and GoogleMap only keeps its state (the
 * markers added, where the camera points), which a test can read. Only the members that the app
 * calls, plus GoogleMap.getMarkers() for tests.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng");
        }
        // This works at any time, while the real factory throws until the Maps library has been
        // initialized.
        return new CameraUpdate(latLng, zoom);
    }
}
