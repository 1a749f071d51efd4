/*
 * Reserves a fixed gap below every row of a vertical RecyclerView and fills it with a solid
 * colour. getItemOffsets makes the room and onDraw paints into it, so both rely on the same
 * dividerHeight.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分割线：每行下方留出给定高度，并以给定颜色绘制
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint paint;

    /**
     * @param dividerHeight 分割线高度（px）
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, the last included, so the list also ends with a gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A zero height reserves no room and draws nothing.
        if (dividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom plus its bottom margin. For a child ending at 200 px
            // with no margin and a height of 2, the rect spans 200 to 202 across the parent's
            // padded width.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
