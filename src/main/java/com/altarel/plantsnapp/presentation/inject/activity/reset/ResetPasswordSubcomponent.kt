/*
 * Exposes ResetPasswordPresenter, built from ResetPassModule, which contributes only the account
 * interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.activity.reset

import com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(ResetPassModule::class)])
interface ResetPasswordSubcomponent {
    fun provideResetPassPresenter(): ResetPasswordPresenter
}
