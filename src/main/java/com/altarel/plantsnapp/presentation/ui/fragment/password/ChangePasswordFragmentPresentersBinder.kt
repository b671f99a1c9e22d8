/*
 * Tells Moxy which presenter field ChangePasswordFragment has and how to fill it.
 * getPresenterFields returns one descriptor for changePasswordPresenter. Moxy obtains an instance
 * through providePresenter and then hands it to bind.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter

/**
 * The backticked name keeps the $$ form that Moxy's binder lookup expects.
 */
class `ChangePasswordFragment$$PresentersBinder` : PresenterBinder<ChangePasswordFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ChangePasswordFragment>> {
        val arrayList = ArrayList<PresenterField<ChangePasswordFragment>>()
        arrayList.add(changePasswordPresenterBinder())
        return arrayList
    }

    /**
     * LOCAL with a null tag ties the presenter to this view's own Moxy delegate rather than to a
     * shared, tagged instance.
     */
    inner class changePasswordPresenterBinder : PresenterField<ChangePasswordFragment>("changePasswordPresenter", PresenterType.LOCAL, null, ChangePasswordPresenter::class.java) {
        override fun bind(target: ChangePasswordFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if Moxy supplies a presenter of another type.
            target.changePasswordPresenter = presenter as ChangePasswordPresenter
        }

        // The provider is protected; on the JVM it is reachable from the same package
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        override fun providePresenter(target: ChangePasswordFragment): MvpPresenter<*>? = target.provideChangePasswordPresenter()
    }
}
