/*
 * Hosts the plants tab as a container with its own child back stack, driven by a local router. The
 * presenter supplies a Cicerone keyed by SCREEN_NAME, and its router sends screen commands to a
 * navigator that performs child fragment transactions in plantsContainer. That navigator is
 * attached only between onResume and onPause. On first creation the container seeds MyPlantsScreen
 * as root and then opens routeScreen, and back presses go to the top child fragment first.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.PlantsContainerModule
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.Cicerone
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.IBackButtonListener
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.common.IRootTabListener
import com.altarel.plantsnapp.presentation.ui.navigation.navigator.plants.PlantsLocalNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MyPlantsScreen
import kotlin.jvm.JvmField
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_plants_container)
open class PlantsContainerFragment : BaseComponentFragment<IRootViewNavigator>(), IPlantsContainerView, IBackButtonListener, ILocalRouteScreen, IRootTabListener {

	@InjectPresenter
	internal lateinit var plantsContainerPresenter: PlantsContainerPresenter

	@JvmField
	@FragmentArg
	@InstanceState
	protected var routeScreen: Screen? = null

	/**
	 * Lazy, so plantsContainerPresenter must already be assigned when router or a lifecycle method
	 * first touches it, or the lateinit read throws.
	 */
	private val localCicerone: Cicerone<Router> by lazy { plantsContainerPresenter.localCiceroneHolder.getCicerone(SCREEN_NAME) }
	/**
	 * Casts the host activity to RootActivity, so hosting this fragment elsewhere fails with
	 * ClassCastException on first use.
	 */
	private val localNavigator by lazy { PlantsLocalNavigator(activity as RootActivity, R.id.plantsContainer, childFragmentManager) }

	@ProvidePresenter
	fun providePlantsContainerPresenter(): PlantsContainerPresenter = AppInjector.fragmentComponent
			.plus(PlantsContainerModule())
			.providePlantsContainerPresenter()

	override fun onResume() {
		super.onResume()
		// The navigator stays attached only while resumed; onPause detaches it.
		localCicerone.getNavigatorHolder().setNavigator(localNavigator)
	}

	override fun onPause() {
		localNavigator.clearFragmentAnimations()
		localCicerone.getNavigatorHolder().removeNavigator()
		super.onPause()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// The empty-container check stops a recreated fragment, whose child fragments are
		// restored, from seeding the stack a second time.
		if (childFragmentManager.findFragmentById(R.id.plantsContainer) == null) {
			// MyPlantsScreen is always made the root before any other requested screen is pushed on
			// top of it; a request for my plants itself is that root (not pushed a second time).
			router.replaceScreen(MyPlantsScreen())
			// A null routeScreen leaves only the root screen.
			if (routeScreen !is MyPlantsScreen) gotoScreen(routeScreen)
		}
	}

	override val router: Router get() = localCicerone.router

	/**
	 * Always returns true, so the host never handles back itself; when the child does not consume
	 * it, router.exit() runs.
	 */
	override fun onBackPressed(): Boolean {
		val fragment = childFragmentManager.findFragmentById(R.id.plantsContainer)
		if (fragment != null && fragment is IBackButtonListener && fragment.onBackPressed()) {
			return true
		} else {
			router.exit()
		}
		return true
	}

	override fun backToRoot() = router.backTo(null)

	/**
	 * Stores screen before navigating so that it is saved with instance state. navigateTo is
	 * skipped when the top child's tag equals screen.screenKey, so asking again for the screen
	 * already shown adds nothing. With an empty container the tag is null, so navigation runs.
	 */
	fun gotoScreen(screen: Screen?) {
		if(screen != null) {
			routeScreen = screen
			val fragment = childFragmentManager.findFragmentById(R.id.plantsContainer)
			if(fragment?.tag != screen.screenKey) {
				router.navigateTo(screen)
			}
		}
	}

	companion object {
		const val SCREEN_NAME = "PlantsContainerFragmentScreen"
	}

}
