/*
 * Describes HomeContainerFragment's single presenter field to the presenter delegate. It says how
 * to build a HomeContainerPresenter through the fragment and how to store it into
 * homeContainerPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter

class `HomeContainerFragment$$PresentersBinder` : PresenterBinder<HomeContainerFragment>() {

	/**
	 * Builds a fresh list holding a single field on every call.
	 */
	override fun getPresenterFields(): MutableList<PresenterField<HomeContainerFragment>> {
		val presenters = mutableListOf<PresenterField<HomeContainerFragment>>()
		presenters.add(homeContainerPresenterBinder())
		return presenters
	}

	/**
	 * LOCAL type with a null tag: the presenter lives as long as this fragment instance and isn't
	 * shared.
	 */
	inner class homeContainerPresenterBinder : PresenterField<HomeContainerFragment>(
			"homeContainerPresenter",
			PresenterType.LOCAL,
			null,
			HomeContainerPresenter::class.java) {

		/**
		 * Both parameters are nullable in the signature. The !! and the cast still throw if either
		 * one is null or of another type.
		 */
		override fun bind(fragmentInstance: HomeContainerFragment?, presenter: MvpPresenter<*>?) {
			fragmentInstance!!.homeContainerPresenter = presenter as HomeContainerPresenter
		}

		/**
		 * The fragment's provideHomeContainerPresenter decides how the presenter is built.
		 */
		override fun providePresenter(fragmentInstance: HomeContainerFragment?): MvpPresenter<*>? = fragmentInstance!!.provideHomeContainerPresenter()
	}

}
