package com.weltetia.common.unification.uniwidget.draggable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Stand-in for the host's draggable media row: the adapter's views as square cells side by side, scrolled
 * sideways by drag; a long press lifts a cell, and dropping it elsewhere reports the move to the rearrange
 * listener and redraws the row.
 */
public class DraggableGridViewPager extends AdapterView<Adapter> {

    /** Told where a dragged cell was dropped; the listener reorders its data, the view then redraws. */
    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    private Adapter adapter;
    private boolean dataChanged;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    private OnRearrangeListener rearrangeListener;
    private int gridGap;
    private boolean firstMove = true;
    private boolean lastMove = true;
    private int lastNotMoveSize = 1;
    private int cellSize;
    private int contentWidth;
    private float downX;
    private float lastX;
    private boolean scrolling;
    private boolean longPressed;
    private int dragIndex = -1;
    private float dragStartX;

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                onCellLongPress(e);
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        dataChanged = true;
        super.scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft() - getPaddingLeft(), 0);
        }
    }

    public void setGridGap(int gap) {
        gridGap = gap;
        requestLayout();
    }

    /** Whether the first cell may be dragged (and others dropped in its place). */
    public void isFirstMove(boolean canMove) {
        firstMove = canMove;
    }

    /** Whether the trailing cells counted by {@link #setIsLastNotMoveSize(int)} may be dragged. */
    public void isLastMove(boolean canMove) {
        lastMove = canMove;
    }

    /** How many cells at the end stay in place while the last cells may not move. */
    public void setIsLastNotMoveSize(int size) {
        lastNotMoveSize = Math.max(0, size);
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        rearrangeListener = listener;
    }

    private int minMovable() {
        return firstMove ? 0 : 1;
    }

    private int maxMovable() {
        int count = getChildCount();
        return lastMove ? count - 1 : count - 1 - lastNotMoveSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            populate();
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = Math.max(getSuggestedMinimumHeight(), DragViewController.getHeight());
        int height = resolveSize(wanted, heightMeasureSpec);
        cellSize = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    private void populate() {
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(x, y, x + cellSize, y + cellSize);
            x += cellSize + gridGap;
        }
        contentWidth = (getChildCount() == 0 ? x : x - gridGap) + getPaddingRight();
        scrollTo(getScrollX(), 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = Math.max(0, contentWidth - getWidth());
        super.scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    private int positionAt(float contentX) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentX >= child.getLeft() && contentX < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    private void onCellLongPress(MotionEvent e) {
        if (scrolling || dragIndex >= 0 || !isEnabled()) {
            return;
        }
        longPressed = true;
        int position = positionAt(e.getX() + getScrollX());
        if (position < 0) {
            return;
        }
        View child = getChildAt(position);
        OnItemLongClickListener longClickListener = getOnItemLongClickListener();
        if (longClickListener != null
                && longClickListener.onItemLongClick(this, child, position, adapter.getItemId(position))) {
            return;
        }
        if (position < minMovable() || position > maxMovable()) {
            return;
        }
        dragIndex = position;
        dragStartX = e.getX();
        child.setAlpha(0.7f);
        child.setScaleX(1.1f);
        child.setScaleY(1.1f);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The cells stop seeing this gesture: it now moves the lifted cell.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onDrag(MotionEvent ev) {
        View child = getChildAt(dragIndex);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationX(ev.getX() - dragStartX);
                break;
            case MotionEvent.ACTION_UP:
                float center = child.getLeft() + child.getTranslationX() + cellSize / 2f;
                int target = (int) Math.floor((center - getPaddingLeft()) / (float) (cellSize + gridGap));
                target = Math.max(minMovable(), Math.min(target, maxMovable()));
                int from = dragIndex;
                endDrag(child);
                if (target != from && rearrangeListener != null) {
                    rearrangeListener.onRearrange(from, target);
                    if (adapter instanceof BaseAdapter) {
                        ((BaseAdapter) adapter).notifyDataSetChanged();
                    } else {
                        observer.onChanged();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(child);
                break;
            default:
                break;
        }
    }

    private void endDrag(View child) {
        dragIndex = -1;
        child.setTranslationX(0f);
        child.setAlpha(1f);
        child.setScaleX(1f);
        child.setScaleY(1f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
        }
        gestureDetector.onTouchEvent(ev);
        if (dragIndex >= 0) {
            onDrag(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(ev.getX() - downX) > touchSlop) {
                    scrolling = true;
                    lastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(x - downX) > touchSlop) {
                    scrolling = true;
                }
                if (scrolling) {
                    scrollTo(getScrollX() + (int) (lastX - x), 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!scrolling && !longPressed) {
                    int position = positionAt(x + getScrollX());
                    if (position >= 0) {
                        performItemClick(getChildAt(position), position, adapter.getItemId(position));
                    }
                }
                scrolling = false;
                break;
            default:
                scrolling = false;
                break;
        }
        return true;
    }
}
