/*
 * Declares the callbacks a home screen view receives. Each call goes through a Moxy view state, so
 * calls made while no view is attached can be queued and replayed later. The strategy annotation
 * on each method decides how its command is kept in that queue, and all but one of the methods use
 * PaginationStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy

interface IHomeView : IView {

    /**
     * This method has no strategy annotation, so the view state queues it with AddToEndStrategy.
     */
    fun onPremiumBought()

    @StateStrategyType(PaginationStrategy::class)
    fun onCareInfoUpdated(item: CareInfo)

    @StateStrategyType(PaginationStrategy::class)
    fun onUserPlantDeleted(item: UserPlant)

    @StateStrategyType(PaginationStrategy::class)
    fun onProductsLoad(items: List<Product>)

    @StateStrategyType(PaginationStrategy::class)
    fun onHomeTagLoad(items: List<YourHome>)

    @StateStrategyType(PaginationStrategy::class)
    fun reloadPopularPlants()

    @StateStrategyType(PaginationStrategy::class)
    fun reloadProducts()

    @StateStrategyType(PaginationStrategy::class)
    fun clearCareAdapter()

    @StateStrategyType(PaginationStrategy::class)
    fun onWebTileLoad(items: List<PremiumEntity>)

    @StateStrategyType(PaginationStrategy::class)
    fun onCaresInfoLoad(items: List<CareInfo>)

    @StateStrategyType(PaginationStrategy::class)
    fun onPopularPlantsLoad(items: List<Plant>)

    @StateStrategyType(PaginationStrategy::class)
    fun onLeaderBoardLoad(items: List<PremiumEntity>)

    /**
     * The view state uses PAGINATION_RESET, not the method name, as this command's tag.
     */
    @StateStrategyType(tag = "PAGINATION_RESET", value = PaginationStrategy::class)
    fun reloadPagination()
}
