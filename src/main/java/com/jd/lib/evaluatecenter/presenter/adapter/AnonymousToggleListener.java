/*
 * Opens the anonymity popup when a row's anonymity label is tapped. It builds an
 * AnonymousPopupWindow anchored to the tapped view and wires its switch to an
 * AnonymousOptionListener carrying this comment's flag and id, so later switch taps go back to the
 * adapter.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.view.AnonymousPopupWindow;
import com.weltetia.sdk.utils.DPIUtil;

final class AnonymousToggleListener implements View.OnClickListener {

    final WareCommentAdapter adapter;
    final CommentWare comment;

    AnonymousToggleListener(WareCommentAdapter adapter, CommentWare comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        // Without an activity the popup cannot be built, so the tap is ignored.
        if (adapter.activity != null) {
            // The popup is anchored to the tapped label, with a 10dp value converted to pixels.
            AnonymousPopupWindow anonymousPopupWindow = new AnonymousPopupWindow(adapter.activity,v, DPIUtil.dip2px(10f));
            anonymousPopupWindow.setSwitchClickListener(new AnonymousOptionListener(adapter,anonymousPopupWindow,comment.anonymousFlag,comment.commentGuid));
            // The popup opens in the switch state given by whether the flag is "0".
            anonymousPopupWindow.showWithState("0".equals(comment.anonymousFlag));
        }
    }
}
