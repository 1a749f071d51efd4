/*
 * Shared base of the editable and the read-only score rows. A subclass constructor calls
 * buildHeader once with its own sizes. That call creates the picture, title, five star views and
 * score text, and fills the stars array that the subclass uses. showProduct and showScore then
 * refresh that tree on each bind. Star images and text both follow a score from 1 to 5; any other
 * score shows all stars unlit and no text.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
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
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 商品（门店）打分区域的共同部分：图片、标题、五颗星和分数文字
 */
abstract class GradeProductView extends LinearLayout {

    /**
     * Sets both the number of star views made and the highest score that lights any star.
     */
    static final int STAR_COUNT = 5;
    /**
     * Lit stars take the drawable of the score given, so a low score reads differently from a
     * high one.
     */
    private static final int[] STAR_LEVELS = {R.drawable.lib_ec_star_large_1, R.drawable.lib_ec_star_large_2,
            R.drawable.lib_ec_star_large_3, R.drawable.lib_ec_star_large_4, R.drawable.lib_ec_star_large_5};

    private SimpleDraweeView productIv;
    private TextView titleTv;
    private TextView starTextTv;
    /**
     * Package-visible so the editable subclass can attach click listeners. buildHeader is the only
     * thing that fills it, so it holds nulls until that has run.
     */
    final ImageView[] stars = new ImageView[STAR_COUNT];

    GradeProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the picture, the title and the star row; the star size and the look of the score
     * text are each kind's own.
     */
    void buildHeader(Context context, int starDp, int starGapDp, int textSp, int textColor, int textLeftMarginDp) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(12), DPIUtil.dip2px(15), DPIUtil.dip2px(8));

        productIv = new SimpleDraweeView(context);
        addView(productIv, new LayoutParams(DPIUtil.dip2px(50), DPIUtil.dip2px(50)));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        // Zero width with weight 1 gives the text column all the width left after the 50dp picture
        // and the 10dp margin.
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
        // Each star gets starGapDp on its right, including the last one, and that gap comes before
        // the score text.
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams starParams = new LayoutParams(DPIUtil.dip2px(starDp), DPIUtil.dip2px(starDp));
            starParams.rightMargin = DPIUtil.dip2px(starGapDp);
            starParams.topMargin = DPIUtil.dip2px(4);
            starRow.addView(star, starParams);
            stars[i] = star;
        }
        starTextTv = new TextView(context);
        starTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        starTextTv.setTextColor(textColor);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DPIUtil.dip2px(textLeftMarginDp);
        textParams.topMargin = DPIUtil.dip2px(4);
        // The text follows the fifth star, so its distance from it is the star gap plus this
        // margin: 8 + 0 = 8dp in the editable row, 6 + 4 = 10dp in the read-only row.
        starRow.addView(starTextTv, textParams);
    }

    /**
     * Shows the view: the picture when there is one, and the title when it is not empty.
     */
    void showProduct(ProductAndScoreInfo info) {
        setVisibility(VISIBLE);
        // GONE removes the picture's 50dp, but the text column keeps its own 10dp left margin.
        if (TextUtils.isEmpty(info.imageurl)) {
            productIv.setVisibility(GONE);
        } else {
            productIv.setVisibility(VISIBLE);
            JDImageUtils.displayImage(info.imageurl, productIv);
        }
        // An empty title is removed, so the star row moves up to the top of the column.
        if (TextUtils.isEmpty(info.evaluateText)) {
            titleTv.setVisibility(GONE);
        } else {
            titleTv.setVisibility(VISIBLE);
            titleTv.setText(info.evaluateText);
        }
    }

    /**
     * Lights the stars of the score and shows the text the server gives for it.
     */
    void showScore(@Nullable ProductAndScoreInfo info, int score) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Every lit star uses the same drawable, chosen by the score. A score of 3 draws stars
            // 0 to 2 with level 3 and leaves stars 3 and 4 unlit. The score <= STAR_COUNT test
            // keeps STAR_LEVELS[score - 1] in range. A score of 0, below 0 or over 5 leaves all
            // stars unlit.
            stars[i].setImageResource(i < score && score <= STAR_COUNT ? STAR_LEVELS[score - 1] : R.drawable.lib_ec_star_large_normal);
        }
        // Null info clears the text, so no text from an earlier bind is left behind.
        starTextTv.setText(info == null ? "" : getStarText(info.starsTextList, score));
    }

    /**
     * The text of a score from the list for one to five stars; "" for no score or a short list.
     */
    static String getStarText(List<String> starsTextList, int score) {
        // Index 0 of the list holds the text for one star. A score of 3 with five entries reads
        // index 2; with only two entries it gives "".
        if (starsTextList == null || score <= 0 || score > starsTextList.size()) {
            return "";
        }
        String text = starsTextList.get(score - 1);
        // A null entry is shown as empty text.
        return text == null ? "" : text;
    }
}
