/*
 * Stand-in for the Twitter kit (a sign-in service that is not served here): only the members that
 * the app calls. Sign-in goes through an activity result that carries the session, as the real
 * kit does; no call leaves the machine.
 */
package com.twitter.sdk.android.core;

public class Twitter {
    /** Nothing to set up: the stand-in's sign-in reads no keys. */
    public static void initialize(TwitterConfig twitterConfig) {
    }
}
