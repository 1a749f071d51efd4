/*
 * On click, smoothly scrolls the inner reply list back to its first item; nothing happens while
 * the pull-to-refresh list is null.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

final class SecondReplyTopClickListener implements View.OnClickListener {
    final SecondReplyActivity activity;

    SecondReplyTopClickListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.recyclerView != null) {
            activity.recyclerView.getRefreshableView().smoothScrollToPosition(0);
        }
    }
}
