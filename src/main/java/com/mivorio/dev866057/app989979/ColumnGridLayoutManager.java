/*
 * Picks a grid column count that keeps each column close to a target width on tablets. When the
 * grid is attached to a RecyclerView it keeps a weak reference to it and applies a count computed
 * from the constructor's count. If the view has no width yet, a one-shot global-layout listener
 * recomputes and applies the count once layout happens. Off tablets, or with no view attached, the
 * constructor's count is used unchanged. Detaching clears the reference.
 */
package com.mivorio.dev866057.app989979;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    /** The count given to the constructor, from which every recomputation starts. */
    private final int suggestedSpanCount;
    /**
     * Starts empty, so computeSpanCount returns the suggested count until onAttachedToWindow fills
     * it; detaching empties it again.
     */
    protected WeakReference<RecyclerView> recyclerViewRef
            = new WeakReference<RecyclerView>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        suggestedSpanCount = spanCount;
    }

    /**
     * The target width is the screen width divided by the suggested count, and the loop tries
     * counts upward from there. It keeps the count whose column width comes closest and stops once
     * the gap grows again. Example: screen 1200, suggested 3, target 400, view 1800: 3 gives 600
     * (gap 200), 4 gives 450 (50), 5 gives 360 (40), 6 gives 300 (100), so the loop stops and 5 is
     * returned.
     */
    protected final int computeSpanCount(final int suggestedSpanCount) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return suggestedSpanCount;
        }
        if (recyclerView.getWidth() == 0) {
            // Not laid out yet: recompute once the view has a width.
            recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return suggestedSpanCount;
        }
        final Context context = recyclerView.getContext();
        if (!ScreenUtils.isTablet(context)) {
            return suggestedSpanCount;
        }
        final int recyclerWidth = recyclerView.getWidth();
        final int minColumnWidth
                = ScreenUtils.getScreenWidth(context) / suggestedSpanCount;
        int bestSpanCount = suggestedSpanCount;
        int previousDifference = Integer.MAX_VALUE;
        int bestDifference = Integer.MAX_VALUE;
        // Try up to 9 span counts, stopping once the column width starts drifting away.
        for (int i = 0; i < 9; ++i) {
            final int spanCount = suggestedSpanCount + i;
            // Integer division, so the column width is rounded down before it is compared.
            final int difference = Math.abs(recyclerWidth / spanCount - minColumnWidth);
            if (difference < bestDifference) {
                bestSpanCount = spanCount;
                bestDifference = difference;
            }
            else if (difference > previousDifference) {
                break;
            }
            previousDifference = difference;
        }
        return bestSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // The reference has to be set before computeSpanCount runs, or it would return the
        // suggested count unchanged.
        recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        // Starts from the constructor's count, so a reattached grid gets the same count again.
        setSpanCount(computeSpanCount(suggestedSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView,
                                     RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // After this, any recomputation returns the suggested count until the grid is attached
        // again.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // The count actually applied.
        this.spanCount = spanCount;
    }

    /**
     * Runs one deferred recomputation after the RecyclerView's first layout that gives it a width.
     */
    protected final class SpanCountUpdater
            implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // Removing the listener first keeps it to a single run; releases before Jelly Bean
            // only have the older method name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            final GridLayoutManager layoutManager
                    = (GridLayoutManager) recyclerView.getLayoutManager();
            // Applies the result to whatever GridLayoutManager the view holds now. The computation
            // reads this manager's weak reference, not the stored view.
            layoutManager.setSpanCount(computeSpanCount(suggestedSpanCount));
        }
    }
}
