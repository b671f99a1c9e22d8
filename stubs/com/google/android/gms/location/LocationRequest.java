/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location),
 * which is not served here. The real fused location provider is a Play services service that
 * merges GPS, Wi-Fi and cell fixes. This one reads the platform's own LocationManager instead
 * (last known fixes and location updates from the GPS and network providers), so it works
 * wherever LocationManager does, including under Robolectric's ShadowLocationManager. Only the
 * members that the app calls or overrides.
 */
package com.google.android.gms.location;

/** How often and how precisely updates are wanted. High accuracy uses GPS and network, others network only. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 60 * 60 * 1000L;

    public LocationRequest() {
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setPriority(int priority) {
        // Any int is kept here. The real setPriority throws IllegalArgumentException for a value
        // that is not one of its priority constants.
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        this.interval = millis;
        return this;
    }
}
