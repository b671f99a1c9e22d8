/*
 * Declares what the plant detail screen must do: show the loaded plant, its user status, similar
 * plants, products and photos, start pagination, toggle a floating button and close. Presenters
 * reach it through IPlantDetailView$$State, which queues each call.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * Because the annotation is on the interface, every method declared here uses
 * AddToEndSingleStrategy, which keeps only the latest call per method for replay.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface IPlantDetailView : IView {

    fun tuneNotLoggedUI()

    fun onPlantLoad(plant: Plant)

    fun startSimilarPagination()

    fun startProductPagination()

    fun onPlantStatusLoad(plantStatus: UserPlant?)

    fun onSimilarPlantsLoad(items: List<Plant>)

    fun onProductsLoad(items: List<Product>)

    fun onPlantPhotoLoad(items: List<PlantPhoto>)

    fun changeAdditionFabVisibility(isVisible: Boolean)

    fun finishCurrentInstance()
}
