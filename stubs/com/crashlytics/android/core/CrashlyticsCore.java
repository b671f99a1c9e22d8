/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android:fabric, com.crashlytics.sdk.android:
 * crashlytics), which are not served here. The real kits install a crash handler and upload crash
 * reports and logged non-fatal exceptions to the Crashlytics backend. Here Fabric.with keeps the
 * kits it is given, and a logged exception is written to the log (android.util.Log) when an
 * enabled Crashlytics kit is installed; nothing leaves the machine. Only the members that the app
 * calls.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    /** Logs the exception as a non-fatal report, unless this core is disabled. */
    public void logException(Throwable throwable) {
        if (disabled) {
            return;
        }
        android.util.Log.e("Crashlytics", "Non-fatal exception", throwable);
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
