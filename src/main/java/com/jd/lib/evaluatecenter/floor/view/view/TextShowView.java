package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 已发布评价的文字，只读
 */
public class TextShowView extends TextView {

    public TextShowView(Context context) {
        super(context);
        init();
    }

    public TextShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF262626);
        setLineSpacing(DPIUtil.dip2px(3), 1.0F);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(8), DPIUtil.dip2px(15), DPIUtil.dip2px(8));
    }

    public void bindData(@NonNull CommentInfo commentInfo) {
        show(commentInfo.getCommentData());
    }

    public void bindData(@NonNull AfterComment afterComment) {
        show(afterComment.getCommentData());
    }

    public void bindData(@NonNull ServiceInfo serviceInfo) {
        show(serviceInfo.getCommentData());
    }

    /**
     * A comment without text leaves the view hidden.
     */
    private void show(String text) {
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
