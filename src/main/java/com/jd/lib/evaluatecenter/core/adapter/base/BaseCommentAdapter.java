/*
 * ListView adapter that inflates one row layout and reuses rows through holders kept in a weak
 * map. It hands each holder and its data item to the subclass's convert. The data list is held by
 * reference. setData swaps it without refreshing, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.jd.lib.evaluatecenter.core.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.evaluatecenter.core.adapter.listener.EvaluateButtonListener;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 评价商品列表（ListView）适配器基类：每行用同一个布局，子类在 convert 中绑定一行。
 * 列表为空时，若页面实现了 {@link EvaluateButtonListener}，整个列表只显示页面给出的空视图。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseCommentAdapter extends BaseAdapter {

    // Two view types keep the ListView from recycling an empty-view row as a data row, and the
    // reverse.
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    /**
     * 所在页面，可能为 null；各行的点击监听也从这里取页面
     */
    public BaseActivity activity;

    private final int layoutResId;

    // This is never null, because both the constructor and setData replace null with an empty
    // list.
    private List data;

    /**
     * 调用方告知的“列表为空”，为 true 时显示空视图
     */
    private boolean isEmpty;

    /**
     * 行视图 -> 它的 ViewHolder。行视图的 tag 留给子类放数据，所以不用 tag 保存
     */
    private final Map<View, CommentViewHolder> holders = new WeakHashMap<>();

    public BaseCommentAdapter(BaseActivity activity, int layoutResId, List data) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList() : data;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(CommentViewHolder helper, Object item);

    /**
     * 由行视图创建 ViewHolder
     */
    protected CommentViewHolder createViewHolder(View convertView) {
        return new CommentViewHolder(convertView);
    }

    /**
     * 换成新的数据列表（不复制）；isEmpty 为 true 时显示空视图。刷新由调用方 notifyDataSetChanged
     */
    public void setData(List data, boolean isEmpty) {
        this.data = data == null ? new ArrayList() : data;
        this.isEmpty = isEmpty;
    }

    /**
     * 数据列表本身（不是副本）
     */
    public List getData() {
        return data;
    }

    private boolean showEmptyView() {
        // For example, if isEmpty is true but the page does not implement EvaluateButtonListener,
        // normal rows are used and getCount returns data.size(), which is often 0.
        return isEmpty && activity instanceof EvaluateButtonListener;
    }

    @Override
    public int getCount() {
        return showEmptyView() ? 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // The single empty row has no data item behind it, so this returns null for it.
        return showEmptyView() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showEmptyView() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showEmptyView()) {
            return ((EvaluateButtonListener) activity).getEmptyView();
        }
        // If convertView is missing or has no known holder, a fresh row is inflated and the passed
        // view is not reused. Map entries disappear once their row view is collected.
        CommentViewHolder holder = convertView == null ? null : holders.get(convertView);
        if (holder == null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            holder = createViewHolder(itemView);
            holders.put(itemView, holder);
        }
        // convert runs for reused and new rows alike, so it must reset every part of the row it
        // ever changes.
        convert(holder, data.get(position));
        return holder.getConvertView();
    }
}
