/*
 * Child graph whose single entry point returns a sign-up presenter, resolved against SignUpModule
 * and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.account.create

import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter
import dagger.Subcomponent

@Subcomponent(modules = [SignUpModule::class])
interface SignUpSubcomponent {

    fun provideSignUpPresenter(): SignUpPresenter
}
