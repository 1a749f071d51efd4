/*
 * Handles clicks on the drop-down guide by reading its shared animatorSet field and hiding the
 * guide.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

/**
 * 点击后取消引导动画并隐藏引导
 */
final class DropDownDismissListener implements View.OnClickListener {
    final DropDownViewGuide guide;

    DropDownDismissListener(DropDownViewGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        // A null or unstarted set is skipped, but the guide is still hidden.
        if (guide.animatorSet != null && guide.animatorSet.isStarted()) {
            guide.animatorSet.cancel();
        }
        guide.setVisibility(View.GONE);
    }
}
