/*
 * Drives drag and drop on the grid of picked pictures and videos through ItemTouchHelper. Dragging
 * a medium swaps it with the cell under it in the adapter's own list. While the finger holds it,
 * onChildDraw checks whether the cell's bottom has reached the delete bar and reports changes to
 * the DragListener. clearView then removes the medium if it was let go there. The add cell never
 * moves and takes no drop. The listener hears dragState(true) when a drag starts, deleteState on
 * each change, then deleteState(false), dragState(false) and clearView at the end.
 */
package com.jd.lib.evaluatecenter.floor.util;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.Collections;
import java.util.List;

/**
 * 已选图片/视频的拖动：长按拖动调整顺序，拖到页面底部的删除条上松手即删除
 */
public class MyCallback extends ItemTouchHelper.Callback {

    /**
     * The height of the page's delete bar at the bottom of the window (48dp).
     */
    private static final int DELETE_BAR_HEIGHT_DP = 48;

    private final BaseQuickAdapter<UploadMedia, BaseViewHolder> adapter;
    private final DragListener dragListener;
    /**
     * Whether the dragged item is over the delete bar now.
     */
    private boolean overDelete;
    /**
     * Reused on every draw to hold the list's position in the window, so no array is made per
     * frame.
     */
    private final int[] location = new int[2];

    public MyCallback(BaseQuickAdapter<UploadMedia, BaseViewHolder> adapter, DragListener dragListener) {
        this.adapter = adapter;
        this.dragListener = dragListener;
    }

    /**
     * Media cells move in every direction; the "add" cell does not move.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isAddCell(viewHolder.getAdapterPosition())) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so no swipe is allowed and onSwiped has nothing to do.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List<UploadMedia> data = adapter.getData();
        // Out-of-range positions and moves onto the add cell are refused.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size() || isAddCell(to)) {
            return false;
        }
        // Swaps in the adapter's data list itself, so the new order lasts after the drag.
        Collections.swap(data, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            // Each drag starts off the delete bar, whatever the last one ended with.
            overDelete = false;
            dragListener.dragState(true);
        }
    }

    /**
     * While the finger holds the item, checks whether its bottom edge has reached the delete bar.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only the held item during a drag is checked, not the settle animation after release.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive || dragListener == null) {
            return;
        }
        recyclerView.getLocationInWindow(location);
        // Window y of the cell's bottom edge: list top plus cell top plus drag offset plus height.
        // Example: list at 600, cell top 200, dY 500 and height 300 give 1600.
        float itemBottom = location[1] + viewHolder.itemView.getTop() + dY + viewHolder.itemView.getHeight();
        // Example: a 1920 px root, with 48dp at 3x being 144 px, puts the bar's top at 1776, so
        // 1600 is not over yet.
        int deleteTop = recyclerView.getRootView().getHeight() - DPIUtil.dip2px(DELETE_BAR_HEIGHT_DP);
        boolean over = itemBottom >= deleteTop;
        // The listener hears only changes, not every frame.
        if (over != overDelete) {
            overDelete = over;
            dragListener.deleteState(over);
        }
    }

    /**
     * The drag ended: an item let go over the delete bar is removed.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (overDelete) {
            // The position is read at release; one out of range removes nothing.
            int position = viewHolder.getAdapterPosition();
            if (position >= 0 && position < adapter.getData().size()) {
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
            }
        }
        // Reset before the listener calls, so the next drag starts clear.
        overDelete = false;
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    private boolean isAddCell(int position) {
        List<UploadMedia> data = adapter.getData();
        // Positions outside the list and null entries count as the add cell, so they neither move
        // nor take a drop.
        return position < 0 || position >= data.size() || data.get(position) == null
                || data.get(position).MEDIA_SUFFIX == MediaSuffix.FUN_ADD;
    }

    /**
     * 拖动状态回调
     */
    public interface DragListener {
        /**
         * @param hasOver whether the dragged item is over the delete bar
         */
        void deleteState(boolean hasOver);

        /**
         * @param showDelete true while an item is dragged
         */
        void dragState(boolean showDelete);

        void clearView();
    }
}
