/*
 * Stand-in for GravitySnapHelper (com.github.rubensousa:gravitysnaphelper), which is served here
 * only in its AndroidX form while the app uses the old support RecyclerView. Like the real one it
 * is a LinearSnapHelper that, after a scroll or fling, lines the nearest item up with one edge of
 * a LinearLayoutManager's list instead of the centre. Only the members that the app calls.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Gravity.START / TOP line the item up with the edge where the list begins (the right edge for a
 * right-to-left horizontal list), END / BOTTOM with the edge where it ends, CENTER with the centre
 * (plain LinearSnapHelper). The item at that edge is chosen when at least half of it shows,
 * otherwise its neighbour; once the far end of the list is fully shown nothing is snapped.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;

    public GravitySnapHelper(int gravity) {
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.TOP
                && gravity != Gravity.BOTTOM && gravity != Gravity.CENTER) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP | CENTER constants");
        }
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (gravity == Gravity.CENTER || !(layoutManager instanceof LinearLayoutManager)) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = helper(lm);
        int distance = atHelperStart(lm)
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        return lm.canScrollHorizontally() ? new int[] {distance, 0} : new int[] {0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity == Gravity.CENTER || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        boolean toFirst = gravity == Gravity.START || gravity == Gravity.TOP;
        int candidate = toFirst ? lm.findFirstVisibleItemPosition() : lm.findLastVisibleItemPosition();
        boolean farEndShown = toFirst
                ? lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1
                : lm.findFirstCompletelyVisibleItemPosition() == 0;
        if (candidate == RecyclerView.NO_POSITION || farEndShown) {
            return null;
        }
        View view = lm.findViewByPosition(candidate);
        if (view == null) {
            return null;
        }
        OrientationHelper helper = helper(lm);
        int shown = atHelperStart(lm)
                ? helper.getDecoratedEnd(view) - helper.getStartAfterPadding()
                : helper.getEndAfterPadding() - helper.getDecoratedStart(view);
        if (shown * 2 >= helper.getDecoratedMeasurement(view)) {
            return view;
        }
        return lm.findViewByPosition(toFirst ? candidate + 1 : candidate - 1);
    }

    private static OrientationHelper helper(LinearLayoutManager lm) {
        return lm.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(lm)
                : OrientationHelper.createVerticalHelper(lm);
    }

    /** Whether the snap edge is the helper's start coordinate (left or top) rather than its end. */
    private boolean atHelperStart(LinearLayoutManager lm) {
        boolean toFirst = gravity == Gravity.START || gravity == Gravity.TOP;
        boolean rtl = lm.canScrollHorizontally() && lm.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean firstAtHelperStart = lm.getReverseLayout() == rtl;
        return toFirst == firstAtHelperStart;
    }
}
