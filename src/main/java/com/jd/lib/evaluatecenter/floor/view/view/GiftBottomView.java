/*
 * Builds the whole dialog body in the constructor from one CommentRewardInfo. It has a title bar
 * with a centred title and a right-aligned close mark, then the html content, then a full-width
 * red confirm button. Nothing is kept in fields, so the shown texts cannot change after
 * construction, and new data needs a new view. Both buttons only call the caller's listener, so
 * this view never closes anything by itself.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentRewardInfo;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 晒单有礼说明：标题、关闭按钮、活动说明（html）和确认按钮，放在底部弹窗中
 */
public class GiftBottomView extends LinearLayout {

    /**
     * @param onCloseListener the close button and the confirm button both call it (the floor
     *                        dismisses the dialog)
     */
    public GiftBottomView(Context context, @NonNull CommentRewardInfo commentRewardInfo, OnClickListener onCloseListener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(15), DPIUtil.dip2px(15), DPIUtil.dip2px(15));

        RelativeLayout titleBar = new RelativeLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(0xFF262626);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        // A null or empty title falls back to the bundled string resource.
        titleTv.setText(TextUtils.isEmpty(commentRewardInfo.title) ? context.getString(R.string.lib_ec_floor_giftTitle) : commentRewardInfo.title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centring in the whole bar keeps the title at mid-width however wide the close mark is.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleTv, titleParams);

        TextView closeTv = new TextView(context);
        closeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeTv.setTextColor(0xFF848484);
        // The multiplication sign serves as the close mark.
        closeTv.setText("\u00D7");
        // Padding on the left widens the tap area of the close mark toward the title without
        // moving it off the right edge.
        closeTv.setPadding(DPIUtil.dip2px(8), 0, 0, 0);
        closeTv.setOnClickListener(onCloseListener);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(closeTv, closeParams);

        TextView contentTv = new TextView(context);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTv.setTextColor(0xFF262626);
        // Adds 4dp between lines and keeps the multiplier at 1, so spacing does not grow with text
        // size.
        contentTv.setLineSpacing(DPIUtil.dip2px(4), 1.0F);
        // Null content is turned into an empty string before html parsing, which leaves the text
        // empty.
        contentTv.setText(Html.fromHtml(commentRewardInfo.content == null ? "" : commentRewardInfo.content));
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = DPIUtil.dip2px(15);
        addView(contentTv, contentParams);

        TextView confirmTv = new TextView(context);
        confirmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirmTv.setTextColor(0xFFFFFFFF);
        confirmTv.setGravity(Gravity.CENTER);
        confirmTv.setText(R.string.lib_ec_dialog_ok);
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(0xFFF0250F);
        // With the fixed 40dp height set below, a 20dp radius is half the height, so the button's
        // ends are full semicircles.
        confirmBg.setCornerRadius(DPIUtil.dip2px(20));
        confirmTv.setBackground(confirmBg);
        // Same listener as the close mark, so confirming and closing have one effect.
        confirmTv.setOnClickListener(onCloseListener);
        LayoutParams confirmParams = new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(40));
        confirmParams.topMargin = DPIUtil.dip2px(20);
        addView(confirmTv, confirmParams);
    }
}
