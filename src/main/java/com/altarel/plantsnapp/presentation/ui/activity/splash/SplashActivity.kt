/*
 * Splash screen activity that asks SplashPresenter which screen comes next once its layout is
 * ready. It also supplies a navigator and a shared-element transition for that step.
 * AndroidAnnotations inflates activity_splash and then calls afterViews, and Moxy obtains the
 * presenter through provideSplashPresenter. onCreate closes a repeated launcher start, and a back
 * press is recorded on the presenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.app.ActivityOptions
import android.util.Pair
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.splash.SplashModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigator.SplashNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ISplashViewNavigator

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_splash)
open class SplashActivity : NavigableActivity(), ISplashView, ISplashViewNavigator {

    @InjectPresenter
    internal lateinit var splashPresenter: SplashPresenter

    /**
     * Moxy calls this instead of a no-argument constructor. The presenter is built by the activity
     * component extended with a SplashModule.
     */
    @ProvidePresenter
    protected fun provideSplashPresenter() : SplashPresenter =
            AppInjector.activityComponent.plus(SplashModule()).provideSplashPresenter()

    /**
     * Each read builds a new SplashNavigator around this activity.
     */
    override val navigator: Navigator get() = SplashNavigator(this)

    @AfterViews
    protected fun afterViews() {
        splashPresenter.checkNextScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A launcher MAIN intent that reaches a task where this activity is not the root would
        // stack a second splash over running screens. In that case the activity finishes at once.
        if (!isTaskRoot
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.action != null
                && intent.action == Intent.ACTION_MAIN) {
            finish()
        }

        // super.onCreate still runs after finish(), since the platform requires it in every
        // onCreate.
        super.onCreate(savedInstanceState)
    }

    /**
     * The flag is set only after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        splashPresenter.isBackPressed = true
    }

    // Специальный переход для перехода на корневой экран
    fun makeTransitionToRootScreen() : Bundle? {
        // Scene transitions need API 21. On older devices null is returned, and the caller's next
        // screen starts without options.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val bgView = findViewById<View>(R.id.splashBackground)
            val bgTransition = this.getString(R.string.transition_background)

            val logoView: View = (findViewById<AppCompatImageView>(R.id.logoBigImageView))
            val logoTransition = this.getString(R.string.transition_logo)

            // The background and logo are paired with transition names from string resources. The
            // root screen must give its matching views the same names for the shared-element
            // animation to link them.
            val options = ActivityOptions
                    .makeSceneTransitionAnimation(
                            this
                            , Pair.create(bgView, bgTransition)
                            , Pair.create(logoView, logoTransition))
            options.toBundle()
        } else {
            null
        }
    }

}
