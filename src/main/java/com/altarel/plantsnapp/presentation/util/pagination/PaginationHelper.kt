/*
 * initialize attaches a scroll listener to the list, startLoading attaches a completion listener
 * to the paging state, and release detaches both. Scrolls and completed loads both end in
 * loadIfNearEnd, which asks for the next page. Call initialize first: without a list, only the
 * first page is requested.
 */
package com.altarel.plantsnapp.presentation.util.pagination

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * Loads a list page by page: the first page when started, the next one whenever the list is
 * scrolled near its end, with the adapter's progress footer shown while more pages are expected.
 */
class PaginationHelper(private val threshold: Int = 5) {

    private var recyclerView: RecyclerView? = null
    private var paginationInfo: PaginationInfo? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = loadIfNearEnd()
    }

    fun initialize(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Follows this list's paging; loads the first page unless it has come already.
     */
    fun startLoading(paginationInfo: PaginationInfo) {
        this.paginationInfo = paginationInfo
        // Told on the loading thread before the page reaches the list, so the list is looked at
        // after the page's own delivery to the main thread.
        paginationInfo.loadCompleteListener = { isSuccess ->
            recyclerView?.post {
                showFooter(!paginationInfo.allPortionsLoaded)
                // Only a successful load checks again, so a failing load is not requested over and
                // over from here.
                if (isSuccess) recyclerView?.post { loadIfNearEnd() }
            }
        }
        showFooter(!paginationInfo.allPortionsLoaded)
        // When the first page is already there, as when the helper follows an existing list again,
        // the visible rows are checked instead.
        if (!paginationInfo.firstPortionLoaded) paginationInfo.loadNextPage() else loadIfNearEnd()
    }

    /**
     * Starts again from the first page.
     */
    fun reset() {
        val info = paginationInfo ?: return
        info.reset()
        startLoading(info)
    }

    fun release() {
        recyclerView?.removeOnScrollListener(scrollListener)
        // Clearing the completion listener keeps a page that finishes later from posting to the
        // released list.
        paginationInfo?.loadCompleteListener = null
        recyclerView = null
        paginationInfo = null
    }

    private fun showFooter(isEnabled: Boolean) {
        (recyclerView?.adapter as? AutoLoadingRecyclerViewAdapter<*, *>)?.enableFooter(isEnabled)
    }

    private fun loadIfNearEnd() {
        val info = paginationInfo ?: return
        val list = recyclerView ?: return
        // These guards allow one load at a time, none past the last page, and none driven by
        // scrolling before the first page, which startLoading requests.
        if (info.loading || info.allPortionsLoaded || !info.firstPortionLoaded) return
        val itemCount = list.layoutManager?.itemCount ?: return
        // With threshold 5 and 40 items, last visible 35 gives 35 + 5 = 40 ≥ 40 and loads; last
        // visible 34 gives 39 and does not.
        if (lastVisiblePosition(list) + threshold >= itemCount) info.loadNextPage()
    }

    /**
     * Staggered grids take the highest position across spans. Other managers give 0, so they load
     * only while the list holds at most threshold items.
     */
    private fun lastVisiblePosition(list: RecyclerView): Int = when (val manager = list.layoutManager) {
        is GridLayoutManager -> manager.findLastVisibleItemPosition()
        is LinearLayoutManager -> manager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
        else -> 0
    }
}
