/*
 * Handles the tour's two exits; both end by navigating to RootScreen. skipTutorial sets the seen
 * flag in preferences and navigates right away. subscribeToNotifications asks the profile
 * interactor to update the "general" mail subscription with progress shown, and navigates only
 * after that call completes.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.notifications.INotificationsView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.RootScreen

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class NotificationsPresenter @Inject constructor(
        private val profileInteractor: IProfileInteractor,
        val router: Router,
        private val preferenceManager: IPreferenceManager
) : RxBasePresenter<INotificationsView>() {
    fun skipTutorial() {
        // Only this path writes the flag; the subscribe path below never touches it.
        preferenceManager.isSawNotificationsTour = true
        router.navigateTo(RootScreen())
    }

    fun subscribeToNotifications() {
        // The subscription is registered through addDisposable. Results are observed on the main
        // thread so that navigation runs on the UI thread.
        addDisposable(start(profileInteractor.updateMailSubscription("general"))
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    router.navigateTo(RootScreen())
                }) { this.handleError(it) })
    }
}
