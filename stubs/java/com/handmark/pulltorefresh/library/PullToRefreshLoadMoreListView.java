package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh library's ListView with load-more: pulls to refresh like
 * PullToRefreshBase and calls the load-more listener when the last item shows, once until
 * setLoadingMoreSucceed() (or setReachEndInvisible(), which stops loading more) answers.
 */
public class PullToRefreshLoadMoreListView extends PullToRefreshBase<ListView> {

    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshLoadMoreListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                checkLoadMore();
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** The caller's listener gets every scroll event alongside the view's own load-more check. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
        if (listener != null) {
            ListView list = getRefreshableView();
            listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        }
    }

    public void setOnLoadMoreListener(PullToRefreshBase.OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingMoreSucceed() {
        loadMoreSucceeded();
    }

    /** No more pages: load-more stops (no end footer is shown) until setLoadingMoreSucceed(). */
    public void setReachEndInvisible() {
        loadMoreEnded();
    }

    @Override
    boolean isLastItemVisible() {
        ListView list = getRefreshableView();
        int footers = list.getFooterViewsCount();
        int items = list.getCount() - list.getHeaderViewsCount() - footers;
        return items > 0 && list.getChildCount() > 0
                && list.getLastVisiblePosition() >= list.getCount() - 1 - footers;
    }
}
