/*
 * Asks the adapter's activity to show more replies through adapterLookMoreReply when it implements
 * ReplyAdapterListener; otherwise the tap is ignored. No rapid-click filter applies.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.ReplyAdapterListener;

final class SecondReplyMoreClickListener implements View.OnClickListener {
    final SecondReplyAdapter adapter;

    SecondReplyMoreClickListener(SecondReplyAdapter a) {
        adapter = a;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof ReplyAdapterListener){
            ((ReplyAdapterListener)adapter.activity).adapterLookMoreReply();
        }
    }
}
