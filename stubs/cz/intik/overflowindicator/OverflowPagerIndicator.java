/*
 * Stand-in for OverflowPagerIndicator (cz.intik:overflow-pager-indicator), which is not served
 * here. The real view draws a row of dots under a RecyclerView, one per page, marking the current
 * one. This one draws every dot (no overflow shrinking), the selected one green and the others
 * grey, so that they show on the white feed. Only the members that the app calls.
 */
package cz.intik.overflowindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** Page count follows the attached RecyclerView's adapter; onPageSelected moves the mark. */
public class OverflowPagerIndicator extends View {
    private static final int SELECTED_COLOR = 0xFF2E7D32;
    private static final int OTHER_COLOR = 0xFFB2B2B2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpacing;
    private RecyclerView recyclerView;
    private int pageCount;
    private int selected = -1;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updatePageCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updatePageCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updatePageCount();
        }
    };

    public OverflowPagerIndicator(Context context) {
        this(context, null);
    }

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverflowPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotSpacing = 4 * density;
    }

    /** Takes the page count from the RecyclerView's adapter (set it first) and follows its changes. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null) {
            this.recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
        }
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(observer);
        }
        updatePageCount();
    }

    /** Marks the page at this position; a position outside the pages marks none. */
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    private void updatePageCount() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count != pageCount) {
            pageCount = count;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(pageCount * dotSize + Math.max(0, pageCount - 1) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float rowWidth = pageCount * dotSize + (pageCount - 1) * dotSpacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2f + dotSize / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : OTHER_COLOR);
            canvas.drawCircle(x, y, dotSize / 2f, paint);
            x += dotSize + dotSpacing;
        }
    }
}
