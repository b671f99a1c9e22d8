/*
 * Tells the MVP library that LocalRetailersFragment has one presenter field,
 * localRetailersPresenter, and supplies how to create that presenter and how to assign it.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter

class `LocalRetailersFragment$$PresentersBinder` : PresenterBinder<LocalRetailersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<LocalRetailersFragment>> =
        mutableListOf<PresenterField<LocalRetailersFragment>>().apply {
            add(localRetailersPresenterBinder())
        }

    /**
     * LOCAL type with a null tag. Creation goes through the fragment's
     * provideLocalRetailersPresenter, so the product argument must already be set.
     */
    inner class localRetailersPresenterBinder : PresenterField<LocalRetailersFragment>(
        "localRetailersPresenter",
        PresenterType.LOCAL,
        null,
        LocalRetailersPresenter::class.java
    ) {
        override fun bind(
            target: LocalRetailersFragment,
            presenter: MvpPresenter<*>?
        ) {
            // The cast expects the presenter created by providePresenter below.
            target.localRetailersPresenter = presenter as LocalRetailersPresenter
        }

        override fun providePresenter(delegateTarget: LocalRetailersFragment): MvpPresenter<*> =
            delegateTarget.provideLocalRetailersPresenter()

    }
}
