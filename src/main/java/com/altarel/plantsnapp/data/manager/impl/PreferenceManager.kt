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

    /**
     * A missing value defaults to false, so a fresh install counts as signed out.
     */
    override fun isSignedIn() = preference.isSignedIn().getOr(false)

    override fun setSignedIn(isSignedIn: Boolean) = preference.edit().isSignedIn().put(isSignedIn).apply()

    override fun isSocialRegistered() = preference.isSocialRegistered().getOr(false)

    override fun setSocialRegistered(isSocialRegistered: Boolean) {
        preference.edit().isSocialRegistered().put(isSocialRegistered).apply()
    }

    override fun getAccessToken() = preference.accessToken().get()

    /**
     * Any non-null token marks the user signed in. A null token never clears the flag, so logout
     * clears it on its own.
     */
    override  fun setAccessToken(accessToken: String?) {
       preference.edit().accessToken().put(accessToken).apply()
        if(accessToken != null) {
            setSignedIn(true)
        }
    }

     override fun isTwitterFirstTime() = preference.isTwitterFirstTime().getOr(false)

    override fun setTwitterFirstTime(isTwitterFirstTime: Boolean) {
        preference.edit().isTwitterFirstTime().put(isTwitterFirstTime).apply()
    }

    /**
     * Returns null when no user has been stored, because Gson maps null JSON to null.
     */
    override fun getUser() = gson.fromJson(preference.user().getOr(null), User::class.java)

    override fun setUser(user: User?) {
       // Storing null writes the JSON text "null", which reads back as null.
       preference.edit().user().put(gson.toJson(user)).apply()
    }

    override fun getUserId() = preference.userId().getOr(null)

    override fun setUserId(userId: String?) {
        preference.edit().userId().put(userId).apply()
    }

    override fun isSawTour() = preference.isSawTour().getOr(false)

    override fun setSawTour(isSawTour: Boolean) {
        preference.edit().isSawTour().put(isSawTour).apply()
    }

    /**
     * Unlike the other flags, this defaults to true, so a fresh install counts as having seen the
     * notifications tour.
     */
    override fun isSawNotificationsTour() = preference.isSawNotificationsTour().getOr(true)

    override fun setSawNotificationsTour(isSignedToNotifications: Boolean) {
        preference.edit().isSawNotificationsTour().put(isSignedToNotifications).apply()
    }

    override fun isInitialScreenShouldBeOpen() = preference.isInitialScreenShouldBeOpen().getOr(false)

    override fun setInitialScreenShouldBeOpen(isSignedToNotifications: Boolean) {
        preference.edit().isInitialScreenShouldBeOpen().put(isSignedToNotifications).apply()
    }

    /**
     * Resetting the trial time to the epoch makes isNeedShowTrial true right after logout.
     */
    override fun logout() {
        setSignedIn(false)
        setAccessToken(null)
        setLastTrialViewedTime(Date(0))
    }

    override fun getSavedScannedPlant() = gson.fromJson(preference.savedScannedPlant().getOr(null),
            UserPlant.UserPlantForSave::class.java)

    override fun setSavedScannedPlant(value: UserPlant.UserPlantForSave?) {
        preference.edit().savedScannedPlant().put(gson.toJson(value)).apply()
    }

    /**
     * Defaults to the epoch, so a trial that was never viewed is due at once.
     */
    override fun getLastTrialViewedTime() = Date(preference.lastTrialViewedTime().getOr(0L))

    override fun setLastTrialViewedTime(value: Date) {
        preference.edit().lastTrialViewedTime().put(value.time).apply()
    }

    // The trial is shown again once 60 minutes have passed since it was last viewed
    override fun isNeedShowTrial() : Boolean {
        // Example: viewed at 10:00 gives 11:00; the trial shows only after 11:00, and not at
        // exactly 11:00.
        val calendar = Calendar.getInstance()
        val lastTrialPopUpShownTimeCalendar = Calendar.getInstance()
        lastTrialPopUpShownTimeCalendar.time = getLastTrialViewedTime()
        lastTrialPopUpShownTimeCalendar.add(Calendar.MINUTE, 60)
        return lastTrialPopUpShownTimeCalendar.before(calendar)
    }

}
