/*
 * Declares the callbacks through which the care-info detail screen receives its loaded care info,
 * plant, products and plant photo URL, and is told to close itself.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.presenter.IView

interface ICareInfoDetailedView: IView {

    fun onCareInfoLoad(careInfo: CareInfo)

    fun onPlantLoad(plant: Plant)

    fun onProductsLoad(items: List<Product>)

    fun onPlantPhotoLoad(url: String?)

    fun finishCurrentInstance()
}
