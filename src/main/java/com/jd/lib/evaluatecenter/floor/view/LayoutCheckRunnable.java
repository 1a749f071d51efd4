/*
 * Checks after each layout for the soft keyboard, using the window's visible frame. It shares
 * state with the activity through softInputIsShow and mVisibleDisplayFrameHeight. When the
 * keyboard appears, it shows the edit toolbar and footerSoftView and scrolls the comment box above
 * the keyboard. When the keyboard goes, it hides the toolbar and keeps the footer only while the
 * voice footer shows.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.graphics.Rect;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

class LayoutCheckRunnable implements Runnable {

    final SoftInputLayoutListener parent;

    LayoutCheckRunnable(SoftInputLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.recyclerView == null)
            return;
        //计算出可见区域
        Rect r = new Rect();
        parent.activity.recyclerView.getWindowVisibleDisplayFrame(r);
        // If the keyboard is already marked shown and the visible bottom has not moved, nothing
        // happens, so repeated layouts do no work.
        if (!parent.activity.softInputIsShow || r.bottom != parent.activity.mVisibleDisplayFrameHeight) {

            //计算出可见屏幕的高度
            parent.activity.mVisibleDisplayFrameHeight = r.bottom;
            //获得屏幕整体的高度
            int screenHeight = parent.activity.recyclerView.getRootView().getHeight();
            //屏幕高度与可见区域底部之差超过阈值，视为键盘弹出
            if ((screenHeight - r.bottom) > EvaluateUtils.getBarHeightDiff(parent.activity) + 150) {
                // Example: root height 2000 and visible bottom 1200 give 800. That counts as the
                // keyboard being open when it exceeds getBarHeightDiff plus 150.
                parent.activity.softInputIsShow = true;

                int[] edittextArr = new int[2];
                if (parent.activity.mCommentEditText != null) {
                    parent.activity.footerSoftView.setVisibility(View.VISIBLE);
                    // The scroll is the box's top in the window plus its height plus the toolbar
                    // height, minus the visible bottom. For example, 1000 + 150 + 100 − 1100
                    // scrolls 150 up.
                    parent.activity.mCommentEditText.getLocationInWindow(edittextArr);
                    //弹起键盘，计算滚动距离
                    int scrollOffsetHeight = edittextArr[1] + parent.activity.mCommentEditText.getHeight() + (parent.activity.mEditToolbar == null ? 0 : parent.activity.mEditToolbar.getToolbarHeight()) - r.bottom;
                    {
                        parent.activity.showEditToolbar(r.bottom);
                        parent.activity.recyclerView.postDelayed(new ScrollRunnable(this, scrollOffsetHeight), 100);
                    }
                }
            } else {
                // Storing 0 ensures the next keyboard opening differs from the saved bottom.
                parent.activity.mVisibleDisplayFrameHeight = 0;
                // 键盘隐藏
                if (parent.activity.softInputIsShow) {
                    if (parent.activity.isVoiceFooterShow) {
                        parent.activity.footerSoftView.setVisibility(View.VISIBLE);
                    } else {
                        parent.activity.footerSoftView.setVisibility(View.GONE);
                    }
                    parent.activity.softInputIsShow = false;
                    parent.activity.hideEditToolbar();
                }
            }
        }
    }

}
