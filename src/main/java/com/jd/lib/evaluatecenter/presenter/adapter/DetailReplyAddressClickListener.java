/*
 * Opens a reply item's plusAddress as a web page on tap, but only for a logged-in user. A
 * logged-out user goes to LoginUserHelper together with a DetailReplyAddressRunnable, which holds
 * the same page jump for the login flow to run.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

final class DetailReplyAddressClickListener implements View.OnClickListener{
    final SecondReplyAdapter adapter;
    final DetailReplyItem item;


    DetailReplyAddressClickListener(SecondReplyAdapter a,DetailReplyItem i){
        super();
        adapter=a;
        item=i;
    }


    @Override
    final public void onClick(final View v) {
        if (!LoginUserBase.hasLogin()) {
            // The runnable reads adapter and item back through this listener, so both fields must
            // stay set.
            LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, new DetailReplyAddressRunnable(this));
        } else {
            JumpUtils.startWebPage((Context) adapter.activity, item.plusAddress);
        }
    }
}
