/*
 * Tells the MVP library how to create and assign the fragment's single presenter.
 * getPresenterFields lists one field binder; its providePresenter calls the fragment's
 * @ProvidePresenter method, and its bind stores the result in plantsContainerPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter

class `PlantsContainerFragment$$PresentersBinder` : PresenterBinder<PlantsContainerFragment>() {

	override fun getPresenterFields(): MutableList<PresenterField<PlantsContainerFragment>> {
		val presenters = mutableListOf<PresenterField<PlantsContainerFragment>>()
		presenters.add(plantsContainerPresenterBinder())
		return presenters
	}

	inner class plantsContainerPresenterBinder : PresenterField<PlantsContainerFragment>(
			"plantsContainerPresenter",
			PresenterType.LOCAL,
			null,
			PlantsContainerPresenter::class.java) {

		/**
		 * Both methods use !!, so a null fragment throws NullPointerException; the cast assumes
		 * the presenter handed in is a PlantsContainerPresenter.
		 */
		override fun bind(fragmentInstance: PlantsContainerFragment?, presenter: MvpPresenter<*>?) {
			fragmentInstance!!.plantsContainerPresenter = presenter as PlantsContainerPresenter
		}

		override fun providePresenter(fragmentInstance: PlantsContainerFragment?): MvpPresenter<*>? = fragmentInstance!!.providePlantsContainerPresenter()
	}

}
