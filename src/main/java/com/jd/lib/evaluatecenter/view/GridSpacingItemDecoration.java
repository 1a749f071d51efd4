/*
 * Gives every grid cell the same gap on all four sides by setting half the spacing on each side.
 */
package com.jd.lib.evaluatecenter.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的间隔：每格四周留出同样的空隙
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours' halves add up to the full spacing, and the outer edges get half. Spacing 10
        // gives 5 each side and 10 between cells. Integer division drops odd remainders, so 7
        // gives 3 and 6.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
