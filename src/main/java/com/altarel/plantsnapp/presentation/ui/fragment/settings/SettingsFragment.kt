/*
 * Shows the settings screen and turns its row clicks into navigation, while premium, logout and
 * promo-code changes arrive from SettingsPresenter through ISettingsView. Row visibility starts
 * from the two fragment arguments in afterViews and is then changed by presenter callbacks. Most
 * rows navigate through the parent fragment's local router, while barcode and logout use the
 * activity's router.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.settings.SettingsModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.AccountScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.BarcodeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ChangePasswordScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ProfileScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RetailersScreen
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_settings.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_settings)
open class SettingsFragment : BaseComponentFragment<IRootViewNavigator>(), ISettingsView {

    @InjectPresenter
    internal lateinit var settingsPresenter: SettingsPresenter

    /**
     * Moxy calls this to build the presenter, using a subcomponent made from the fragment
     * component plus a fresh SettingsModule.
     */
    @ProvidePresenter
    fun provideSettingsPresenter(): SettingsPresenter =
        AppInjector.fragmentComponent.plus(SettingsModule()).provideSettingsPresenter()

    @JvmField
    @InstanceState
    @FragmentArg
    protected var hasPremium: Boolean? = null

    @JvmField
    @InstanceState
    @FragmentArg
    protected var isSocialUser: Boolean? = null

    @AfterViews
    protected fun afterViews() {
        // The checks use != true, so a null argument counts as false: with hasPremium null the
        // premium row is shown, and with isSocialUser null the reset-password row is shown.
        premiumViewGroup.updateVisibility(hasPremium != true)
        resetPassViewGroup.updateVisibility(isSocialUser != true)

        // The barcode row stays disabled until onHidePromoCodeStatusChanged enables it.
        barcodeViewGroup.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Settings")
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        // router is null when the parent fragment is not an ILocalRouteScreen, and then these
        // clicks do nothing.
        router?.exit()
    }

    @Click(R.id.profileViewGroup)
    protected fun profileViewGroupClick() {
        router?.navigateTo(ProfileScreen())
    }

    @Click(R.id.premiumViewGroup)
    protected fun premiumViewGroupClick() {
        router?.navigateTo(PremiumScreen())
    }

    @Click(R.id.retailersViewGroup)
    protected fun retailersViewGroupClick() {
        router?.navigateTo(RetailersScreen())
    }

    @Click(R.id.resetPassViewGroup)
    protected fun resetPassViewGroupClick() {
        router?.navigateTo(ChangePasswordScreen())
    }

    @Click(R.id.legalViewGroup)
    protected fun legalViewGroupClick() {
        // context!! throws if the fragment is not attached when the click arrives.
        CustomTabsHelper.openCustomTab(context!!, getString(R.string.terms_conditions))
    }

    @Click(R.id.barcodeViewGroup)
    protected fun barcodeViewGroupClick() {
        // Uses the activity's router instead of the local one, so this navigation happens at
        // activity level rather than in the parent fragment's stack.
        navigableActivity.router.navigateTo(BarcodeScreen(true))
    }

    @Click(R.id.signOutButton)
    protected fun signOutButtonClick() = settingsPresenter.logout()

    /**
     * Logout also navigates with the activity's router rather than the local one.
     */
    override fun onLogout() = navigableActivity.router.navigateTo(AccountScreen())

    override fun onPremiumCanceled() {
        premiumViewGroup.updateVisibility(true)
    }

    override fun onPremiumBought() {
        premiumViewGroup.updateVisibility(false)
    }

    override fun onHidePromoCodeStatusChanged(isHidePromoCode: Boolean) {
        // Any status, true or false, enables the row; isHidePromoCode true hides it and false
        // shows it.
        barcodeViewGroup.isEnabled = true
        barcodeViewGroup.updateVisibility(!isHidePromoCode)
    }

    /**
     * Read on every use, so it reflects the current parent fragment; a failed cast gives null
     * rather than an exception.
     */
    private val router
        get() = (parentFragment as? ILocalRouteScreen)?.router

    companion object {
        const val SCREEN_NAME = "SettingsFragmentScreen"
    }
}
