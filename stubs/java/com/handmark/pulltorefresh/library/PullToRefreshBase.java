/*
 * A vertical LinearLayout around the refreshable view that, unlike the library's base view,
 * handles pulls from the start only and has no loading header or footer layouts.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library's base view: a vertical LinearLayout holding the
 * refreshable view. A downward drag while that view is at its top (mode PULL_FROM_START or BOTH)
 * or setRefreshing() calls the refresh listener; the load-more subclasses call their load-more
 * listeners once when the last item shows, until they are told the outcome.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has PULL_FROM_END and MANUAL_REFRESH_ONLY, which this stub lacks.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    /**
     * The library's State also has MANUAL_REFRESHING and OVERSCROLLING, which this stub lacks.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The pulled distance is the finger's distance divided by this. */
    private static final float FRICTION = 2f;
    private static final int REFRESH_DISTANCE_DP = 64;

    private static final int LOAD_READY = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int LOAD_END = 3;

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;

    OnLoadMoreListener onLoadMoreListener;
    LoadMoreListener loadMoreListener;
    OnLastItemVisibleListener onLastItemVisibleListener;
    private int loadState = LOAD_READY;
    /** Set when a refresh starts: unless told otherwise meanwhile, its end re-opens load-more. */
    private boolean endStale;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        if (!pullEnabled() && dragging) {
            endDrag(false);
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Shows the refreshing state and calls the refresh listener, as a completed pull does. */
    public void setRefreshing() {
        if (state != State.REFRESHING) {
            startRefresh();
        }
    }

    public void onRefreshComplete() {
        dragging = false;
        refreshableView.setTranslationY(0f);
        if (state != State.RESET) {
            setState(State.RESET);
        }
        if (loadState == LOAD_LOADING || (endStale && loadState == LOAD_END)) {
            loadState = LOAD_READY;
        }
        endStale = false;
    }

    private boolean pullEnabled() {
        return isEnabled() && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && state != State.REFRESHING;
    }

    private boolean canStartDrag(float x, float y) {
        float dy = y - downY;
        return pullEnabled() && dy > touchSlop && dy > Math.abs(x - downX)
                && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && loadState == LOAD_FAILED) {
            // after a failed load a new touch lets the last item ask again
            loadState = LOAD_READY;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP) {
            checkLoadMore();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getX(), ev.getY())) {
                    beginDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return pullEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!canStartDrag(ev.getX(), ev.getY())) {
                        return pullEnabled();
                    }
                    beginDrag(ev.getY());
                }
                float distance = Math.max(0f, ev.getY() - dragStartY) / FRICTION;
                // The library scrolls a loading header into view during a pull; this stub instead
                // translates the refreshable view by half the finger's travel.
                refreshableView.setTranslationY(distance);
                State next = distance >= refreshDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (next != state) {
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    endDrag(state == State.RELEASE_TO_REFRESH);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(false);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void beginDrag(float y) {
        dragging = true;
        dragStartY = y;
        setState(State.PULL_TO_REFRESH);
    }

    private void endDrag(boolean refresh) {
        dragging = false;
        refreshableView.setTranslationY(0f);
        if (refresh) {
            startRefresh();
        } else if (state != State.RESET) {
            setState(State.RESET);
        }
    }

    /**
     * With no refresh listener, this stub resets at once through onRefreshComplete, whereas the
     * library stays refreshing.
     */
    private void startRefresh() {
        endStale = true;
        setState(State.REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else {
            onRefreshComplete();
        }
    }

    private void setState(State newState) {
        state = newState;
        if (onPullEventListener != null) {
            // The direction passed is always PULL_FROM_START, whereas the library passes its
            // current mode.
            onPullEventListener.onPullEvent(this, newState, Mode.PULL_FROM_START);
        }
    }

    // ---- load more, used by the load-more subclasses ----

    /** Whether the list's last item is on screen; the load-more subclasses answer it. */
    boolean isLastItemVisible() {
        return false;
    }

    /** Calls the load-more listeners when the last item shows and no load is pending or ended. */
    final void checkLoadMore() {
        if (loadState != LOAD_READY
                || (onLoadMoreListener == null && loadMoreListener == null && onLastItemVisibleListener == null)
                || !isLastItemVisible()) {
            return;
        }
        loadState = LOAD_LOADING;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
        if (loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
        if (onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    final void loadMoreSucceeded() {
        loadState = LOAD_READY;
        endStale = false;
    }

    final void loadMoreFailed() {
        loadState = LOAD_FAILED;
        endStale = false;
    }

    final void loadMoreEnded() {
        loadState = LOAD_END;
        endStale = false;
    }
}
