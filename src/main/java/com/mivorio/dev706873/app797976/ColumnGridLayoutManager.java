/*
 * Keeps the span count callers set as a requested column count and, while attached to a
 * RecyclerView, replaces the real span count with one adapted to the view's width.
 * onAttachedToWindow stores the view in a weak reference that detaching clears, and
 * computeSpanCount reads it from there. If the view has no width yet, a one-shot global layout
 * listener recomputes the count after layout.
 */
package com.mivorio.dev706873.app797976;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * The caller's count. It differs from the real span count once an adapted count is applied.
     */
    protected int requestedColumns;
    /**
     * Holds the view only while attached; the weak reference does not keep it reachable.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int columns) {

        RecyclerView recyclerView = this.recyclerView.get();

        if (recyclerView == null) {
            return columns;
        }

        // Zero width means the view has not been laid out. The requested count is used for now,
        // and the listener applies the adapted count after layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            return columns;
        }

        Context context = recyclerView.getContext();

        if (!DeviceUtils.shouldAdaptColumns(context)) {
            return columns;
        }

        int width = recyclerView.getWidth();
        // columns must be positive, since it divides here. With reference width 360 and 2 columns
        // the target is 180; on a 720-wide view the diffs for 2, 3, 4 and 5 columns are 180, 60, 0
        // and 36, so the loop stops at 5 and returns 4.
        int targetColumnWidth = DeviceUtils.getReferenceWidth(context) / columns;
        int bestDiff = Integer.MAX_VALUE;
        int previousDiff = Integer.MAX_VALUE;
        int bestCount = columns;

        // Try up to 9 extra columns, stopping once the column width starts moving away from the target
        for (int step = 0; step < 9; step++) {
            int count = columns + step;
            int diff = Math.abs((width / count) - targetColumnWidth);
            if (diff < bestDiff) {
                bestCount = count;
                bestDiff = diff;
            } else if (diff > previousDiff) {
                return bestCount;
            }
            previousDiff = diff;
        }
        return bestCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = new WeakReference<>(recyclerView);
        // The computed count goes to the super method so requestedColumns keeps the caller's
        // value.
        super.setSpanCount(computeSpanCount(this.requestedColumns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // A count set from outside becomes the requested count. Computed counts go to the super
        // method, so every recount starts from the requested count.
        this.requestedColumns = spanCount;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // removeGlobalOnLayoutListener is the only removal method before API 16, and removing
            // first makes the listener run once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Calling the super method bypasses the override, so the adapted count does not
            // replace the requested one.
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.requestedColumns));
        }
    }
}
