/*
 * Stand-in for the Twitter kit (a sign-in service that is not served here): only the members that
 * the app calls. Sign-in goes through an activity result that carries the session, as the real
 * kit does; no call leaves the machine.
 */
package com.twitter.sdk.android.core.models;

public class User {
    public final long id;
    public final String name;
    public final String screenName;
    public final String location;
    public final String profileImageUrl;
    public final String email;

    public User(long id, String name, String screenName, String location, String profileImageUrl, String email) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.location = location;
        this.profileImageUrl = profileImageUrl;
        this.email = email;
    }
}
