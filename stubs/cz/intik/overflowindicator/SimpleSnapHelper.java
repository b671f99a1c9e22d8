/*
 * Stand-in for the snap helper of OverflowPagerIndicator (cz.intik:overflow-pager-indicator),
 * which is not served here. Like the real one it is a LinearSnapHelper (items snap to the centre)
 * that tells its indicator which item it snaps to. Only the members that the app calls.
 */
package cz.intik.overflowindicator;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleSnapHelper extends LinearSnapHelper {
    private final OverflowPagerIndicator indicator;

    public SimpleSnapHelper(OverflowPagerIndicator indicator) {
        this.indicator = indicator;
    }

    /** After a fling: the target item becomes the selected page. */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (position != RecyclerView.NO_POSITION) {
            indicator.onPageSelected(position);
        }
        return position;
    }

    /** After a drag without fling: the item snapped to becomes the selected page. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view != null) {
            indicator.onPageSelected(layoutManager.getPosition(view));
        }
        return view;
    }
}
