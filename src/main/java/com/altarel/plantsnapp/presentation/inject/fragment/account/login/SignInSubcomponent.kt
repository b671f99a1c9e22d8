/*
 * Child graph whose single entry point returns a sign-in presenter, resolved against SignInModule
 * and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.account.login

import com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter
import dagger.Subcomponent

@Subcomponent(modules = [SignInModule::class])
interface SignInSubcomponent {

    fun provideSignInPresenter(): SignInPresenter
}
