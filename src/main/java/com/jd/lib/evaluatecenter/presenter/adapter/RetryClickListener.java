/*
 * Forwards a retry tap to adapterRetryInitData when the adapter's activity implements
 * OrderProductListCallback; otherwise the tap does nothing. No rapid-click filter is applied.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;

    RetryClickListener(OrderProductListAdapter a){
        adapter=a;
    }


    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterRetryInitData();
        }
    }
}
