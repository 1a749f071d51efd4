/*
 * CommentViewHolder subtype with no added members, giving CommonAdapter subclasses their own
 * holder type.
 */
package com.jd.lib.evaluatecenter.core.adapter.base;

import android.view.View;

/**
 * {@link CommonAdapter} 的 ViewHolder，与 {@link CommentViewHolder} 相同
 */
public class CommonViewHolder extends CommentViewHolder {

    public CommonViewHolder(View convertView) {
        super(convertView);
    }
}
