/*
 * Three triggers run the same check: scrolling the list, scrolling the outer view, and any new
 * layout of the list, such as rows bound after a data change. Each check walks only the attached
 * child rows.
 */
package com.altarel.plantsnapp.presentation.util.analytics

import android.graphics.Rect
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView

/**
 * Reports each item of a list once, when its row is first seen on screen inside the scroll view
 * that holds the list. The list's adapter keeps each item's send state ([IAnalyticsAdapter]).
 */
class AnalyticsHelper<Item>(private val recyclerView: RecyclerView,
                            private val scrollView: NestedScrollView,
                            private val onImpression: (Item) -> Unit) {

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checkVisibleItems()
        })
        scrollView.viewTreeObserver.addOnScrollChangedListener { checkVisibleItems() }
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { checkVisibleItems() }
    }

    fun checkVisibleItems() {
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.adapter as? IAnalyticsAdapter<Item> ?: return
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            // This is false when the row is fully clipped, for example scrolled out of the outer
            // view; any visible part counts as seen.
            if (!child.getLocalVisibleRect(Rect())) continue
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (adapter.getAnalyticsStatus(position) != AnalyticsStatus.NOT_SENT) continue
            val item = adapter.getAnalyticData(position) ?: continue
            // SENDING is set before the callback, so a check started from within onImpression
            // skips this row. If the callback throws, the row stays SENDING and is never reported.
            adapter.setAnalyticsStatus(position, AnalyticsStatus.SENDING)
            onImpression(item)
            adapter.setAnalyticsStatus(position, AnalyticsStatus.SEND)
        }
    }
}
