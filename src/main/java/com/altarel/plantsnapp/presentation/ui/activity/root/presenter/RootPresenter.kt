/*
 * Runs the app's root screen. At creation it subscribes to bus events, picks the starting tab or
 * home stack, re-saves any plant scan left in preferences, checks for new comments and fetches
 * user data. The view calls the subscription methods to read the profile plan, record a purchase,
 * or clear the plan when auto-renew is off. Their results go back to the view or out as RxBus
 * events. Bus events from elsewhere are passed on to the view, or they update snappType.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root.presenter

import android.content.res.Resources
import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.root.IRootView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TrialScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.CalendarScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MyPlantsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.InitialHomeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.util.bus.MessageBadgeAvailable
import com.altarel.plantsnapp.presentation.util.bus.PremiumBought
import com.altarel.plantsnapp.presentation.util.bus.RootTabScreenChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.SelectedIdentifyType
import com.altarel.plantsnapp.presentation.util.bus.SubscriptionSelected
import com.altarel.plantsnapp.presentation.util.bus.UserSubscriptionCancelled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * The injected screen may be null, and only a CalendarScreen value changes the start-up
 * navigation.
 */
@InjectViewState
class RootPresenter @Inject constructor(
    private val router: Router,
    val preferenceManager: IPreferenceManager,
    private val plantInteractor: IPlantsInteractor,
    private val profileInteractor: IProfileInteractor,
    private val resources: Resources,
    @Named("screen") private val screen: Screen?) : RxBasePresenter<IRootView>() {

    /**
     * Starts as "Plant" and goes back to "Plant" whenever a SelectedIdentifyType event has a null
     * snappType.
     */
    var snappType: String = "Plant"

    init {
        // The bus subscription is set up before any navigation or loading begins in this block.
        subscribeToRxBus()
        // A CalendarScreen goes straight to that tab through the view state and leaves the router
        // stack alone; every other case builds the stack through the router.
        if(screen != null && screen is CalendarScreen) {
            viewState.navigateToTabScreen(CalendarScreen())
        }
        else if(preferenceManager.isInitialScreenShouldBeOpen) {
            // HomeContainerScreen becomes the new root first, and InitialHomeScreen then replaces
            // the top screen, so the initial screen opens in the home container's place.
            router.newRootScreen(HomeContainerScreen())
            router.replaceScreen(InitialHomeScreen())
        }
        else {
            router.newRootScreen(HomeContainerScreen())
        }

        // These checks run whichever navigation branch was taken.
        checkSavedSnapps()
        checkNewComments()

        // The fetched data is discarded here; only errors reach handleError.
        start(profileInteractor.fetchUserData())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action { }, this::handleError)
        }

    fun checkUserCurrentSubscription() {
        // The profile's subscriptionPlan goes to the view through onSubscriptionChecked.
        addDisposable(start(profileInteractor.getProfile())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user -> viewState.onSubscriptionChecked(user.subscriptionPlan) }, this::handleError))
    }

    fun onProductPurchased(productName: String) {
        // A progress indicator is shown while the update runs, and PremiumBought is sent only
        // after the update completes.
        addDisposable(start(profileInteractor.updateUserSubscription(productName))
            .compose(applyCompletableProgress())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action { RxBus.sendEvent(PremiumBought()) }, this::handleError))
    }

    fun cancelSubscriptionIfNeed(autoRenewing: Boolean?) {
        // Null or true does nothing; only an explicit false clears the plan by sending an empty
        // product name.
        if (autoRenewing == false) {
            addDisposable(start(profileInteractor.updateUserSubscription(""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action { RxBus.sendEvent(UserSubscriptionCancelled()) }, this::handleError))
        }
    }

    /**
     * When a saved scan exists, it is saved, the chain waits one second, and a progress dialog
     * shows meanwhile. On success the stored scan is cleared and the My Plants tab opens. The
     * chain then asks whether to show the trial.
     */
    private fun checkSavedSnapps() {
        val userPlant = preferenceManager.savedScannedPlant
        userPlant?.let {
            addDisposable(start(plantInteractor.savePlant(userPlant))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress({ showProgressDialog(resources.getString(R.string.saving_the_plant)) }, { hideProgressDialog() }))
                .doOnSuccess {
                    // This is cleared only in doOnSuccess, so a failed save leaves the scan in
                    // preferences.
                    preferenceManager.savedScannedPlant = null
                    viewState.navigateToTabScreen(PlantsContainerScreen(MyPlantsScreen()))
                }
                .flatMap { profileInteractor.isNeedShowTrial() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isNeedShowTrial ->
                    if(isNeedShowTrial == true) {
                        // The trial screen gets the retailerId of the plant that was just saved.
                        router.navigateTo(TrialScreen(userPlant.retailerId))
                    }
                }, this::handleError))
        }
    }

    private fun checkNewComments() {
        // Only errors are handled; the check's result is not used here.
        addDisposable(start(profileInteractor.checkNewComments())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({}, this::handleError))
    }

    private fun subscribeToRxBus() {
        addDisposable(RxBus.events.subscribe {
            // Events of any other type are ignored.
            when(it) {
                is RootTabScreenChanged -> {
                    viewState.navigateToTabScreen(it.screen)
                }
                is SelectedIdentifyType -> {
                    snappType = it.snappType ?: "Plant"
                }
                is SubscriptionSelected -> {
                    viewState.subscribePlan(it.subscriptionId)
                }
                is MessageBadgeAvailable -> {
                    viewState.showMessageBadge(it.hasNewMessages)
                }
            }
        })
    }
}
