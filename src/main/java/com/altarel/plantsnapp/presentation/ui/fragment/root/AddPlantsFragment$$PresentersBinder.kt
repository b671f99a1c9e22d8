/*
 * Tells the MVP library how to fill AddPlantsFragment's presenter. A single field entry named
 * addPlantsPresenter, of type LOCAL and with no tag, asks the fragment for a new presenter through
 * provideAddPlantsPresenter and writes that presenter back into the fragment's field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter

open class `AddPlantsFragment$$PresentersBinder` : PresenterBinder<AddPlantsFragment>() {
    open inner class addPlantsPresenterBinder : PresenterField<AddPlantsFragment>(
            "addPlantsPresenter",
            PresenterType.LOCAL,
            null,
            AddPlantsPresenter::class.java) {

        override fun bind(target: AddPlantsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field entry names AddPlantsPresenter as the presenter
            // class.
            target.addPlantsPresenter = presenter as AddPlantsPresenter
        }

        override fun providePresenter(delegateProvider: AddPlantsFragment): MvpPresenter<*> {
            return delegateProvider.provideAddPlantsPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<AddPlantsFragment>> {
        val presenters = arrayListOf<PresenterField<AddPlantsFragment>>()

        presenters.add(addPlantsPresenterBinder())

        return presenters
    }
}
