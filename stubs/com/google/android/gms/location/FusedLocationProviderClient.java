/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location),
 * which is not served here. The real fused location provider is a Play services service that
 * merges GPS, Wi-Fi and cell fixes. This one reads the platform's own LocationManager instead
 * (last known fixes and location updates from the GPS and network providers), so it works
 * wherever LocationManager does, including under Robolectric's ShadowLocationManager. Only the
 * members that the app calls or overrides.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Last location = the newest last known fix of the GPS and network providers. Updates = platform
 * location updates from the providers the request's priority calls for, each fix handed to the
 * callback as a LocationResult on the given looper; switching those providers all off (or having
 * none on when asking) is reported through onLocationAvailability(false). Missing location
 * permission fails the returned task with the platform's SecurityException.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Listener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!hasProvider(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null
                        || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos()
                        || (location.getElapsedRealtimeNanos() == best.getElapsedRealtimeNanos()
                            && location.getTime() > best.getTime()))) {
                    best = location;
                }
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        removeLocationUpdates(callback);
        List<String> providers = new ArrayList<>();
        // Every priority except high accuracy gets active network updates here, including the real
        // library's PRIORITY_NO_POWER. The real no-power priority only passes on fixes that other
        // apps asked for.
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.retainAll(locationManager.getAllProviders());

        Listener listener = new Listener(callback, providers);
        try {
            for (String provider : providers) {
                // Fixes arrive here no faster than the request's interval. The real client also
                // passes on fixes that other apps receive, down to its fastest interval.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        if (!listener.available) {
            final Listener registered = listener;
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    registered.reportUnavailable();
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Listener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            listener.removed = true;
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private boolean hasProvider(String provider) {
        return locationManager.getAllProviders().contains(provider);
    }

    private final class Listener implements LocationListener {
        final LocationCallback callback;
        final List<String> providers;
        volatile boolean removed;
        private boolean available;

        Listener(LocationCallback callback, List<String> providers) {
            this.callback = callback;
            this.providers = providers;
            this.available = anyEnabled();
        }

        boolean anyEnabled() {
            for (String provider : providers) {
                if (locationManager.isProviderEnabled(provider)) {
                    return true;
                }
            }
            return false;
        }

        /** Reports the current availability; a provider switch that does not change it is not reported. */
        void reportAvailability() {
            boolean now = anyEnabled();
            if (!removed && now != available) {
                available = now;
                callback.onLocationAvailability(new LocationAvailability(now));
            }
        }

        void reportUnavailable() {
            if (!removed) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!removed) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
