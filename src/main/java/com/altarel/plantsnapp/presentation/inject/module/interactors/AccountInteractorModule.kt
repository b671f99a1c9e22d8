/*
 * Binds IAccountInteractor to AccountInteractor; it is unscoped, so each request gets a new
 * AccountInteractor that Dagger must be able to construct itself.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.domain.interactors.impl.AccountInteractor

import dagger.Module
import dagger.Provides

@Module
class AccountInteractorModule {

    @Provides
    fun provideAccountInteractor(accountInteractor: AccountInteractor): IAccountInteractor = accountInteractor
}
