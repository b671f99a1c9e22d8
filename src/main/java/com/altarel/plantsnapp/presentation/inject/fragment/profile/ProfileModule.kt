/*
 * Groups the profile and account interactor modules so the profile subcomponent gets both sets of
 * bindings through one module.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.profile

import com.altarel.plantsnapp.presentation.inject.module.interactors.AccountInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module

@Module(
    includes = [
        ProfileInteractorModule::class,
        AccountInteractorModule::class
    ]
)
class ProfileModule
