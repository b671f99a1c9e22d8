/*
 * Declares eleven keys stored in the application's default shared preferences: six boolean flags,
 * four strings and one long, each named by its accessor method.
 */
package com.altarel.plantsnapp.data.preference

import org.androidannotations.annotations.sharedpreferences.SharedPref

@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
interface PreferenceHelper {
    fun isSignedIn(): Boolean

    fun isSocialRegistered(): Boolean

    fun isSawTour(): Boolean

    fun isTwitterFirstTime(): Boolean

    fun isSawNotificationsTour(): Boolean

    fun isInitialScreenShouldBeOpen(): Boolean

    fun accessToken(): String

    fun user(): String

    fun userId(): String

    fun lastTrialViewedTime(): Long

    fun savedScannedPlant(): String
}
