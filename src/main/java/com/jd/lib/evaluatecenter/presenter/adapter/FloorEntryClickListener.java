package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailNoCommentId;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;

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
            // Opens the comment floor for this order (show type 2) and finishes the current
            // activity. The item's productId is sent as wareId.
            Intent i = new Intent(adapter.activity, CommentFloorActivity.class);
            i.putExtra("EXTRA_COMMENT_SHOW_TYPE", 2);
            // 商品
            i.putExtra("orderId", item.orderId);
            i.putExtra("wareId", item.productId);
            adapter.activity.startActivity(i);
            adapter.activity.finish();
        }
    }
}
