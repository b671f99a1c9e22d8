/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location),
 * which is not served here. The real fused location provider is a Play services service that
 * merges GPS, Wi-Fi and cell fixes. This one reads the platform's own LocationManager instead
 * (last known fixes and location updates from the GPS and network providers), so it works
 * wherever LocationManager does, including under Robolectric's ShadowLocationManager. Only the
 * members that the app calls or overrides.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The fixes of one update, oldest first. */
public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations == null ? Collections.<Location>emptyList() : locations);
    }

    /** The newest fix, or null when there is none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
