/*
 * Handles the look-all tap in the order product list. After a rapid-click check, it logs a click
 * and asks an activity implementing OrderProductListCallback to call adapterJumpCenter with 1.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class LookAllClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;

    LookAllClickListener(OrderProductListAdapter a){
        adapter=a;
    }

    @Override
    final public void onClick(final View v) {
        // Taps that EvaluateUtils.isRapidClick reports as rapid are dropped entirely, including
        // their tracking event.
        if (!EvaluateUtils.isRapidClick()) {
            if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
                MtaTracker.sendClick(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UniteLookAll");
                ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpCenter(1);
            }
        }
    }
}
