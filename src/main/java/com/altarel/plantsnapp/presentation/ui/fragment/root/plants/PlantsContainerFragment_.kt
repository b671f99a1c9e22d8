/*
 * Concrete fragment class to instantiate. It inflates fragment_plants_container when the parent
 * returns no view, fills routeScreen inside onCreate from the arguments and then from saved state,
 * and writes routeScreen back in onSaveInstanceState. FragmentBuilder_ writes the same
 * "routeScreen" key that injectFragmentArguments_ reads.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class PlantsContainerFragment_ : PlantsContainerFragment(), HasViews {

	private var contentView_: View? = null

	private val onViewChangedNotifier_ = OnViewChangedNotifier()

	/**
	 * The fragment's own notifier is installed only for the length of init_ and super.onCreate,
	 * and the previous one is then put back.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		val contentInject = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
		init_(savedInstanceState)
		super.onCreate(savedInstanceState)
		OnViewChangedNotifier.replaceNotifier(contentInject)
	}

	/**
	 * Returns null before onCreateView and after onDestroyView, when contentView_ is null.
	 */
	override fun <T : View?> internalFindViewById(id: Int): T? = if (contentView_ == null) null else contentView_!!.findViewById<T>(id)

	override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState)

		if (contentView_ == null) {
			contentView_ = inflater!!.inflate(R.layout.fragment_plants_container, container, false)
		}

		return contentView_
	}

	override fun onDestroyView() {
		super.onDestroyView()
		contentView_ = null
	}

	/**
	 * Arguments are read first and saved state second, so after recreation the saved value wins:
	 * built with X, navigated to Y, restored as Y.
	 */
	private fun init_(savedInstanceState: Bundle?) {
		injectFragmentArguments_()
		restoreSavedInstanceState_(savedInstanceState)
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onViewChangedNotifier_.notifyViewChanged(this)
	}

	private fun injectFragmentArguments_() {
		val args = arguments

		if (args != null && args.containsKey("routeScreen")) {
			routeScreen = args.getSerializable("routeScreen") as Screen?
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// routeScreen is saved on every save, even when null.
		outState!!.putSerializable("routeScreen", routeScreen)
	}

	/**
	 * A non-null bundle without the key yields null from getSerializable, which overwrites any
	 * value taken from the arguments.
	 */
	private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
		if (savedInstanceState == null) {
			return
		}
		routeScreen = savedInstanceState.getSerializable("routeScreen") as Screen?
	}

	/**
	 * build hands the accumulated args to a new PlantsContainerFragment_, so routeScreen must be
	 * set on the builder before build is called.
	 */
	class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, PlantsContainerFragment>() {

		override fun build(): PlantsContainerFragment {
			val fragment_ = PlantsContainerFragment_()
			fragment_.arguments = args
			return fragment_
		}

		fun routeScreen(routeScreen: Screen?): FragmentBuilder_ {
			args.putSerializable(ROUTE_SCREEN_ARG, routeScreen)
			return this
		}

	}

	companion object {
		const val ROUTE_SCREEN_ARG = "routeScreen"

		@JvmStatic
		fun builder(): FragmentBuilder_ {
			return FragmentBuilder_()
		}
	}
}
