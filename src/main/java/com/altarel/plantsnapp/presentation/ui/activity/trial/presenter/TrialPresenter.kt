/*
 * Drives the trial screen. Construction stamps the last-viewed time and, if a retailer group id
 * was injected, loads that group to pick the trial's purchase identifier. activateTrial passes
 * that identifier to the view for signed-in users and otherwise exits through the router.
 * onProductPurchased updates the subscription and then notifies the view. Results are observed on
 * the main thread, and subscriptions are registered with addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.trial.ITrialView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.util.AppConstants
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class TrialPresenter @Inject
constructor(private val profileInteractor: IProfileInteractor,
            private val retailersInteractor: IRetailersInteractor,
            private val preferenceManager: IPreferenceManager,
            private val router: Router,
            @Named("retailerGroupIdForTrial") private val retailerGroupId: String?) :
        RxBasePresenter<ITrialView>()
{
    // Falls back to the constant until the group request supplies a value. It stays in place if
    // the request fails, returns nothing, or has not finished when activateTrial runs.
    private var trialPurchaseIdentificator = AppConstants.PREMIUM_SUBSCRIPTION_FREE_TRIAL


    init
    {
        // Written on every presenter construction, before the group request starts.
        preferenceManager.lastTrialViewedTime = Date()

        getRetailerGroupsInfo()
    }

    fun getRetailerGroupsInfo()
    {
        // With no injected group id, no request is made and the default identifier is kept.
        retailerGroupId?.let {
            val disposable = start(retailersInteractor.getRetailerGroupsById(retailerGroupId!!))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyMaybeProgress())
                .subscribe(
                    {
                        // Only a non-null identifier replaces the current one.
                        it.trialIdentificator?.let { identificator ->
                            trialPurchaseIdentificator = identificator
                        }
                    },

                    {
                    })

            addDisposable(disposable)
        }
    }

    fun activateTrial()
    {
        // Signed-out users never reach the purchase; the screen is exited instead.
        if (preferenceManager.isSignedIn)
            viewState.activateTrial(trialPurchaseIdentificator)
        else
            router.exit()
    }

    fun onProductPurchased(productName: String)
    {
        // The view hears about the subscription only after the profile update completes; failures
        // go to handleError instead.
        val disposable = start(profileInteractor.updateUserSubscription(productName))
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    viewState.onSubscriptionPurchased()
                },

                        {

                            handleError(it)
                        })

        addDisposable(disposable)
    }
}
