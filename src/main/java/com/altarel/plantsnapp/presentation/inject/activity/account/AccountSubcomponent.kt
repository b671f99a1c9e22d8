/*
 * Exposes the account, Facebook and Twitter presenters from one graph built on AccountModule.
 * Callers obtain them here, and their dependencies are resolved from the account interactor
 * bindings.
 */
package com.altarel.plantsnapp.presentation.inject.activity.account

import com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter
import com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter
import com.altarel.plantsnapp.presentation.ui.activity.account.presenter.AccountPresenter
import dagger.Subcomponent

@Subcomponent( modules = [AccountModule::class])
interface AccountSubcomponent {
    fun provideAccountPresenter(): AccountPresenter
    fun provideFacebookPresenter(): FacebookPresenter
    fun provideTwitterPresenter(): TwitterPresenter
}
