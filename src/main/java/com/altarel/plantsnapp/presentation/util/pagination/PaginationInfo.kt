/*
 * Gates page requests and keeps the flags that gate them. loadNextPage reads loading and
 * allPortionsLoaded, but it never sets loading to true and never advances page, so the caller must
 * update both around each request. reset restores the start state.
 */
package com.altarel.plantsnapp.presentation.util.pagination

/**
 * Paging state of one list: the next page to load (from 0; null when none is left), whether a page
 * is loading, and whether the first and all pages have come. [loader] asks for a page, [onError]
 * takes what it throws.
 */
class PaginationInfo(private val loader: ((Int?) -> Unit)? = null,
                     private val onError: ((Throwable) -> Unit)? = null) {

    var page: Int? = 0
    var loading = false
    var firstPortionLoaded = false
    var allPortionsLoaded = false

    /**
     * Told after each page, with whether it loaded.
     */
    var loadCompleteListener: ((Boolean) -> Unit)? = null

    fun loadNextPage() {
        if (loading || allPortionsLoaded) return
        try {
            loader?.invoke(page)
        } catch (e: Throwable) {
            // A throwing loader clears loading, so the next loadNextPage call can retry the same
            // page.
            loading = false
            onError?.invoke(e)
        }
    }

    fun onLoadComplete(isSuccess: Boolean) {
        loadCompleteListener?.invoke(isSuccess)
    }

    fun reset() {
        page = 0
        loading = false
        firstPortionLoaded = false
        allPortionsLoaded = false
    }
}
