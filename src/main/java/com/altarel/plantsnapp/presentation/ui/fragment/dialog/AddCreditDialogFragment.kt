/*
 * Shows a full-screen dialog with no title that tells the user about credits and offers a premium
 * trial. afterViews fills the title from the credits argument and sets a placeholder subtitle.
 * When the presenter reports sign-up and monthly credit counts through onCreditsLoaded, that
 * placeholder is replaced with the real numbers. The trial button replaces the current screen with
 * the premium screen inside the plants container and closes the dialog, while cancel only closes
 * it.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.premium.AddCreditModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.IAddCreditsView
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_add_credits)
open class AddCreditDialogFragment :
    BaseComponentDialogFragment<IRootViewNavigator>(), IAddCreditsView {

    /**
     * Filled by the MVP library through the presenter binder, which calls
     * provideAddCreditPresenter.
     */
    @InjectPresenter
    internal lateinit var addCreditPresenter: AddCreditPresenter

    /**
     * Credit count passed in the fragment arguments and kept across recreation. It is null when
     * the caller does not supply it.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var credits: Int? = null

    /**
     * Builds the presenter from the fragment-level injection component extended with
     * AddCreditModule.
     */
    @ProvidePresenter
    protected fun provideAddCreditPresenter(): AddCreditPresenter = AppInjector.fragmentComponent
        .plus(AddCreditModule()).provideAddCreditPresenter()

    @AfterViews
    protected fun afterViews() {
        // Placeholder text that stays until onCreditsLoaded supplies the real counts.
        view!!.findViewById<TextView>(R.id.subTitleTextView).text =
            getString(R.string.credits_popup_subtitle_mask)
        // The plural form is picked from credits, or from 2 when credits is null. For credits = 1
        // the resource's "one" form is used, and credits is also the value inserted into that
        // form.
        view!!.findViewById<TextView>(R.id.premiumTitleTextView).text =
            String.format(resources.getQuantityString(R.plurals.credits_amount_premium, credits ?: 2, credits))
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, after the dialog window exists, so that the dialog fills the
        // whole screen.
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the dialog is created, so the title-less style and the
        // white background theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    /**
     * This is a second after-view step; the subclass runs afterViews first and then this one.
     */
    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Uses the hosting activity's router to put the premium screen, wrapped in the plants
     * container, in place of the current screen, then closes the dialog.
     */
    @Click(R.id.addTrialButton)
    protected fun addTrialButtonClick() {
        navigableActivity.router.replaceScreen(
            PlantsContainerScreen(PremiumScreen())
        )
        dismiss()
    }

    @Click(R.id.cancelButton)
    protected fun cancelButtonClick() {
        dismiss()
    }

    companion object {
        const val SCREEN_NAME = "AddCreditDialogFragmentScreen"
    }

    /**
     * Presenter callback. Each count chooses its own plural form and is also the number inserted
     * into it. The two phrases then fill the subtitle pattern in order, with the sign-up count
     * first and the monthly count second.
     */
    override fun onCreditsLoaded(signUpCredits: Int, monthlyCredits: Int) {
        view!!.findViewById<TextView>(R.id.subTitleTextView).text =
            String.format(
                resources.getString(R.string.credits_popup_subtitle),
                resources.getQuantityString(R.plurals.credits_plural, signUpCredits, signUpCredits),
                resources.getQuantityString(R.plurals.credits_plural, monthlyCredits, monthlyCredits))
    }
}
