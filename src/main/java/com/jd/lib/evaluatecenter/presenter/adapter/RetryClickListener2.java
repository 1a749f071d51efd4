/*
 * Forwards a retry tap to the hosting activity, so it reloads initial data. It acts only when that
 * activity implements CommentAdapterListener.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;

final class RetryClickListener2 implements View.OnClickListener {

    final EvaluateDetailAdapter adapter;

    RetryClickListener2(EvaluateDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // If the activity does not implement the interface, the retry tap is silently ignored.
        if (adapter.activity instanceof CommentAdapterListener) {
            ((CommentAdapterListener) adapter.activity).adapterRetryInitData();
        }
    }
}
