/*
 * Full-screen dialog offering monthly, quarterly and yearly subscriptions, plus optional "more"
 * and cancel buttons. Each period button posts SubscriptionSelected with an AppConstants value on
 * RxBus and leaves the dialog open. The dialog closes on cancel, on more, or when
 * subscriptionPurchased is called through IPlansView. The presenter is built by
 * providePlansPresenter and assigned by PlansDialogFragment$$PresentersBinder. The hasMoreRoute
 * argument decides whether the more button shows.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.view.ViewGroup
import android.view.Window
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.plans.PlansModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.IPlansView
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.altarel.plantsnapp.presentation.util.bus.RootTabScreenChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.SubscriptionSelected
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_plans)
open class PlansDialogFragment : BaseComponentDialogFragment<IRootViewNavigator>(), IPlansView {

    companion object {
        const val SCREEN_NAME = "PlansDialogFragmentScreen"
    }

    @InjectPresenter
    internal lateinit var plansPresenter: PlansPresenter

    /**
     * A null value counts as false when passed to updateVisibility in afterView.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var hasMoreRoute: Boolean? = null

    @ProvidePresenter
    protected fun providePlansPresenter(): PlansPresenter {
        // Each call builds a new subcomponent from the fragment component plus a fresh PlansModule
        // and asks it for the presenter.
        return AppInjector.fragmentComponent
                .plus(PlansModule())
                .providePlansPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate because the style only applies if it is set before the dialog exists.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs once the window exists so the dialog spans the whole screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // view!! assumes the view exists whenever afterView runs.
        view!!.findViewById<ConstraintLayout>(R.id.moreButton)
                .updateVisibility(hasMoreRoute ?: false)
    }

    @Click(R.id.monthButton)
    protected fun monthButtonClick() {
        // The dialog stays open after posting; it is closed later through subscriptionPurchased or
        // by cancel.
        RxBus.sendEvent(SubscriptionSelected(AppConstants.PREMIUM_SUBSCRIPTION_MONTHLY))
    }

    @Click(R.id.quarterButton)
    protected fun quarterButtonClick() {
        RxBus.sendEvent(SubscriptionSelected(AppConstants.PREMIUM_SUBSCRIPTION_QUARTERLY))
    }

    @Click(R.id.annumButton)
    protected fun annumButtonClick() {
        RxBus.sendEvent(SubscriptionSelected(AppConstants.PREMIUM_SUBSCRIPTION_YEARLY))
    }

    @Click(R.id.moreButton)
    protected fun moreButtonClick() {
        // The dialog is dismissed first, then the tab switch to the premium screen inside the
        // plants container is posted.
        dismiss()
        RxBus.sendEvent(RootTabScreenChanged(PlantsContainerScreen(PremiumScreen())))
    }

    @Click(R.id.cancelButton)
    protected fun cancelButtonClick() {
        dismiss()
    }

    /**
     * Closes the dialog once a purchase is reported through IPlansView.
     */
    override fun subscriptionPurchased() {
        dismiss()
    }
}
