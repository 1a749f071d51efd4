/*
 * Click listener that treats a tap as the system back action of the order product list activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

final class OrderBackClickListener implements View.OnClickListener {
    final OrderProductListActivity activity;

    OrderBackClickListener(OrderProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
