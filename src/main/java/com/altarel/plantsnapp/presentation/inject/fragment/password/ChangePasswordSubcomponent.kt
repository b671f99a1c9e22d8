/*
 * Child graph whose single entry point returns the change-password presenter, resolved against
 * ChangePasswordModule and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.password

import com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter
import dagger.Subcomponent

@Subcomponent(modules = [ChangePasswordModule::class])
interface ChangePasswordSubcomponent {

    fun provideChangePasswordPresenter(): ChangePasswordPresenter
}
