/*
 * Wraps a paged Single so that a PaginationInfo tracks its loading flag, the next page and whether
 * all portions are loaded. The emitted value is cast to MutableList on success, so T must be a
 * list.
 */
package com.altarel.plantsnapp.presentation.util.pagination

import com.altarel.plantsnapp.data.api.ApiConstants
import io.reactivex.SingleTransformer

interface IPaginablePresenter {

    fun <T> applyPaginationProgress(paginationInfo: PaginationInfo): SingleTransformer<T, T> = SingleTransformer<T, T> {
        it.doOnSubscribe {
            paginationInfo.loading = true
        }.doOnSuccess { list ->
            // A full portion of 20 items means another page may follow
            paginationInfo.page = if ((list as MutableList<*>).size >= ApiConstants.DEFAULT_LIMIT) paginationInfo.page?.let { it + 1 } else null
            paginationInfo.firstPortionLoaded = true
            // Example: page 2 with a full portion becomes 3; a short portion, or a page that was
            // already null, leaves null and marks loading finished.
            if (paginationInfo.page == null) paginationInfo.allPortionsLoaded = true
            paginationInfo.onLoadComplete(true)
            paginationInfo.loading = false
        }.doOnError {
            // The failure callback runs only while a page is still set.
            paginationInfo.page?.let {
                paginationInfo.onLoadComplete(false)
            }
            paginationInfo.loading = false
        }
    }
}
