/*
 * Tells the MVP library how to create and attach the fragment's one presenter. getPresenterFields
 * returns a single field descriptor, named "signInPresenter" with LOCAL type and a null tag. Its
 * providePresenter delegates to the fragment's provideSignInPresenter, and its bind writes the
 * result into signInPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter

class `SignInFragment$$PresentersBinder`: PresenterBinder<SignInFragment>() {

    inner class signInPresenterBinder : PresenterField<SignInFragment>("signInPresenter", PresenterType.LOCAL, null, SignInPresenter::class.java) {

        override fun bind(target: SignInFragment, presenter: MvpPresenter<*>) {
            target.signInPresenter = presenter as SignInPresenter
        }

        // provideSignInPresenter is protected; the JVM allows the call from the same package
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        override fun providePresenter(delegateTarget: SignInFragment): MvpPresenter<*> {
            return delegateTarget.provideSignInPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<SignInFragment>> {
        val list = ArrayList<PresenterField<SignInFragment>>()
        // A new descriptor list is built on every call, with one entry per presenter field.
        list.add(signInPresenterBinder())
        return list
    }
}
