/*
 * Shows the initial home screen. On first creation it puts an add-plants child screen of the
 * INITIAL type into its container. Once the views exist, it loads the header background and, on
 * Lollipop and later, resumes the activity's postponed enter transition just before the toolbar
 * logo draws. Its presenter comes from a dependency-injection subcomponent built with the home
 * module.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.view.ViewTreeObserver
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.InitialHomeModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.util.ext.loadImageFromResources
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_initial_home)
open class InitialHomeFragment : BaseComponentFragment<IRootViewNavigator>(), IInitialHomeView {

    @InjectPresenter
    internal lateinit var initialHomePresenter: InitialHomePresenter

    /**
     * Reached through the presenter binder when the MVP library needs a presenter; each call
     * builds a fresh subcomponent with InitialHomeModule and asks it for the presenter.
     */
    @ProvidePresenter
    protected fun provideInitialHomePresenter() = AppInjector.fragmentComponent.plus(InitialHomeModule())
            .provideInitialHomePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the child fragment manager restores the add-plants child by itself.
        // Replacing it only on a fresh start keeps that restored child and its state from being
        // discarded.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.addPlansContainer, AddPlantsFragment_.builder().screenType(AddPlantsFragment.Companion.ScreenType.INITIAL).build())
                    .commit()
        }
    }

    @AfterViews
    protected fun afterViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val logoToolbarImageView = view!!.findViewById<AppCompatImageView>(R.id.logoToolbarImageView)
            // The listener fires just before the logo's first draw, once layout is done, so the
            // transition starts with the logo in place; it removes itself so it runs only once.
            logoToolbarImageView.viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            val logoToolbarImageView = view!!.findViewById<AppCompatImageView>(R.id.logoToolbarImageView)
                            logoToolbarImageView.viewTreeObserver.removeOnPreDrawListener(this)

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                activity?.startPostponedEnterTransition()

                            // Returning true lets the pending frame draw as usual.
                            return true
                        }
                    }
            )
        }

        // view!! holds because afterViews is reached from onViewCreated, after the view exists.
        val titleBackgroundImageView = view!!.findViewById<AppCompatImageView>(R.id.titleBackgroundImageView)
        titleBackgroundImageView.loadImageFromResources(R.drawable.initial_home_background)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the name is set again whenever the screen comes back to
        // the foreground.
        setScreenName("Home")
    }

    companion object {
        const val SCREEN_NAME = "InitialHomeFragmentScreen"
    }

}
