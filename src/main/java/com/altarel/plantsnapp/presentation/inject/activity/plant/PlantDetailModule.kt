/*
 * Carries the plant detail screen's arguments into its graph under four names and includes the
 * feed, plants and profile interactor modules. Only the plant id is non-null, while the plant,
 * barcode and snapp may each be null and are passed on as given.
 */
package com.altarel.plantsnapp.presentation.inject.activity.plant

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.inject.module.interactors.FeedInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [(FeedInteractorModule::class), (PlantsInteractorModule::class), (ProfileInteractorModule::class)])
class PlantDetailModule(
    val plantId: String,
    val plant: Plant?,
    val barcode: Barcode?,
    val snapp: Snapp?
) {

    @Provides
    @Named("PLANT_DETAIL_ID")
    fun providePlantId(): String {
        return plantId
    }

    @Provides
    @Named("PLANT_DETAIL")
    fun providePlant(): Plant? {
        return plant
    }

    @Provides
    @Named("BARCODE_DETAIL")
    fun provideBarcode(): Barcode? {
        return barcode
    }

    @Provides
    @Named("PLANT_DETAIL_SNAPP")
    fun provideSnapp(): Snapp? { return snapp}
}
