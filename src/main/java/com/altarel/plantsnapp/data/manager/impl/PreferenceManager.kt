/*
 * Keeps sign-in state, tour flags, the cached user, a saved scanned plant and the trial timestamp
 * in a generated preference helper, and stores objects as Gson JSON strings. Each setter writes
 * one key and applies it at once. Getters fall back to defaults when a key is absent. Some
 * properties depend on one another: setting a token marks the user signed in, logout resets three
 * keys, and isNeedShowTrial reads the stored trial time.
 */
package com.altarel.plantsnapp.data.manager.impl

import android.content.Context
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.data.preference.PreferenceHelper_
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date

class PreferenceManager(context: Context) : IPreferenceManager{


    private val preference = PreferenceHelper_(context)
    private val gson = Gson()

    override var isSignedIn: Boolean get() = preference.isSignedIn().getOr(false)

        set(isSignedIn) = preference.edit().isSignedIn().put(isSignedIn).apply()

    override var isSocialRegistered: Boolean get() = preference.isSocialRegistered().getOr(false)

        set(isSocialRegistered) {
        preference.edit().isSocialRegistered().put(isSocialRegistered).apply()
    }

    override var accessToken: String? get() = preference.accessToken().get()

        set(accessToken) {
       preference.edit().accessToken().put(accessToken).apply()
        // Only a non-null token turns the flag on. Clearing the token leaves isSignedIn as it was,
        // so logout clears the flag itself.
        if(accessToken != null) {
            isSignedIn = true
        }
    }

     override var isTwitterFirstTime: Boolean get() = preference.isTwitterFirstTime().getOr(false)

        set(isTwitterFirstTime) {
        preference.edit().isTwitterFirstTime().put(isTwitterFirstTime).apply()
    }

    /**
     * Gson returns null for a missing key. A user set to null is stored as the JSON text null,
     * which also reads back as null.
     */
    override var user: User? get() = gson.fromJson(preference.user().getOr(null), User::class.java)

        set(user) {
       preference.edit().user().put(gson.toJson(user)).apply()
    }

    override var userId: String? get() = preference.userId().getOr(null)

        set(userId) {
        preference.edit().userId().put(userId).apply()
    }

    override var isSawTour: Boolean get() = preference.isSawTour().getOr(false)

        set(isSawTour) {
        preference.edit().isSawTour().put(isSawTour).apply()
    }

    /**
     * Unlike the other flags, this one defaults to true when it has never been written.
     */
    override var isSawNotificationsTour: Boolean get() = preference.isSawNotificationsTour().getOr(true)

        set(isSawNotificationsTour) {
        preference.edit().isSawNotificationsTour().put(isSawNotificationsTour).apply()
    }

    override var isInitialScreenShouldBeOpen: Boolean get() = preference.isInitialScreenShouldBeOpen().getOr(false)

        set(isInitialScreenShouldBeOpen) {
        preference.edit().isInitialScreenShouldBeOpen().put(isInitialScreenShouldBeOpen).apply()
    }

    override fun logout() {
        isSignedIn = false
        accessToken = null
        // Resetting to the epoch makes isNeedShowTrial true right after logout, because the epoch
        // plus 60 minutes is long past.
        lastTrialViewedTime = Date(0)
    }

    override var savedScannedPlant: UserPlant.UserPlantForSave? get() = gson.fromJson(preference.savedScannedPlant().getOr(null),
            UserPlant.UserPlantForSave::class.java)

        set(value) {
        preference.edit().savedScannedPlant().put(gson.toJson(value)).apply()
    }

    override var lastTrialViewedTime: Date get() = Date(preference.lastTrialViewedTime().getOr(0L))

        set(value) {
        preference.edit().lastTrialViewedTime().put(value.time).apply()
    }

    // The trial is shown again once 60 minutes have passed since it was last viewed
    override val isNeedShowTrial: Boolean get() {
        val calendar = Calendar.getInstance()
        val lastTrialPopUpShownTimeCalendar = Calendar.getInstance()
        lastTrialPopUpShownTimeCalendar.time = lastTrialViewedTime
        lastTrialPopUpShownTimeCalendar.add(Calendar.MINUTE, 60)
        // Example: if the trial was viewed at 10:00, the cutoff is 11:00. At 10:30 the cutoff is
        // not before now, so the result is false. At 11:01 it is before now, so the result is
        // true.
        return lastTrialPopUpShownTimeCalendar.before(calendar)
    }

}
