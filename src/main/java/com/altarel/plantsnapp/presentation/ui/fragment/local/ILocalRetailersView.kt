/*
 * Declares the view calls for the local retailers list: one resets paging and one delivers a page
 * of retailers.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy

@StateStrategyType(PaginationStrategy::class)
interface ILocalRetailersView : IView {

    /**
     * The reset command has its own tag, which keeps it apart from delivered pages in the command
     * queue.
     */
    @StateStrategyType(
        tag = "PAGINATION_RESET",
        value = PaginationStrategy::class
    )
    fun onResetPagination()

    fun onRetailersLoaded(items: List<Retailer>)
}
