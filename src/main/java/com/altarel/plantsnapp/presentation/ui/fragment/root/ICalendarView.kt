/*
 * Declares the calendar screen's commands for loaded, deleted and changed care data and a screen
 * reload, each queued under PaginationStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy

interface ICalendarView: IView {

    @StateStrategyType(PaginationStrategy::class)
    fun onCareInfoLoaded(items: List<CareInfo>)

    @StateStrategyType(PaginationStrategy::class)
    fun onUserPlantDeleted(userPlant: UserPlant)

    @StateStrategyType(PaginationStrategy::class)
    fun onCareInfoChanged(careInfo: CareInfo)

    /**
     * This is the only method with an explicit tag, "PAGINATION_RESET"; the view state tags the
     * others with their method names.
     */
    @StateStrategyType(PaginationStrategy::class, tag = "PAGINATION_RESET")
    fun reloadScreen()
}
