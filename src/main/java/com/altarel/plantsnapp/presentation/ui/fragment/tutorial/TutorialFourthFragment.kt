/*
 * Fourth tutorial page, which offers scanning, a promo-code entry and sign-in. The presenter is
 * built from a TutorialFourthModule sub-component and talks back through
 * onHidePromoCodeStatusChanged. That callback decides whether the "or" text and promo group are
 * visible, and it enables the promo group. After the views exist, the promo group starts out
 * disabled and a background bitmap is loaded into the image view. Each click handler goes through
 * the hosting activity's router, first to AccountScreen and, for scan and promo, then to
 * BarcodeScreen.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import android.support.v7.widget.AppCompatImageView
import android.widget.FrameLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Priority
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.tutorial.TutorialFourthModule
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.AccountScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.BarcodeScreen
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.altarel.plantsnapp.presentation.util.glide.transformation.PositionedCropTransformation

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_tutorial_fourth)
open class TutorialFourthFragment : BaseComponentFragment<IBaseNavigatorView>(), ITutorialFourthView {

    //region Presenter

    @InjectPresenter
    internal lateinit var tutorialFourthPresenter: TutorialFourthPresenter

    @ProvidePresenter
    internal fun provideTutorialFourthPresenter(): TutorialFourthPresenter {
        // The presenter comes from a sub-component created per call by adding TutorialFourthModule
        // to the shared fragment component.
        return AppInjector.fragmentComponent.plus(TutorialFourthModule()).provideTutorialFourthPresenter()
    }

    //endregion

    //region Lifecycle

    @AfterViews
    protected fun afterViews() {
        // The promo group stays disabled until the presenter reports the promo-code status;
        // onHidePromoCodeStatusChanged is the only place here that enables it.
        view!!.findViewById<FrameLayout>(R.id.promoViewGroup).apply {
            isEnabled = false
        }
        // PositionedCropTransformation and IMMEDIATE priority are applied to this load only; the
        // bitmap goes straight into fourthImageView.
        GlideApp.with(context!!)
                .asBitmap()
                .load(R.drawable.tutorial_fourth_background)
                .transforms(PositionedCropTransformation(0.5f, 1f))
                .priority(Priority.IMMEDIATE)
                .into(view!!.findViewById<AppCompatImageView>(R.id.fourthImageView))
    }

    override fun onResume() {
        super.onResume()
        // The screen name is set on every resume, not just once.
        setScreenName("Walkthrough PromoCode")
    }

    //endregion

    //region On Click

    @Click
    protected fun scanViewGroupClick() {
        // Both routes are requested in this order, AccountScreen before BarcodeScreen.
        navigableActivity.router.navigateTo(AccountScreen())
        navigableActivity.router.navigateTo(BarcodeScreen())
    }

    @Click
    protected fun promoViewGroupClick() {
        navigableActivity.router.navigateTo(AccountScreen())
        // Differs from the scan path only in passing true to BarcodeScreen.
        navigableActivity.router.navigateTo(BarcodeScreen(true))
    }

    @Click
    protected fun signInTextViewClick() {
        // Sign-in goes only to AccountScreen, without a barcode screen after it.
        navigableActivity.router.navigateTo(AccountScreen())
    }

    //endregion

    //region Tutorial Fourth View implementation

    override fun onHidePromoCodeStatusChanged(isHidePromoCode: Boolean) {
        // Visibility is the inverse of the flag: true hides both the "or" text and the promo
        // group, false shows them.
        view!!.findViewById<TextView>(R.id.orTextView).updateVisibility(!isHidePromoCode)
        view!!.findViewById<FrameLayout>(R.id.promoViewGroup).apply {
            // Enabled whatever the flag, so the group becomes clickable once the status has
            // arrived even if it is then hidden.
            isEnabled = true
            updateVisibility(!isHidePromoCode)
        }
    }

    //endregion

    companion object {

        const val SCREEN_NAME = "TutorialFourthFragmentScreen"
    }

}
