/*
 * Wraps one RecyclerView row and caches its child views by id, so repeated binds of a reused row
 * skip findViewById. Each setter fetches its view through getView, applies one change and returns
 * this, so binds can chain as setText(...).setVisible(...).
 */
package com.jd.lib.evaluatecenter.core.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 列表行的 ViewHolder：按 id 查找并缓存行内控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * 已查找过的控件，同一行内每个 id 只 findViewById 一次
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * 取行内控件；返回类型由调用处决定，类型不符时抛出 ClassCastException
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not in the row stores null, so get returns null again and the search
        // repeats on every call for that id.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文字，id 须为 TextView
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        // If the id is not in the row, view is null and this line throws NullPointerException.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 显示或隐藏控件；隐藏时不占位（GONE）
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 加载网络图片，id 须为 SimpleDraweeView
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        JDImageUtils.displayImage(url, view);
        return this;
    }
}
