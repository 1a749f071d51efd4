/*
 * Scroll listener for the detail activity's RecyclerView. When the scroll state changes, it first
 * runs any pending move flagged by mShouldScroll. It then shows or hides the back-to-top button
 * depending on whether the scroll distance has reached one list height. On every scroll offset it
 * sends the one-time exposure events for the reply area (item type 7) and product area (item type
 * 6), and then hands video handling and the more-reply exposure check to the activity. All state
 * lives on the activity, which this listener reads and clears.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;

/**
 * 滚动监听
 */
final class EvaluateDetailScrollListener extends RecyclerView.OnScrollListener {
    final EvaluateDetailActivity activity;
    EvaluateDetailScrollListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // mShouldScroll is cleared before smoothMoveToPosition, so the follow-up move to
        // mToPosition runs only once per request.
        if (activity.mShouldScroll) {
            activity.mShouldScroll = false;
            activity.smoothMoveToPosition(recyclerView,activity.mToPosition);
        }

        // Example: with a 1200 px list, a scroll distance of 1200 or more shows the button and
        // 1199 hides it. The visibility checks skip setVisibility when the button is already in
        // the wanted state.
        if (activity.getScrollYDistance() >= recyclerView.getHeight()) {
            // 已经超过了recyclerView的一屏，就显示一键滚顶按钮
            if (activity.fastScrollBtn != null && activity.fastScrollBtn.getVisibility() == View.GONE) {
                activity.fastScrollBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // 没有超过一屏，就隐藏一键滚顶按钮
            if (activity.fastScrollBtn != null && activity.fastScrollBtn.getVisibility() == View.VISIBLE) {
                activity.fastScrollBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 回复区域首次曝光埋点
        if (activity.resetReplyTitleFirstExpo && activity.viewIsVisibleByItemType(7)) {
            activity.resetReplyTitleFirstExpo = false;
            MtaTracker.sendExposureWithExtra(activity, "Evaluate_CommentDetail", "CommentsShare_DetailReplyExpo", activity.getPresenter().getCommentIdOrDefault() + "_" + activity.getPresenter().getProductIdOrDefault());
        }

        // 商品信息区域首次曝光埋点
        if (activity.resetProductInfoFirstExpo && activity.viewIsVisibleByItemType(6)) {
            activity.resetProductInfoFirstExpo = false;
            MtaTracker.sendExposureWithExtra(activity, "Evaluate_CommentDetail", "CommentsShare_DetailProductExpo", activity.getPresenter().getCategoryOrDefault() + "_" + activity.getPresenter().getProductIdOrDefault() + "_" + activity.getPresenter().getCommentIdOrDefault());
        }

        // 根据可见性处理视频播放
        activity.videoIsVisibleByItemType();

        //“更多回复”按钮曝光检查
        activity.checkMoreReplyExpo();
    }
}
