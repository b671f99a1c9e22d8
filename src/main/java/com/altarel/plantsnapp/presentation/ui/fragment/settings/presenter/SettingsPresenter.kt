/*
 * Drives the settings screen through the view state: on construction it listens to RxBus for
 * premium changes and asks the config interactor whether to hide the promo code, forwarding the
 * results to the view. Logout runs the logout interactor with progress shown and calls onLogout
 * once it completes. Every subscription goes through addDisposable, and both interactor streams
 * send failures to handleError.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IConfigInteractor
import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.settings.ISettingsView
import com.altarel.plantsnapp.presentation.util.bus.PremiumBought
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserSubscriptionCancelled

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class SettingsPresenter @Inject constructor(private val logoutInteractor: ILogoutInteractor,
                                            private val configInteractor: IConfigInteractor)
    : RxBasePresenter<ISettingsView>() {


    /**
     * The work starts in the constructor, so the promo flag is requested once per presenter
     * instance, not once per attached view.
     */
    init {
        subscribeToRxBus()
        checkPromoCodeAvailability()
    }


    fun logout() {
        addDisposable(start(logoutInteractor.logout())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyCompletableProgress())
                .subscribe(
                        {
                            viewState.onLogout()
                        },
                        this::handleError
                ))
    }

    private fun checkPromoCodeAvailability() {
        addDisposable(start(configInteractor.getPromoCodeHideProperty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { hidePromoCode -> viewState.onHidePromoCodeStatusChanged(hidePromoCode) },
                        this::handleError
                ))
    }


    private fun subscribeToRxBus() {
        addDisposable(RxBus.events
                .subscribe {
                    // Other event types are ignored, and this bus subscription has no error
                    // handler.
                    when (it) {
                        is UserSubscriptionCancelled -> viewState.onPremiumCanceled()
                        is PremiumBought -> viewState.onPremiumBought()
                    }
                })
    }


}
