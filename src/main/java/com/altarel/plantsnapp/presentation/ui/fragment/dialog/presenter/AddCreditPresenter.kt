/*
 * Presenter for the add-credits dialog. On construction it logs that the popup opened and fetches
 * app params once. It then delivers the sign-up and monthly credit counts to the view on the main
 * thread and routes any failure to handleError.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.domain.interactors.IConfigInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class AddCreditPresenter @Inject constructor(private val configInteractor: IConfigInteractor,
                                             analyticsManager: IAnalyticsManager)
    : RxBasePresenter<IAddCreditsView>() {

    init {
        // Runs once per presenter instance, so the analytics event and the load happen at
        // creation, before any view attaches.
        analyticsManager.trackGoPremiumPopupOpened()
        getCreditsInstalls()
    }

    private fun getCreditsInstalls() {
        // addDisposable ties the subscription to the presenter, and a result that arrives early is
        // still queued by the view state. For example, a null signupCredits reaches the view as
        // onCreditsLoaded(2, 1).
        addDisposable(start(configInteractor.getAppParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Sign-up credits default to 2 when not configured; monthly credits are always 1
                    viewState.onCreditsLoaded(it.signupCredits ?: 2, 1)
                }, ::handleError))
    }
}
