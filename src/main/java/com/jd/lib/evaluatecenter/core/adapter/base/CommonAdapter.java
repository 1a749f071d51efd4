/*
 * BaseCommentAdapter subclass that creates CommonViewHolder rows and passes each bind to bindItem,
 * with the holder already typed as CommonViewHolder.
 */
package com.jd.lib.evaluatecenter.core.adapter.base;

import android.view.View;

import com.weltetia.common.BaseActivity;

import java.util.List;

/**
 * 与 {@link BaseCommentAdapter} 相同的列表适配器，子类在 bindItem 中绑定一行
 */
public abstract class CommonAdapter extends BaseCommentAdapter {

    public CommonAdapter(BaseActivity activity, int layoutResId, List data) {
        super(activity, layoutResId, data);
    }

    /**
     * 绑定一行数据
     */
    protected abstract void bindItem(CommonViewHolder helper, Object item);

    @Override
    protected CommentViewHolder createViewHolder(View convertView) {
        return new CommonViewHolder(convertView);
    }

    @Override
    protected final void convert(CommentViewHolder helper, Object item) {
        // The cast holds because createViewHolder here always returns a CommonViewHolder. A
        // subclass that overrides createViewHolder must keep that true.
        bindItem((CommonViewHolder) helper, item);
    }
}
