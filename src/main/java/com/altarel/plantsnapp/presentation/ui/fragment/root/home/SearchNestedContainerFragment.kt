/*
 * Hosts the search list screens as child fragments in searchFragmentContainer. On first creation
 * it shows the screen for screenType, and for a YOUR_HOME initial category it pushes a plant
 * screen on top. setChildFragment and popChildFragment let children navigate, and back presses are
 * passed to the visible child. Its presenter is created through the injector by the
 * @ProvidePresenter method. screenType and initialCategory come from arguments and are kept in
 * saved state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedContainerModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.common.IBackButtonListener
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen

import kotlin.jvm.JvmField

import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_search_nested_container)
open class SearchNestedContainerFragment : BaseComponentFragment<IRootViewNavigator>(),
    ISearchNestedContainerView, IBackButtonListener {

    companion object {
        const val SCREEN_NAME = "SearchNestedContainerFragmentScreen"
    }

    @InjectPresenter
    internal lateinit var searchNestedContainerPresenter: SearchNestedContainerPresenter

    @ProvidePresenter
    protected fun provideSearchNestedContainerPresenter(): SearchNestedContainerPresenter {
        // Each call builds a new subcomponent from the fragment component with a fresh
        // SearchNestedContainerModule and asks it for the presenter.
        return AppInjector.fragmentComponent.plus(SearchNestedContainerModule())
            .provideSearchNestedContainerPresenter()
    }

    @FragmentArg
    @InstanceState
    @JvmField
    protected var screenType: ISearchNestedView.ScreenType = ISearchNestedView.ScreenType.POPULAR_PLANT

    @FragmentArg
    @InstanceState
    @JvmField
    protected var initialCategory: SearchNestedScreen? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only set up the child screens when no child fragment has been restored yet
        if (childFragmentManager.findFragmentById(R.id.searchFragmentContainer) == null) {
            // The base screen is added without a back stack entry, so a back press cannot pop it.
            setChildFragment(SearchNestedScreen(screenType))
            initialCategory?.let {
                // Example: initialCategory = SearchNestedScreen(YOUR_HOME, category) first gives
                // the base screen, then a YOUR_HOME_PLANT screen for category on the back stack,
                // so popping returns to the base list. Other screen types add nothing.
                when (it.screenType) {
                    ISearchNestedView.ScreenType.YOUR_HOME -> setChildFragment(
                        SearchNestedScreen(
                            ISearchNestedView.ScreenType.YOUR_HOME_PLANT,
                            it.headerCategory
                        ), true
                    )
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns false when there is no child or the child does not implement
        // IBackButtonListener; otherwise returns the child's answer.
        return childFragmentManager.findFragmentById(R.id.searchFragmentContainer)?.let {
            (it as? IBackButtonListener)?.onBackPressed()
        } ?: false
    }

    fun setChildFragment(screen: SearchNestedScreen, withBackStack: Boolean = false) {
        childFragmentManager.beginTransaction().let {
            // Each screen replaces the current one and is tagged with its screenKey, which also
            // names its back stack entry.
            it.replace(
                R.id.searchFragmentContainer,
                SearchNestedFragment_.builder()
                    .screenType(screen.screenType).headerCategory(screen.headerCategory)
                    .build(), screen.screenKey
            )
            if (withBackStack) {
                it.addToBackStack(screen.screenKey)
            }
            // commit schedules the transaction rather than running it immediately.
            it.commit()
        }
    }

    fun popChildFragment() {
        // Removes only entries that were added with withBackStack = true; on an empty back stack
        // nothing happens.
        childFragmentManager.popBackStack()
    }

    /**
     * Null when the parent fragment is not a SearchMainFragment.
     */
    val myPlants get() = (parentFragment as? SearchMainFragment)?.getMyPlants()
}
