/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android:fabric, com.crashlytics.sdk.android:
 * crashlytics), which are not served here. The real kits install a crash handler and upload crash
 * reports and logged non-fatal exceptions to the Crashlytics backend. Here Fabric.with keeps the
 * kits it is given, and a logged exception is written to the log (android.util.Log) when an
 * enabled Crashlytics kit is installed; nothing leaves the machine. Only the members that the app
 * calls.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private final CrashlyticsCore core;

    /**
     * Package-private and needs a core, unlike the library, whose public no-argument constructor
     * apps pass to Fabric.with; here instances come only from Builder.
     */
    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /**
     * Reports a caught exception through the installed kit's core; before Fabric.with has
     * installed a Crashlytics kit it only warns, as the real kit does.
     */
    public static void logException(Throwable throwable) {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit == null) {
            Log.w("Crashlytics", "Crashlytics must be initialized by calling Fabric.with(Context) prior to logging exceptions.", throwable);
            return;
        }
        kit.core.logException(throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
