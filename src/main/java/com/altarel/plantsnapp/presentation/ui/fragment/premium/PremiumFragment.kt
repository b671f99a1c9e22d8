/*
 * Shows the premium screen inside a parent fragment that supplies a router, and wires its buttons
 * to navigation or to browser tabs. After the views exist it tracks app bar scrolling and fades
 * the toolbar scrim image in as the bar collapses. The presenter comes from the fragment component
 * extended with PremiumModule, and Moxy injects it into premiumPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium

import android.support.design.widget.AppBarLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.premium.PremiumModule
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.PlansDialogScreen
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper

import kotlinx.android.synthetic.main.fragment_premium.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_premium)
open class PremiumFragment : BaseComponentFragment<IRootViewNavigator>(), IPremiumView {

    companion object {
        const val SCREEN_NAME = "PremiumFragmentScreen"
    }

    @InjectPresenter
    internal lateinit var premiumPresenter: PremiumPresenter

    /**
     * Range is the part of the app bar that can scroll away: content height minus toolbar and
     * status bar. With 600, 150 and 50 the range is 400, so an offset of -200 gives alpha 0.5.
     */
    private val onOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange =
                appBarContentViewGroup.height - (toolbar.height + (activity as RootActivity).statusBarHeight)
            // A zero range would divide by zero, so the scrim is then fully opaque.
            val newAlpha = if (totalScrollRange != 0) {
                Math.abs(verticalOffset).toFloat() / totalScrollRange
            } else {
                1f
            }

            toolbarContentScrimImageView.alpha = newAlpha
        }

    @ProvidePresenter
    protected fun providePremiumPresenter(): PremiumPresenter {
        // Called by Moxy through the generated binder when it creates the presenter.
        return AppInjector.fragmentComponent.plus(PremiumModule()).providePremiumPresenter()
    }

    @AfterViews
    protected fun afterViews() {
        appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Premium")
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        // Does nothing when the parent fragment is not an ILocalRouteScreen, because the router is
        // then null.
        getFragmentParentRouter()?.exit()
    }

    @Click(R.id.goPremiumButton)
    protected fun goPremiumButtonClick() {
        getFragmentParentRouter()?.navigateTo(PlansDialogScreen(hasMoreRoute = false))
    }

    @Click(R.id.privacyPolicyTextView)
    protected fun privacyPolicyTextViewClick() {
        CustomTabsHelper.openCustomTab(context!!, getString(R.string.billing_terms))
    }

    @Click(R.id.billingTermsTextView)
    protected fun billingTermsTextViewClick() {
        // `context!!` throws if the click arrives after the fragment is detached.
        CustomTabsHelper.openCustomTab(context!!, getString(R.string.billing_terms))
    }

    /**
     * Navigation goes through the parent screen's router, not this fragment's own, and null means
     * there is no routing parent.
     */
    private fun getFragmentParentRouter(): Router? {
        val parentFragmentAsScreen = (parentFragment as? ILocalRouteScreen)
        return parentFragmentAsScreen?.router
    }
}
