/*
 * Loads nearby retailers for the retailer dialog and checks the name typed for another retailer,
 * reporting both results through the view state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

@InjectViewState
class SelectRetailerDialogPresenter
@Inject constructor(private val retailersInteractor: IRetailersInteractor) : RxBasePresenter<ISelectRetailerDialogView>() {

    // observeOn comes before compose and subscribe, so the footer toggles and every view call run
    // on the Android main thread. A success passes the list to onRetailersLoad. An error shows the
    // geolocation warning and then handleError. Completion also shows the warning.
    fun getNearRetailers() {
        val disposable = start(retailersInteractor.getNearRetailers())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyMaybeProgress({ viewState.enableAdapterFooter(true) }, { viewState.enableAdapterFooter(false) }))
                .subscribe(
                        Consumer { retailers ->
                            viewState.onRetailersLoad(retailers)
                        },
                        Consumer { t ->
                            viewState.showGeolocationWarning()
                            viewState.handleError(t)
                        },
                        Action {
                            viewState.showGeolocationWarning()
                        })

        addDisposable(disposable)
    }

    fun validateOtherRetailer(name: String) {
        viewState.validateOtherSelectButton(isOtherRetailerValid(name))
    }

    // A name is valid whenever it is non-empty, and it is not trimmed. So "" gives false, while "
    // " and "a" give true.
    fun isOtherRetailerValid(name: String) = name.isNotEmpty()
}
