/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android:fabric, com.crashlytics.sdk.android:
 * crashlytics), which are not served here. The real kits install a crash handler and upload crash
 * reports and logged non-fatal exceptions to the Crashlytics backend. Here Fabric.with keeps the
 * kits it is given, and a logged exception is written to the log (android.util.Log) when an
 * enabled Crashlytics kit is installed; nothing leaves the machine. Only the members that the app
 * calls.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {
    private static volatile Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric(Kit[] kits) {
        for (Kit kit : kits) {
            this.kits.put(kit.getClass(), kit);
        }
    }

    /** Keeps the kits for this process (the context is not needed here); a later call replaces them. */
    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric(kits);
        // The real Fabric keeps its first instance and returns it on later calls, whereas this
        // stub overwrites it each time.
        singleton = fabric;
        Log.d("Fabric", "Initialized with kits " + fabric.kits.keySet());
        return fabric;
    }

    /** The installed kit of that class, or null when Fabric.with was not called with one. */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        Fabric fabric = singleton;
        // Before Fabric.with this stub returns null, where the real Fabric throws
        // IllegalStateException.
        return fabric == null ? null : kitClass.cast(fabric.kits.get(kitClass));
    }
}
