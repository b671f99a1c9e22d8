/*
 * Supplies the care info passed in at construction under a qualifier, together with the feed and
 * plant interactor bindings, for the detailed care screen.
 */
package com.altarel.plantsnapp.presentation.inject.activity.care

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.presentation.inject.module.interactors.FeedInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [(FeedInteractorModule::class), (PlantsInteractorModule::class)])
class CareInfoDetailedModule (val careInfo: CareInfo?) {

    @Provides
    @Named("CARE_INFO_DETAILED")
    fun provideCareInfo(): CareInfo? {
        return careInfo
    }

}
