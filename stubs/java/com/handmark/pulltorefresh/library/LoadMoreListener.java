package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's load-more callback: called when the list's last item shows. */
public interface LoadMoreListener {

    void loadMore();
}
