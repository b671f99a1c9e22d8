/*
 * Presenter for the fourth tutorial screen. On construction it subscribes to
 * configInteractor.getPromoCodeHideProperty and passes each emitted value to the view state on the
 * main thread. Errors go to handleError, and the subscription is registered through addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IConfigInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.ITutorialFourthView

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class TutorialFourthPresenter @Inject constructor(
        private val configInteractor: IConfigInteractor
): RxBasePresenter<ITutorialFourthView>(){

    /**
     * Starting the check in init runs it once per presenter instance, not each time a view
     * attaches.
     */
    init {
        checkPromoCodeAvailability()
    }

    private fun checkPromoCodeAvailability() = start(configInteractor.getPromoCodeHideProperty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({t -> viewState.onHidePromoCodeStatusChanged(t)}, ::handleError)
            .run { addDisposable(this) }
}
