package com.weltetia.common.unification.uniwidget.draggable;

import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

/** Stand-in for the host's sizing of the media drag row: one row whose height is a quarter of the screen width. */
public class DragViewController {

    private static final int COLUMNS = 4;

    /** Height of the drag row; its cells are squares of this height less the row's top and bottom padding. */
    public static int getHeight() {
        return (DPIUtil.getWidth() - DPIUtil.dip2px(20f)) / COLUMNS;
    }

    /** Gives the drag row its height; the row scrolls sideways, so the number of items does not change it. */
    public static void setDragViewHeight(DraggableGridViewPager view, int itemCount) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = getHeight();
            view.setLayoutParams(lp);
        } else {
            view.setMinimumHeight(getHeight());
        }
    }
}
