/*
 * Builds in code a row with a check icon and its label, and holds an anonymity flag that a tap
 * toggles. bindData sets the flag and the CommentInfo to write to. Each tap flips the flag, copies
 * it into that CommentInfo when one is bound, and redraws the icon and the selected state. The
 * floor calls showBubble to ask whether the anonymity tip may show.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 匿名评价开关：点击切换，结果写回评价内容
 */
public class CheckBoxIdentityView extends LinearLayout {

    private ImageView checkIv;
    /**
     * Kept here as well as in the CommentInfo, so the icon can be redrawn without reading the
     * comment back.
     */
    private boolean isAnonymous;
    @Nullable
    private CommentInfo commentInfo;

    public CheckBoxIdentityView(Context context) {
        super(context);
        init(context);
    }

    public CheckBoxIdentityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(10), DPIUtil.dip2px(6), DPIUtil.dip2px(10));

        checkIv = new ImageView(context);
        addView(checkIv, new LayoutParams(DPIUtil.dip2px(16), DPIUtil.dip2px(16)));

        TextView textTv = new TextView(context);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textTv.setTextColor(0xFF262626);
        textTv.setText("匿名评价");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DPIUtil.dip2px(6);
        addView(textTv, textParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips even with no CommentInfo bound; the change then lives only in
                // this view and is replaced on the next bindData.
                isAnonymous = !isAnonymous;
                if (commentInfo != null) {
                    commentInfo.setAnonymous(isAnonymous);
                }
                refreshCheck();
            }
        });
    }

    /**
     * Shows the view.
     *
     * @param isAnonymous the anonymity of the comment now (the user's pick or the default)
     */
    public void bindData(boolean isAnonymous, @NonNull CommentInfo commentInfo) {
        // Each bind overwrites both fields, so a recycled view writes taps only to the comment it
        // was last bound to.
        this.isAnonymous = isAnonymous;
        this.commentInfo = commentInfo;
        // bindData is what makes the row visible, so a floor that hid it gets it back by binding
        // again.
        setVisibility(VISIBLE);
        refreshCheck();
    }

    /**
     * Whether the tip bubble beside the box may show: only while the box is shown and the comment
     * is anonymous, to tell the user so.
     */
    public boolean showBubble() {
        return getVisibility() == VISIBLE && isAnonymous;
    }

    private void refreshCheck() {
        checkIv.setImageResource(isAnonymous ? R.drawable.lib_ec_anony_icon : R.drawable.lib_ec_cancel_anony_icon);
        // The selected state follows the flag, so any state-list drawable or colour on the row
        // tracks it; showBubble reads the flag itself.
        setSelected(isAnonymous);
    }
}
