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
 * Only Gravity.START, the one gravity the app passes, on a left-to-right, not reversed list: the
 * item is lined up with the edge where the list begins. The first visible item is chosen when at
 * least half of it shows, otherwise its neighbour; once the end of the list is fully shown nothing
 * is snapped.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public GravitySnapHelper(int gravity) {
        // Anything but START is refused here, while the real GravitySnapHelper also accepts
        // Gravity.END, Gravity.TOP and Gravity.BOTTOM.
        if (gravity != Gravity.START) {
            throw new IllegalArgumentException("Only Gravity.START is done here");
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = helper((LinearLayoutManager) layoutManager);
        int distance = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        return layoutManager.canScrollHorizontally() ? new int[] {distance, 0} : new int[] {0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            return null;
        }
        View view = lm.findViewByPosition(first);
        if (view == null) {
            return null;
        }
        OrientationHelper helper = helper(lm);
        if ((helper.getDecoratedEnd(view) - helper.getStartAfterPadding()) * 2 >= helper.getDecoratedMeasurement(view)) {
            return view;
        }
        return lm.findViewByPosition(first + 1);
    }

    private static OrientationHelper helper(LinearLayoutManager lm) {
        return lm.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(lm)
                : OrientationHelper.createVerticalHelper(lm);
    }
}
