package com.altarel.plantsnapp.presentation.ui.view.decorator

import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Decorates the header sticky header
 *
 * Attaches to a RecyclerView instance
 *
 */
class HeaderItemDecoration(recyclerView: RecyclerView,
                           private val mListener: HeaderItemInterface) : RecyclerView.ItemDecoration() {

    private var mStickyHeaderHeight: Int = 0
    /**
     * Held weakly so this decoration, kept by the list, does not by itself keep the RecyclerView
     * alive.
     */
    private val recyclerViewReference: Reference<RecyclerView> = WeakReference(recyclerView)

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                // Only taps landing within the sticky header's height are intercepted, so the rows
                // under it don't get them; the tap is taken at ACTION_UP while the list is idle, so
                // scrolling that starts on the header still works.
                return motionEvent.y <= mStickyHeaderHeight && motionEvent.action == MotionEvent.ACTION_UP &&
                        recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
                    // Nothing Needed
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    // Nothing Needed
            }
        })
    }

    /**
     * A new header view is inflated, bound and measured on every draw pass. It is drawn at the
     * top, or pushed up when the next header reaches it.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        super.onDrawOver(c, parent, state)

        // Get current header view and fix their position/size
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // Skips the pass while the top child has no adapter position, for example during a layout
        // change.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val currentHeader = getHeaderViewForItem(topChildPosition, parent)
        // Must run before currentHeader.bottom is read. An inflated view has zero size until it is
        // measured and laid out.
        fixLayoutSize(parent, currentHeader)

        // checkout if any view in contact with the current header view
        val childInContact = getChildInContact(parent, currentHeader.bottom) ?: return

        // Only another header in contact with the sticky one pushes it away; ordinary rows slide
        // under it.
        if (mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            // if the child is the same replacing our header, move it accordingly
            val childViewHolder = recyclerViewReference.get()?.findViewHolderForAdapterPosition(topChildPosition)
            val bounds = Rect()
            childViewHolder?.itemView?.getLocalVisibleRect(bounds)

            // The header is moved only while the visible height of the measured view is less than
            // the header's height.
            if (bounds.bottom - bounds.top < currentHeader.height) {
                moveHeader(c, currentHeader, childInContact)
                return
            }
        }

        drawHeader(c, currentHeader)
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View {
        val headerPosition = mListener.getHeaderPositionForItem(itemPosition)
        val layoutResId = mListener.getHeaderLayout(headerPosition)

        return LayoutInflater.from(parent.context)
                .inflate(
                        layoutResId,
                        parent,
                        false)
                .apply {
                    mListener.bindHeaderData(this, headerPosition)
                }
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View ) {
        // Puts the header's bottom on the incoming header's top. For example, top 30 and height 50
        // gives dy -20, so the header is drawn 20px above the top edge.
        val dy = nextHeader.top - currentHeader.height
        c.save()
        c.translate(0f, dy.toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * Returns the first child whose vertical span covers contactPoint, with top inclusive and
     * bottom exclusive, or null if none does.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        return (0 until parent.childCount)
                .map { parent.getChildAt(it) }
                .firstOrNull { it.bottom > contactPoint && it.top <= contactPoint }
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // Specs for parent (RecyclerView)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its own wrap height instead of being stretched to the
        // list's height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Specs for children (headers)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)

        // Saved for the touch listener, so the intercepted area follows the height of the last
        // header measured.
        mStickyHeaderHeight = view.measuredHeight
        view.layout(0, 0, view.measuredWidth, mStickyHeaderHeight)
    }

    /**
     * Adapter positions passed here are ones the RecyclerView reports, never NO_POSITION.
     */
    interface HeaderItemInterface {
        /**
         * This method gets called by [HeaderItemDecoration] to fetch the position of the header item in the adapter
         * that is used for (represents) item at specified `itemPosition`.
         * @param itemPosition int. Adapter's position of the item for which to do the search of the position of the header item.
         * @return int. Position of the header item in the adapter.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * This method gets called by [HeaderItemDecoration] to get layout resource id for the header item at specified adapter's position.
         * @param headerPosition int. Position of the header item in the adapter.
         * @return int. Layout resource id.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        /**
         * This method gets called by [HeaderItemDecoration] to setup the header View.
         * @param header View. Header to set the data on.
         * @param headerPosition int. Position of the header item in the adapter.
         */
        fun bindHeaderData(header: View?, headerPosition: Int)

        /**
         * This method gets called by [HeaderItemDecoration] to verify whether the item represents a header.
         * @param itemPosition int.
         * @return true, if item at the specified adapter's position represents a header.
         */
        fun isHeader(itemPosition: Int): Boolean
    }
}
