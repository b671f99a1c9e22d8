/*
 * Loads the current month's care calendar through ICareInteractor and delivers results to
 * ICalendarView on the main thread. Loading starts in init, and RxBus events trigger it again. A
 * UserPlantAdded event with status "carecal" reloads with that plant passed along. A
 * UserMainRegionChanged event resets the view and reloads. A deleted "carecal" plant is forwarded
 * to the view. Each subscription goes through addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.domain.interactors.ICareInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.ICalendarView
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.RxBusEvent
import com.altarel.plantsnapp.presentation.util.bus.UserMainRegionChanged
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class CalendarPresenter @Inject constructor(
    private val careInteractor: ICareInteractor
) : RxBasePresenter<ICalendarView>() {

    /**
     * Set to true after each successful calendar load and never reset here, so once true it stays
     * true.
     */
    var isScrollStateManaged: Boolean = false

    init {
        getCaresInfo()
        subscribeToRxBus()
    }

    /**
     * Tells the view to reset first and then fetches again, so the new result arrives on the reset
     * view.
     */
    fun reloadScreen() {
        viewState.reloadScreen()
        getCaresInfo()
    }

    fun changeCareInfoStatus(careInfo: CareInfo) {
        addDisposable(start(careInteractor.changeCareInfoStatus(careInfo))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ changedCareInfo ->
                viewState.onCareInfoChanged(changedCareInfo)
            }, this::handleError))
    }

    /**
     * Defaults to null, as at init and in reloadScreen; only the bus path passes a plant.
     */
    private fun getCaresInfo(newUserPlant: UserPlant? = null) {
        addDisposable(start(careInteractor.getCareCalendarForCurrentMonth(newUserPlant))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(applyProgress())
            .subscribe({ caresInfo ->
                isScrollStateManaged = true
                viewState.onCareInfoLoaded(caresInfo)
            }, this::handleError))
    }

    private fun subscribeToRxBus() {
        // Events of any other type fall through the when without effect.
        addDisposable(RxBus.events.subscribe { event: RxBusEvent? ->
            when (event) {
                is UserPlantAdded -> event.userPlant.let { userPlant ->
                    if (userPlant.status == "carecal") {
                        getCaresInfo(userPlant)
                    }
                }
                is UserPlantDeleted -> event.userPlant.let { userPlant ->
                    if (userPlant.status == "carecal") {
                        viewState.onUserPlantDeleted(userPlant)
                    }
                }
                is UserMainRegionChanged -> reloadScreen()
            }
        })
    }
}
