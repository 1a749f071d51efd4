/*
 * Watches the reply list as it scrolls. A pending move flagged by mShouldScroll is completed on
 * the next scroll state change. The fast scroll button shows once the scrolled distance reaches
 * the list height. Every scroll also checks the more-reply exposure.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SecondReplyScrollListener extends RecyclerView.OnScrollListener {
    final SecondReplyActivity activity;

    SecondReplyScrollListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (activity.mShouldScroll) {
            // The flag is cleared before the call so the follow-up move runs once, not on every
            // later state change.
            activity.mShouldScroll = false;
            activity.smoothMoveToPosition(recyclerView, activity.mToPosition);
        }

        int position = activity.getScrollYDistance();
        // Example: with a list height of 1000, a scrolled distance of 1200 shows the button and
        // 800 hides it. The visibility checks skip redundant setVisibility calls.
        if (position >= recyclerView.getHeight()) {
            if (activity.fastScrollBtn != null && activity.fastScrollBtn.getVisibility() == View.GONE) {
                activity.fastScrollBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.fastScrollBtn != null && activity.fastScrollBtn.getVisibility() == View.VISIBLE) {
                activity.fastScrollBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.checkMoreReplyExpo();
    }
}
