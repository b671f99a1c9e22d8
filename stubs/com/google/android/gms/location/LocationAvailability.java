/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location),
 * which is not served here. The real fused location provider is a Play services service that
 * merges GPS, Wi-Fi and cell fixes. This one reads the platform's own LocationManager instead
 * (last known fixes and location updates from the GPS and network providers), so it works
 * wherever LocationManager does, including under Robolectric's ShadowLocationManager. Only the
 * members that the app calls or overrides.
 */
package com.google.android.gms.location;

/** Whether any provider the request uses is switched on. */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
