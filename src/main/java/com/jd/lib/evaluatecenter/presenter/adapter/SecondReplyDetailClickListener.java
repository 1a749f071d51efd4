/*
 * Forwards a tap to adapterOnJumpDetailActivity, only when the adapter's activity implements
 * ReplyAdapterListener; otherwise nothing happens. It holds no per-item data.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.ReplyAdapterListener;

final class SecondReplyDetailClickListener implements View.OnClickListener {
    final SecondReplyAdapter adapter;

    SecondReplyDetailClickListener(SecondReplyAdapter a) {
        adapter = a;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof ReplyAdapterListener){
            ((ReplyAdapterListener)adapter.activity).adapterOnJumpDetailActivity();
        }
    }
}
