/*
 * Renders the officer profile header from a CommentOfficerInfo. The layout is inflated once and
 * its child views are cached in fields. bind then fills the avatar, nickname, counts, multiplier,
 * end time and officer icon, and caps several text widths based on the screen width. It applies
 * one of two complete colour and background schemes, chosen by data.isValidStatus(false). One
 * JDDisplayImageOptions instance is reused across binds; each bind resets its fallback drawables
 * to match the current status.
 */
package com.jd.lib.evaluatecenter.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerInfo;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class OfficerHeaderView extends ConstraintLayout {
    private View gradientBg;
    private SimpleDraweeView headerImg;
    private ImageView titleIcon;
    private TextView nickView;
    private SimpleDraweeView rightIcon;
    private View offIcon;

    private TextView joinOrderLabel;
    private TextView joinOrderValue;
    private TextView infoLabel3;
    private TextView gainBeans;
    private TextView quality;

    private TextView beans;
    private TextView betterNum;
    private TextView unitTv1;
    private TextView unitTv2;

    private TextView endTime;
    private TextView mulNum;
    /**
     * Created once in initViews and then changed by every bind. bind overwrites the empty-URI and
     * failure drawables before each officer-icon load, so the fallback image matches the status of
     * the latest bound data.
     */
    private JDDisplayImageOptions displayOptions;

    public OfficerHeaderView(Context context) {
        super(context);

        initViews();
    }

    public OfficerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OfficerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this view, so v is this view
        // and every lookup below searches its new children. bind uses each of these fields without
        // a null check.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.lib_ec_officer_header_view, this);
        gradientBg = v.findViewById(R.id.lib_ec_officer_header_gradient_bg);
        headerImg = v.findViewById(R.id.lib_ec_officer_header_img);
        titleIcon = v.findViewById(R.id.lib_ec_officer_title_icon);
        nickView = v.findViewById(R.id.lib_ec_officer_info_nick);
        rightIcon = v.findViewById(R.id.lib_ec_officer_info_icon_right);
        offIcon = v.findViewById(R.id.lib_ec_officer_header_off_iv);
        joinOrderLabel = v.findViewById(R.id.lib_ec_info_tv1);
        joinOrderValue = v.findViewById(R.id.lib_ec_info_tv2);
        infoLabel3 = v.findViewById(R.id.lib_ec_info_tv3);
        gainBeans = v.findViewById(R.id.lib_ec_tv_gain_beans);
        quality = v.findViewById(R.id.lib_ec_tv_quality);
        beans = v.findViewById(R.id.lib_ec_officer_info_beans);
        betterNum = v.findViewById(R.id.lib_ec_officer_info_better_num);
        unitTv1 = v.findViewById(R.id.lib_ec_officer_header_unit_tv_1);
        unitTv2 = v.findViewById(R.id.lib_ec_officer_header_unit_tv_2);
        endTime = v.findViewById(R.id.lib_ec_officer_info_end_time);
        mulNum = v.findViewById(R.id.lib_ec_officer_info_mul_num);

        displayOptions = JDDisplayImageOptions.createSimple().setPlaceholder(18);
    }

    public final void bind(CommentOfficerInfo data) {
        // A null argument leaves every view exactly as the previous bind left it.
        if (data == null) {
            return;
        }

        Context context = getContext();
        // Passes null when the context is not an Activity. The width caps below apply only when
        // the returned width is positive.
        int screenWidth = DPIUtil.getAppWidth(context instanceof Activity ? (Activity) context : null);
        // This cap is a fixed 80 dp and does not depend on the screen width, unlike the nickname
        // and count caps below.
        joinOrderValue.setMaxWidth(DPIUtil.dip2px(80));
        if (screenWidth > 0) {
            // Example: on a 1080 px screen where 210 dp converts to 630 px, the nickname may use
            // 450 px and the beans and good-review counts 225 px each. When the difference is not
            // positive, the earlier max widths stay in place.
            int nickMaxWidth = screenWidth - DPIUtil.dip2px(210);
            if (nickMaxWidth > 0) {
                nickView.setMaxWidth(nickMaxWidth);
            }

            int valueMaxWidth = (screenWidth - DPIUtil.dip2px(210)) / 2;
            if (valueMaxWidth > 0) {
                beans.setMaxWidth(valueMaxWidth);
                betterNum.setMaxWidth(valueMaxWidth);
            }
        }

        JDImageUtils.displayImage(data.userImg, headerImg);
        // A null or empty nickname becomes empty text. Below, missing counts fall back to "0" and
        // a missing multiplier to empty text.
        nickView.setText(TextUtils.isEmpty(data.nickName) ? "" : data.nickName);

        FontsUtil.changeTextFont(joinOrderValue, 4099);
        beans.setText(TextUtils.isEmpty(data.beansTotal) ? "0" : data.beansTotal);
        betterNum.setText(TextUtils.isEmpty(data.betterCommentNum) ? "0" : data.betterCommentNum);
        FontsUtil.changeTextFont(beans, 4099);
        FontsUtil.changeTextFont(betterNum, 4099);
        mulNum.setText(TextUtils.isEmpty(data.awardBeansMul) ? "" : data.awardBeansMul);

        // Passed through as is, with no empty check.
        endTime.setText(data.recentTermEnd);

        // Both branches set the same set of views, so a header rebound from one status to the
        // other is fully restyled.
        boolean validStatus = data.isValidStatus(false);

        // The fallback drawables must be set before displayImage. Otherwise an empty or failed
        // officerImg load would show the drawable left over from the previous status.
        displayOptions.showImageForEmptyUri(validStatus ? R.drawable.lib_ec_officer_icon_on : R.drawable.lib_ec_officer_icon_on_unlight);
        displayOptions.showImageOnFail(validStatus ? R.drawable.lib_ec_officer_icon_on : R.drawable.lib_ec_officer_icon_on_unlight);
        rightIcon.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(data.officerImg, rightIcon, displayOptions);
        if (validStatus) {
            gradientBg.setBackgroundResource(R.drawable.lib_ec_officer_info_layer_bg);
            headerImg.setBackgroundResource(R.drawable.lib_ec_header_icon_bg);
            titleIcon.setVisibility(View.VISIBLE);
            nickView.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
            offIcon.setVisibility(View.GONE);
            // The join-order row is shown only for a non-empty joinOrder. Its text and colours are
            // updated only in that case; when hidden, the row keeps its older text.
            boolean showJoinOrder = !TextUtils.isEmpty(data.joinOrder);
            updateJoinOrderVisibility(showJoinOrder);
            if (showJoinOrder) {
                joinOrderValue.setText(data.joinOrder);
                // The label and infoLabel3 use a fixed parsed colour, while the value uses the
                // shared c_262626 resource, as the other texts in this branch do.
                joinOrderLabel.setTextColor(Color.parseColor("#8C8C8C"));
                joinOrderValue.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
                infoLabel3.setTextColor(Color.parseColor("#8C8C8C"));
            }
            gainBeans.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
            quality.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
            beans.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
            betterNum.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
            unitTv1.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
            unitTv2.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_262626));
        } else {
            // The unlit scheme swaps to the light_no background and the _white_bg avatar
            // background, hides titleIcon, shows offIcon and colours the texts with c_FFFFFF.
            gradientBg.setBackgroundResource(R.drawable.lib_ec_officer_info_layer_light_no_bg);
            headerImg.setBackgroundResource(R.drawable.lib_ec_header_icon_white_bg);
            titleIcon.setVisibility(View.GONE);
            nickView.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
            offIcon.setVisibility(View.VISIBLE);
            boolean showJoinOrder = !TextUtils.isEmpty(data.joinOrder);
            updateJoinOrderVisibility(showJoinOrder);
            if (showJoinOrder) {
                joinOrderValue.setText(data.joinOrder);
                // In this scheme the label, value and infoLabel3 all share one fixed ARGB colour
                // parsed from a string.
                joinOrderLabel.setTextColor(Color.parseColor("#BFFFFFFF"));
                joinOrderValue.setTextColor(Color.parseColor("#BFFFFFFF"));
                infoLabel3.setTextColor(Color.parseColor("#BFFFFFFF"));
            }
            gainBeans.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
            quality.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
            beans.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
            betterNum.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
            unitTv1.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
            unitTv2.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_FFFFFF));
        }
    }

    /**
     * The three views are toggled together so the row appears or vanishes as one unit. GONE,
     * rather than INVISIBLE, frees their space in the layout.
     */
    private void updateJoinOrderVisibility(boolean showJoinOrder) {
        joinOrderLabel.setVisibility(showJoinOrder ? View.VISIBLE : View.GONE);
        joinOrderValue.setVisibility(showJoinOrder ? View.VISIBLE : View.GONE);
        infoLabel3.setVisibility(showJoinOrder ? View.VISIBLE : View.GONE);
    }
}
