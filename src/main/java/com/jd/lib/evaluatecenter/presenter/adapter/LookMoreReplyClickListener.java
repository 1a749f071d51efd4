/*
 * Forwards a tap on "more replies" to the hosting activity, but only when that activity implements
 * CommentAdapterListener; otherwise the tap does nothing.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;

final class LookMoreReplyClickListener implements View.OnClickListener {

    final EvaluateDetailAdapter adapter;

    LookMoreReplyClickListener(EvaluateDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // 更多回复
        if (adapter.activity instanceof CommentAdapterListener) {
            ((CommentAdapterListener) adapter.activity).adapterLookMoreReply();
        }
    }
}
