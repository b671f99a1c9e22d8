/*
 * Keeps an in-memory list of the user's plants for the search screen and tracks whether the search
 * container is shown. On creation the presenter subscribes to RxBus before it requests the full
 * plant list. When the load result arrives on the main thread, it replaces the list. Add and
 * delete events change the list in place. Both subscriptions are registered with addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchMainView
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted
import com.altarel.plantsnapp.presentation.util.ext.mergeItem

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import kotlin.properties.Delegates

@InjectViewState
class SearchMainPresenter @Inject constructor(
    private val plantsInteractor: IPlantsInteractor
) : RxBasePresenter<ISearchMainView>() {
    var myPlants: MutableList<UserPlant> = mutableListOf()
    /**
     * Only an actual change reaches the view, so setting true twice calls
     * changeSearchContainerVisibility once.
     */
    var isSearchContainerOpen: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) viewState.changeSearchContainerVisibility(newValue)
    }

    init {
        subscribeToRxBus()

        val disposable = start(plantsInteractor.getFullMyPlants())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    myPlants = it.toMutableList()
                },
                ::handleError
            )
        addDisposable(disposable)
    }

    private fun subscribeToRxBus() {
        val eventsDisposable = RxBus.events.subscribe {
            if (it is UserPlantAdded) {
                myPlants.mergeItem(it.userPlant)
            } else if (it is UserPlantDeleted) {
                val userPlant = it.userPlant
                // Removal goes by equals, so the event's plant must compare equal to the stored
                // entry.
                if (userPlant in myPlants) {
                    myPlants.remove(userPlant)
                }
            }
        }
        addDisposable(eventsDisposable)
    }
}
