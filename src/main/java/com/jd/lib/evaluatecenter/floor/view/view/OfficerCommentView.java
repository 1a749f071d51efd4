/*
 * Shows the officer tip as a fixed icon followed by a text that takes the rest of the row;
 * bindData fills the text and makes the row visible.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 评价官提示：评价官写评价时，在输入框上方代替引导语显示
 */
public class OfficerCommentView extends LinearLayout {

    private TextView officerTv;

    public OfficerCommentView(Context context) {
        super(context);
        init(context);
    }

    public OfficerCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(12), DPIUtil.dip2px(15), DPIUtil.dip2px(8));

        ImageView iconIv = new ImageView(context);
        iconIv.setImageResource(R.drawable.lib_ec_officer_icon_on);
        addView(iconIv, new LayoutParams(DPIUtil.dip2px(40), DPIUtil.dip2px(16)));

        officerTv = new TextView(context);
        officerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        officerTv.setTextColor(getResources().getColor(R.color.lib_ec_officer_content_color));
        // Zero width with weight 1 gives the text all the width left after the icon and its 8dp
        // gap, so long tips wrap instead of running past the row.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = DPIUtil.dip2px(8);
        addView(officerTv, textParams);
    }

    /**
     * Shows the tip; it may carry html font tags.
     */
    public void bindData(@NonNull ProductCommentFloorBean.CommentOfficerMap commentOfficerMap) {
        setVisibility(VISIBLE);
        // A null text becomes empty, and Html.fromHtml turns the markup into styled text instead
        // of showing the tags.
        officerTv.setText(Html.fromHtml(commentOfficerMap.officerText == null ? "" : commentOfficerMap.officerText));
    }
}
