/*
 * Logs the user out on the server first. Once that completes, it clears stored preferences and
 * resets analytics.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor
import io.reactivex.Completable
import javax.inject.Inject

class LogoutInteractor @Inject constructor(private val preferenceManager: IPreferenceManager,
                                           private val analyticsManager: IAnalyticsManager,
                                           private val parseManager: IParseManager): ILogoutInteractor {

    override fun logout() = parseManager.logout()
                             .doOnComplete {
                                 preferenceManager.logout()
                                 analyticsManager.reset()
                             }

}
