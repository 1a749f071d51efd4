/*
 * Global layout listener that infers whether the soft keyboard is visible for a CooRecyclerView.
 * It reports each change to the view's context when that context implements KeyboardListener.
 */
package com.jd.lib.evaluatecenter.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.KeyboardListener;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CooRecyclerView recyclerView;

    KeyboardLayoutListener(CooRecyclerView self) {
        recyclerView = self;
    }

    @Override
    public final void onGlobalLayout() {
        if (recyclerView.context != null) {
            Rect r = new Rect();
            // The gap between the root view's height and the bottom of the visible window frame is
            // taken as the height covered from below.
            recyclerView.getWindowVisibleDisplayFrame(r);
            int screenHeight = recyclerView.getRootView().getHeight();
            int height = screenHeight - r.bottom;
            // pendingHeight caches the last gap, so repeated layouts with an unchanged gap send no
            // callback.
            if (recyclerView.pendingHeight != height) {
                recyclerView.pendingHeight = height;
                //判断是否有软键盘
                if (recyclerView.pendingHeight > EvaluateUtils.getBarHeightDiff(recyclerView.context) + 150) {
                    if (recyclerView.context instanceof KeyboardListener) {
                        ((KeyboardListener) recyclerView.context).onKeyboard(true);
                    }
                } else {
                    if (recyclerView.context instanceof KeyboardListener) {
                        ((KeyboardListener) recyclerView.context).onKeyboard(false);
                    }
                }
            }
        }
    }
}
