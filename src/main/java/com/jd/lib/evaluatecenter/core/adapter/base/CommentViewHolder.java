/*
 * Wraps one row view and caches its child views by id, so repeated binds skip findViewById. Every
 * setter goes through getView and returns this, so the calls for a row can be chained in one
 * statement.
 */
package com.jd.lib.evaluatecenter.core.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;

/**
 * ListView 一行的 ViewHolder：按 id 查找并缓存行内控件，行视图复用时一起复用
 */
public class CommentViewHolder {

    /**
     * 已查找过的控件，同一行内每个 id 只 findViewById 一次
     */
    private final SparseArray<View> views = new SparseArray<>();

    private final View convertView;

    public CommentViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * 整行视图
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 取行内控件；返回类型由调用处决定，类型不符时抛出 ClassCastException
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id not present in the row is looked up again on every call, because a cached null
        // reads the same as no entry.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文字，id 须为 TextView
     */
    public CommentViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 显示或隐藏控件；隐藏时不占位（GONE）
     */
    public CommentViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 加载网络图片，id 须为 SimpleDraweeView
     */
    public CommentViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        JDImageUtils.displayImage(url, view);
        return this;
    }

    /**
     * This sets a plain listener with no row data. When one listener serves many rows, use
     * setTaggedClickListener.
     */
    public CommentViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置点击监听，并把本行数据放进控件的 tag；多行共用一个监听时，监听从 v.getTag() 取回数据
     */
    public CommentViewHolder setTaggedClickListener(int viewId, View.OnClickListener listener, Object tag) {
        View view = getView(viewId);
        // Rebinding a reused row overwrites the tag, so the listener always receives the item that
        // row currently shows.
        view.setTag(tag);
        view.setOnClickListener(listener);
        return this;
    }
}
