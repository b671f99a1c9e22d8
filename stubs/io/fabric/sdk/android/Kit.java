/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android:fabric, com.crashlytics.sdk.android:
 * crashlytics), which are not served here. The real kits install a crash handler and upload crash
 * reports and logged non-fatal exceptions to the Crashlytics backend. Here Fabric.with keeps the
 * kits it is given, and a logged exception is written to the log (android.util.Log) when an
 * enabled Crashlytics kit is installed; nothing leaves the machine. Only the members that the app
 * calls.
 */
package io.fabric.sdk.android;

/** A component handed to {@link Fabric#with}. */
public abstract class Kit {
}
