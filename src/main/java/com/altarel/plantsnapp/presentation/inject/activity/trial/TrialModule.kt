/*
 * Dagger module that exposes a nullable retailer group id under the qualifier
 * retailerGroupIdForTrial and includes the profile and retailers interactor modules. The id comes
 * from the constructor, so the caller must build the module before building the subcomponent.
 */
package com.altarel.plantsnapp.presentation.inject.activity.trial

import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module(
        includes = [
            ProfileInteractorModule::class,
            RetailersInteractorModule::class
        ]
)
class TrialModule(private val retailerGroupId: String?) {

    @Provides
    @Named("retailerGroupIdForTrial")
    fun provideRetailerGroupId(): String? = retailerGroupId
}
