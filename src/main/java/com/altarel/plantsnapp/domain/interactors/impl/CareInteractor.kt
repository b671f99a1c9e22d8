/*
 * A thin domain layer over parseManager for care-calendar entries: it passes calendar queries
 * through unchanged and broadcasts each successful status change.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.domain.interactors.ICareInteractor
import com.altarel.plantsnapp.presentation.util.bus.CareInfoUpdated
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import io.reactivex.Single
import javax.inject.Inject

class CareInteractor @Inject constructor(private val parseManager: IParseManager)
    : ICareInteractor {

    override fun getCareCalendarForCurrentMonth(newUserPlant: UserPlant?,
                                                isOnlyForCurrentMonths: Boolean): Single<List<CareInfo>> = parseManager.getCareCalendar(newUserPlant, isOnlyForCurrentMonths)

    override fun changeCareInfoStatus(careInfo: CareInfo)
            : Single<CareInfo> = parseManager.changeCareInfoStatus(careInfo).doOnSuccess {
        // Publishes the CareInfo returned by the manager, not the argument, on RxBus so listeners
        // see the updated state; a failed change posts nothing.
        RxBus.sendEvent(CareInfoUpdated(it))
    }
}
