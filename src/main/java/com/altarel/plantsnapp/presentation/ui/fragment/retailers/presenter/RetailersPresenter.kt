/*
 * Loads the retailer groups and the user's default retailer for IRetailersView, and lets the user
 * change that default. Loading starts from the constructor, so creating the presenter already
 * fires the requests. Each subscription is handed to addDisposable, and results reach the view
 * through viewState on the main thread.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.IRetailersView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@InjectViewState
class RetailersPresenter @Inject constructor(private val retailersInteractor: IRetailersInteractor,
                                             private val profileInteractor: IProfileInteractor,
                                             val preferenceManager: IPreferenceManager) : RxBasePresenter<IRetailersView>() {

    var retailers: List<RetailersGroup>? = null
    /**
     * Set from the profile on load and after a successful update, and stays null until one of
     * these succeeds.
     */
    var currentRetailer: RetailersGroup? = null

    init {
        getRetailers()
    }

    fun getRetailers() {
        // The list goes to the view as soon as it arrives, before the profile request. If the
        // retailer request fails, the profile is never fetched and only handleError runs.
        addDisposable(start(retailersInteractor.getRetailerGroups())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess({ viewState.onRetailersLoaded(it) })
                .observeOn(Schedulers.io())
                .flatMap( { profileInteractor.getProfile() })
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    currentRetailer = it.retailersGroup
                    viewState.onDefaultRetailerFound(currentRetailer)
                }, { handleError(it) }))
    }

    fun updateDefaultRetailer(retailersGroup: RetailersGroup) {
        addDisposable(
                start(retailersInteractor.updateUserDefaultRetailer(retailersGroup))
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reached only after the update completes, so a failed update leaves the
                    // previous default in place.
                    currentRetailer = retailersGroup
                    viewState.onDefaultRetailerFound(currentRetailer)
                }, {
                    handleError(it)
                })
        )
    }

}
