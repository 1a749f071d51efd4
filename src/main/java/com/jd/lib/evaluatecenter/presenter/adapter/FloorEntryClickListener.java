/*
 * Opens the comment floor for the item's order and product, using show type 2, and then finishes
 * the current activity so the user leaves this screen.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailNoCommentId;

final class FloorEntryClickListener implements View.OnClickListener {

    final EvaluateDetailAdapter adapter;
    final DetailNoCommentId item;

    FloorEntryClickListener(EvaluateDetailAdapter adapter, DetailNoCommentId item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.activity != null) {
            JumpUtils.openCommentFloor(adapter.activity, 2, item.orderId, item.productId);
            // finish runs only after the jump is requested, and only when the activity is
            // non-null.
            adapter.activity.finish();
        }
    }
}
