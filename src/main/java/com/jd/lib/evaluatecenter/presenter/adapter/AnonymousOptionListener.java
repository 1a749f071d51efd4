/*
 * Handles a tap on the anonymity switch inside the popup: it refreshes the popup from the flag
 * value captured at construction, then reports a toggled flag for the comment to the adapter's
 * AnonymousFlagListener, if one is set.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.view.AnonymousPopupWindow;

final class AnonymousOptionListener implements View.OnClickListener {

    final WareCommentAdapter adapter;
    final AnonymousPopupWindow dialog;
    final String anonymousFlag;
    final String commentGuid;

    AnonymousOptionListener(WareCommentAdapter adapter, AnonymousPopupWindow dialog,String anonymousFlag,String commentGuid) {
        this.adapter = adapter;
        this.dialog=dialog;
        this.anonymousFlag=anonymousFlag;
        this.commentGuid=commentGuid;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            // The state shown is derived from the flag captured when this listener was built, not
            // from the toggled value sent below.
            dialog.showWithState("0".equals(anonymousFlag));
        }
        if (adapter.listener != null) {
            // Only "1" and "0" are swapped ("1" becomes "0" and "0" becomes "1"); any other value,
            // including null or "2", is passed through unchanged.
            adapter.listener.updateAnonymousFlag(commentGuid,"1".equals(anonymousFlag)?"0":"0".equals(anonymousFlag)?"1":anonymousFlag);
        }
    }
}
