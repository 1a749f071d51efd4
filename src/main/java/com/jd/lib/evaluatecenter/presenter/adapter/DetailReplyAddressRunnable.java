/*
 * Deferred form of DetailReplyAddressClickListener's page jump. It reads the activity and
 * plusAddress through that listener at run time.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;

import com.jd.lib.evaluatecenter.common.JumpUtils;

final class DetailReplyAddressRunnable implements Runnable {
    final DetailReplyAddressClickListener parent;


    DetailReplyAddressRunnable(DetailReplyAddressClickListener p){
        parent=p;
    }

    @Override
    final public void run() {
        JumpUtils.startWebPage((Context) parent.adapter.activity, parent.item.plusAddress);
    }
}
