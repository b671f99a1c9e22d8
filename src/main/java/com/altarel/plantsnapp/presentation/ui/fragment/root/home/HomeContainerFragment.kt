/*
 * Hosts the home tab's screens inside R.id.homeContainer and moves between them with a router of
 * its own. The presenter supplies this tab's Cicerone by SCREEN_NAME, and the fragment attaches a
 * HomeLocalNavigator to it only while resumed. On a fresh start it puts the feed in as root and
 * then pushes routeScreen, if there is one. gotoScreen does the same later and remembers the
 * screen in routeScreen, which is kept as an argument and in saved state. Back presses go to the
 * visible child first and otherwise to this tab's router.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeContainerModule
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.Cicerone
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.IBackButtonListener
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.common.IRootTabListener
import com.altarel.plantsnapp.presentation.ui.navigation.navigator.home.HomeLocalNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeScreen
import kotlin.jvm.JvmField
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

/**
 * Home tab: the feed and the search screens pushed over it, in their own container with their own
 * router.
 */
@EFragment(R.layout.fragment_home_container)
open class HomeContainerFragment : BaseComponentFragment<IRootViewNavigator>(), IHomeContainerView, IBackButtonListener, ILocalRouteScreen, IRootTabListener {

	/**
	 * Set by the presenter binder from provideHomeContainerPresenter during onCreate; read it only
	 * after that.
	 */
	@InjectPresenter
	internal lateinit var homeContainerPresenter: HomeContainerPresenter

	/**
	 * JvmField makes this a plain field, which the subclass fills from the arguments and the saved
	 * state.
	 */
	@JvmField
	@FragmentArg
	@InstanceState
	protected var routeScreen: Screen? = null

	/**
	 * Lazy because the presenter is bound only after creation; the name ties this tab to its own
	 * Cicerone in the holder.
	 */
	private val localCicerone: Cicerone<Router> by lazy { homeContainerPresenter.localCiceroneHolder.getCicerone(SCREEN_NAME) }

	/**
	 * Lazy because activity is null before attach; the host is RootActivity.
	 */
	private val localNavigator by lazy { HomeLocalNavigator(activity as RootActivity, R.id.homeContainer, childFragmentManager) }

	/**
	 * Builds the presenter from a HomeContainerModule added onto the fragment component, and is
	 * reached through the presenter binder.
	 */
	@ProvidePresenter
	fun provideHomeContainerPresenter(): HomeContainerPresenter = AppInjector.fragmentComponent
			.plus(HomeContainerModule())
			.provideHomeContainerPresenter()

	override fun onResume() {
		super.onResume()
		// Commands sent while this tab is not resumed wait in the router until the navigator is
		// set again.
		localCicerone.getNavigatorHolder().setNavigator(localNavigator)
	}

	override fun onPause() {
		// Removed before super.onPause, so no command reaches the navigator once the fragment
		// starts pausing.
		localCicerone.getNavigatorHolder().removeNavigator()
		super.onPause()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// An empty container means a fresh start; after a restore the child fragment manager
		// already holds the back stack.
		if (childFragmentManager.findFragmentById(R.id.homeContainer) == null) {
			// The feed is always the root, and a requested screen is pushed on top of it.
			router.replaceScreen(HomeScreen())
			// Also stores routeScreen again. A null routeScreen leaves the feed alone on top.
			gotoScreen(routeScreen)
		}
	}

	/**
	 * Reading the router resolves localCicerone, so it must not be used before the presenter is
	 * bound.
	 */
	override val router: Router get() = localCicerone.router

	override fun onBackPressed(): Boolean {
		// Only the topmost child in the container is asked, not the whole back stack.
		val fragment = childFragmentManager.findFragmentById(R.id.homeContainer)
		// The visible child handles back first; otherwise this tab's router goes back. Back never
		// reaches the activity from here.
		if (fragment != null && fragment is IBackButtonListener && fragment.onBackPressed()) {
			return true
		} else {
			router.exit()
		}
		return true
	}

	/**
	 * backTo(null) goes back to the feed, the root screen of this tab.
	 */
	override fun backToRoot() = router.backTo(null)

	/**
	 * Example: with the feed shown and screen B given, B is stored in routeScreen and pushed.
	 * Calling again with B while B is on top stores it but pushes nothing. A null screen does
	 * nothing and leaves routeScreen unchanged.
	 */
	fun gotoScreen(screen: Screen?) {
		if (screen != null) {
			routeScreen = screen
			val fragment = childFragmentManager.findFragmentById(R.id.homeContainer)
			// The screen already shown is not pushed a second time.
			if (fragment?.tag != screen.screenKey) {
				router.navigateTo(screen)
			}
		}
	}

	companion object {
		/**
		 * Key under which localCicerone is looked up in the presenter's holder.
		 */
		const val SCREEN_NAME = "HomeContainerFragmentScreen"
	}

}
