// The provide* functions are protected in ProfileFragment and are reached from this binder in the same package
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.altarel.plantsnapp.presentation.ui.fragment.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter.ProfilePresenter

/**
 * Binds the two presenter fields of ProfileFragment, in the order they are declared there.
 */
class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {
    /**
     * A new list and new field objects are made on every call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<ProfileFragment>> {
        val presenterFields = arrayListOf<PresenterField<ProfileFragment>>()
        presenterFields.add(mediaPresenterBinder())
        presenterFields.add(profilePresenterBinder())

        return presenterFields
    }

    /**
     * LOCAL type with a null tag gives a presenter tied to this fragment instance rather than a
     * shared one.
     */
    inner class mediaPresenterBinder : PresenterField<ProfileFragment>(
        "mediaPresenter", PresenterType.LOCAL, null, MediaPresenter::class.java
    ) {
        /**
         * The cast throws ClassCastException if the delegate hands over a presenter of another
         * class.
         */
        override fun bind(fragment: ProfileFragment, presenter: MvpPresenter<*>) {
            fragment.mediaPresenter = presenter as MediaPresenter
        }

        /**
         * The delegate calls this to build the presenter, and the fragment's provideMediaPresenter
         * decides how it is constructed.
         */
        override fun providePresenter(fragment: ProfileFragment): MvpPresenter<*> =
            fragment.provideMediaPresenter()
    }

    /**
     * Same scheme as mediaPresenterBinder: LOCAL scope, a null tag, and binding into
     * profilePresenter.
     */
    inner class profilePresenterBinder : PresenterField<ProfileFragment>(
        "profilePresenter", PresenterType.LOCAL, null, ProfilePresenter::class.java
    ) {
        /**
         * Assigns the field directly; a presenter of the wrong class fails the cast here.
         */
        override fun bind(fragment: ProfileFragment, presenter: MvpPresenter<*>) {
            fragment.profilePresenter = presenter as ProfilePresenter
        }

        /**
         * Construction is left to the fragment's provideProfilePresenter.
         */
        override fun providePresenter(fragment: ProfileFragment): MvpPresenter<*> =
            fragment.provideProfilePresenter()
    }
}
