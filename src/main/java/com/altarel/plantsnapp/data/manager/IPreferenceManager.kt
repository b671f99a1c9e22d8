/*
 * Declares read-write stored values for the session token, the signed-in user, tour and trial
 * flags and a plant saved from a scan, plus a logout call.
 */
package com.altarel.plantsnapp.data.manager

import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant

import java.util.Date

interface IPreferenceManager {

    var accessToken: String?

    var userId: String?

    var isTwitterFirstTime: Boolean

    var isSocialRegistered: Boolean

    var isSignedIn: Boolean

    var user: User?

    var isSawTour: Boolean

    var isSawNotificationsTour: Boolean

    var savedScannedPlant: UserPlant.UserPlantForSave?

    var isInitialScreenShouldBeOpen: Boolean

    var lastTrialViewedTime: Date

    /**
     * This is a val, so callers can read it but cannot assign it through this interface.
     */
    val isNeedShowTrial: Boolean

    fun logout()
}
