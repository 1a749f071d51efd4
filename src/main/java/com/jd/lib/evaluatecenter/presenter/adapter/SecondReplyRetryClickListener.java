/*
 * Sends a retry tap in the reply list to the activity's adapterRetryInitData if the activity
 * implements ReplyAdapterListener; otherwise the tap is ignored. Repeated taps are not filtered.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.ReplyAdapterListener;

final class SecondReplyRetryClickListener implements View.OnClickListener {
    final SecondReplyAdapter adapter;

    SecondReplyRetryClickListener(SecondReplyAdapter a) {
        adapter = a;
    }

    @Override
    final public void onClick(final View v) {
        //重试
        if (adapter.activity instanceof ReplyAdapterListener) {
            ((ReplyAdapterListener) adapter.activity).adapterRetryInitData();
        }
    }
}
