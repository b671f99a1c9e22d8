/*
 * Ties the trial screen's clicks to TrialPresenter and carries out its view commands. The start
 * button asks the presenter to activate, and the activateTrial command brings back a product id. A
 * new BillingClient then launches the store flow, and each purchased sku goes back to the
 * presenter. The onSubscriptionPurchased command broadcasts PremiumBought and closes the screen
 * through the router, as the back and no-thanks taps also do.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial

import com.android.billingclient.api.BillingClient
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.trial.TrialModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ITrialViewNavigator
import com.altarel.plantsnapp.presentation.util.bus.PremiumBought
import com.altarel.plantsnapp.presentation.util.bus.RxBus

import kotlin.jvm.JvmField

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

/**
 * Offers the free Premium trial, optionally with the trial product of a retailer group. The
 * layout, clicks and extras are wired by TrialActivity_, so start the screen through that class.
 * Premium is granted only after the store reports the purchase: the profile is updated from the
 * purchased product, never from the tap alone.
 */
@EActivity(R.layout.activity_trial)
open class TrialActivity : NavigableActivity(), ITrialView, ITrialViewNavigator {

    @InjectPresenter
    internal lateinit var trialPresenter: TrialPresenter

    /**
     * The retailer group whose own trial product replaces the default one; null keeps the default.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var retailerGroupId: String? = null

    /**
     * Built from the retailerGroupId extra, which TrialActivity_ injects before super.onCreate.
     */
    @ProvidePresenter
    internal fun provideTrialPresenter(): TrialPresenter {
        // Each call builds a new subcomponent from the current retailerGroupId.
        return AppInjector.activityComponent
                .plus(TrialModule(retailerGroupId))
                .provideTrialPresenter()
    }

    /**
     * A getter, not a stored value: each read of navigator builds a new BaseActivityNavigator for
     * this activity.
     */
    override val navigator: Navigator get() = BaseActivityNavigator(this)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen name is set again after returning from the store's
        // purchase screen.
        setScreenName("Free Trial")
    }

    @Click(R.id.startTrialButton)
    protected fun startTrialButtonClick() {
        trialPresenter.activateTrial()
    }

    @Click(R.id.backImageView, R.id.noThanksTextView)
    protected fun closeClick() {
        // Both the back arrow and "no thanks" leave without a purchase or a PremiumBought event.
        router.exit()
    }

    /**
     * Only the store's paid answer goes on to save the trial plan.
     */
    override fun activateTrial(purchaseId: String) {
        // A new BillingClient is made on each call, and each sku in the returned list is passed to
        // the presenter separately.
        BillingClient(BillingClient.PurchasesUpdatedListener { responseCode, purchases ->
            if (responseCode == BillingClient.OK) purchases?.forEach { trialPresenter.onProductPurchased(it.sku) }
        }).launchBillingFlow(this, purchaseId)
    }

    override fun onSubscriptionPurchased() {
        // Every screen that shows premium state listens for this event.
        RxBus.sendEvent(PremiumBought())
        router.exit()
    }

    companion object {
        const val SCREEN_NAME = "TrialActivityScreen"
    }
}
