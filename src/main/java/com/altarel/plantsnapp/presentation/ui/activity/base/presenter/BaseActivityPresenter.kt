/*
 * Runs the logout use case for a base activity view: the interactor's logout result is observed on
 * the Android main thread, the view state is told once it completes, and any error goes to the
 * shared error handler.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.base.IBaseView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import javax.inject.Inject

@InjectViewState
class BaseActivityPresenter @Inject constructor(
    private val logoutInteractor: ILogoutInteractor
) : RxBasePresenter<IBaseView>() {

    fun logout() {
        // The subscription is passed to addDisposable; onLogout is called only when the logout
        // completes without an error, and observeOn puts that call on the main thread.
        addDisposable(start(logoutInteractor.logout())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action { viewState.onLogout() },
                this@BaseActivityPresenter::handleError
            )
        )
    }

}
