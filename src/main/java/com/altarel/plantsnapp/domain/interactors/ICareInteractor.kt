/*
 * Declares loading care entries and changing one entry's status. Both loading parameters have
 * defaults, so a plain call passes no plant and false.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant

import io.reactivex.Single

interface ICareInteractor {

    fun getCareCalendarForCurrentMonth(newUserPlant: UserPlant? = null, isOnlyForCurrentMonths: Boolean = false): Single<List<CareInfo>>

    fun changeCareInfoStatus(careInfo: CareInfo): Single<CareInfo>

}
