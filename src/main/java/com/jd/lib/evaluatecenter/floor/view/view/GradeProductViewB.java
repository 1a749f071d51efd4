package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 商品（门店）打分区域，只读：图片、标题和已给出的星级
 */
public class GradeProductViewB extends LinearLayout {

    private static final int STAR_COUNT = 5;
    /**
     * Lit stars take the drawable of the score given, so a low score reads differently from a
     * high one.
     */
    private static final int[] STAR_LEVELS = {R.drawable.lib_ec_star_large_1, R.drawable.lib_ec_star_large_2,
            R.drawable.lib_ec_star_large_3, R.drawable.lib_ec_star_large_4, R.drawable.lib_ec_star_large_5};

    private SimpleDraweeView productIv;
    private TextView titleTv;
    private TextView starTextTv;
    private final ImageView[] stars = new ImageView[STAR_COUNT];

    public GradeProductViewB(Context context) {
        super(context);
        init(context);
    }

    public GradeProductViewB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(12), DPIUtil.dip2px(15), DPIUtil.dip2px(8));

        productIv = new SimpleDraweeView(context);
        addView(productIv, new LayoutParams(DPIUtil.dip2px(50), DPIUtil.dip2px(50)));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = DPIUtil.dip2px(10);
        addView(right, rightParams);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.setTextColor(0xFF262626);
        titleTv.setMaxLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        right.addView(titleTv);

        LinearLayout starRow = new LinearLayout(context);
        starRow.setOrientation(HORIZONTAL);
        starRow.setGravity(Gravity.CENTER_VERTICAL);
        right.addView(starRow);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams starParams = new LayoutParams(DPIUtil.dip2px(18), DPIUtil.dip2px(18));
            starParams.rightMargin = DPIUtil.dip2px(6);
            starParams.topMargin = DPIUtil.dip2px(4);
            starRow.addView(star, starParams);
            stars[i] = star;
        }
        starTextTv = new TextView(context);
        starTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        starTextTv.setTextColor(0xFF848484);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DPIUtil.dip2px(4);
        textParams.topMargin = DPIUtil.dip2px(4);
        starRow.addView(starTextTv, textParams);
    }

    /**
     * 商品评价（已评价）
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull CommentInfo commentInfo) {
        show(productAndScoreInfo, commentInfo.getCommentScoreInt());
    }

    /**
     * 车服务（已评价）
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull ServiceInfo serviceInfo) {
        show(productAndScoreInfo, serviceInfo.getCommentScoreInt());
    }

    /**
     * Shows the view: the picture when there is one, the title when it is not empty, and the
     * score with the text the server gives for it.
     */
    private void show(ProductAndScoreInfo info, int score) {
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(info.imageurl)) {
            productIv.setVisibility(GONE);
        } else {
            productIv.setVisibility(VISIBLE);
            JDImageUtils.displayImage(info.imageurl, productIv);
        }
        if (TextUtils.isEmpty(info.evaluateText)) {
            titleTv.setVisibility(GONE);
        } else {
            titleTv.setVisibility(VISIBLE);
            titleTv.setText(info.evaluateText);
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < score && score <= STAR_COUNT ? STAR_LEVELS[score - 1] : R.drawable.lib_ec_star_large_normal);
        }
        starTextTv.setText(getStarText(info.starsTextList, score));
    }

    /**
     * The text of a score from the list for one to five stars; "" for no score or a short list.
     */
    static String getStarText(List<String> starsTextList, int score) {
        if (starsTextList == null || score <= 0 || score > starsTextList.size()) {
            return "";
        }
        String text = starsTextList.get(score - 1);
        return text == null ? "" : text;
    }
}
