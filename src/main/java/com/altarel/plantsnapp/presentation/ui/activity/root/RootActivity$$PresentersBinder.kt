/*
 * Tells Moxy which presenter fields RootActivity has and how to fill them. Each inner binder names
 * its field, marks it LOCAL and gives the presenter class. Its providePresenter asks the activity
 * for a new instance, and its bind casts that instance and writes it into the field. Both
 * presenters therefore come from the activity's own subcomponent, not from a default constructor.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.activity.root.presenter.RootPresenter

/**
 * Binds the two presenter fields of RootActivity; the list order sets the order in which Moxy
 * creates and binds them.
 */
class `RootActivity$$PresentersBinder` : PresenterBinder<RootActivity>() {
    /**
     * A new list is built on every call, with one binder per presenter field.
     */
    override fun getPresenterFields(): List<PresenterField<RootActivity>> {
        val presenters = ArrayList<PresenterField<RootActivity>>()
        presenters.add(rootPresenterBinder())
        presenters.add(mediaPresenterBinder())
        return presenters
    }

    /**
     * LOCAL presenters live with this one view instance; a null tag leaves the tag choice to Moxy.
     */
    inner class rootPresenterBinder :
            PresenterField<RootActivity>("rootPresenter", PresenterType.LOCAL, null, RootPresenter::class.java) {
        override fun bind(target: RootActivity, presenter: MvpPresenter<*>) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.rootPresenter = presenter as RootPresenter
        }

        override fun providePresenter(target: RootActivity): MvpPresenter<*> {
            // Delegates to the activity so the presenter comes from its injected subcomponent,
            // which carries the screen the activity was started with.
            return target.provideRootPresenter()
        }
    }

    inner class mediaPresenterBinder :
            PresenterField<RootActivity>("mediaPresenter", PresenterType.LOCAL, null, MediaPresenter::class.java) {
        override fun bind(target: RootActivity, presenter: MvpPresenter<*>) {
            target.mediaPresenter = presenter as MediaPresenter
        }

        /**
         * Same path as the root presenter: the activity supplies it from the subcomponent it
         * shares with RootPresenter.
         */
        override fun providePresenter(target: RootActivity): MvpPresenter<*> {
            return target.provideMediaPresenter()
        }
    }
}
