package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's RecyclerView with load-more: calls the
 * last-item-visible listener when the adapter's last item shows, once until
 * setLoadingMoreSucceed()/setLoadingMoreFailed()/setReachEnd()/setReachEndInvisible() answers
 * (after either reach-end call it stops asking until setLoadingMoreSucceed()).
 */
public class PullToRefreshLoadMoreRecyclerView extends PullToRefreshRecyclerView {

    public PullToRefreshLoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // added next to the callers' own listeners, which they add to getRefreshableView()
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setLoadingMoreSucceed() {
        loadMoreSucceeded();
    }

    /** A failed load is asked for again on the next touch once the last item shows. */
    public void setLoadingMoreFailed() {
        loadMoreFailed();
    }

    /** No more pages: load-more stops. The end is not drawn; the callers add their own footer. */
    public void setReachEnd() {
        loadMoreEnded();
    }

    public void setReachEndInvisible() {
        loadMoreEnded();
    }

    @Override
    boolean isLastItemVisible() {
        RecyclerView list = getRefreshableView();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0 || list.getChildCount() == 0) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getChildAdapterPosition(last) >= count - 1;
    }
}
