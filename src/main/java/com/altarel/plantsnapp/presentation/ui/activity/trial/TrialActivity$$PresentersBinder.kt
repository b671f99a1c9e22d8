/*
 * Lets Moxy fill TrialActivity.trialPresenter. The single field binder asks the activity for a
 * presenter, so the presenter is built with the activity's retailer group; the binder then casts
 * it and assigns the field.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter

/**
 * Lists the presenter fields of TrialActivity so Moxy can create the presenter and assign it.
 */
class `TrialActivity$$PresentersBinder` : PresenterBinder<TrialActivity>() {

    override fun getPresenterFields(): List<PresenterField<TrialActivity>> {
        // Built anew on each call. It holds a single entry, since the activity has one presenter
        // field.
        val presenters = arrayListOf<PresenterField<TrialActivity>>()
        presenters.add(trialPresenterBinder())
        return presenters
    }

    /**
     * LOCAL with a null tag: the presenter belongs to this activity instance and survives rotation.
     */
    inner class trialPresenterBinder : PresenterField<TrialActivity>(
            "trialPresenter",
            PresenterType.LOCAL,
            null,
            TrialPresenter::class.java
    ) {
        override fun bind(target: TrialActivity, presenter: MvpPresenter<*>) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.trialPresenter = presenter as TrialPresenter
        }

        override fun providePresenter(delegated: TrialActivity): MvpPresenter<*> {
            return delegated.provideTrialPresenter()
        }
    }
}
