package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import de.greenrobot.event.EventBus;

/**
 * 商品（门店）打分区域，可编辑：图片、标题和五颗星，点击星星给出分数
 */
public class GradeProductViewA extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int[] STAR_LEVELS = {R.drawable.lib_ec_star_large_1, R.drawable.lib_ec_star_large_2,
            R.drawable.lib_ec_star_large_3, R.drawable.lib_ec_star_large_4, R.drawable.lib_ec_star_large_5};

    private SimpleDraweeView productIv;
    private TextView titleTv;
    private TextView starTextTv;
    private final ImageView[] stars = new ImageView[STAR_COUNT];

    private ProductAndScoreInfo productAndScoreInfo;
    /**
     * Where the score is read from and written to: the comment, the follow-up or the service.
     */
    private ScoreHolder scoreHolder;
    /**
     * Only set when the product's score comes with tags: each score shows its own tag group.
     */
    @Nullable
    private ProductCommentFloorBean floorBean;
    @Nullable
    private TagContainerLayout tagLayout;

    public GradeProductViewA(Context context) {
        super(context);
        init(context);
    }

    public GradeProductViewA(Context context, @Nullable AttributeSet attrs) {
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
            LayoutParams starParams = new LayoutParams(DPIUtil.dip2px(26), DPIUtil.dip2px(26));
            starParams.rightMargin = DPIUtil.dip2px(8);
            starParams.topMargin = DPIUtil.dip2px(4);
            final int score = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarClick(score);
                }
            });
            starRow.addView(star, starParams);
            stars[i] = star;
        }
        starTextTv = new TextView(context);
        starTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        starTextTv.setTextColor(0xFFF0250F);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DPIUtil.dip2px(4);
        starRow.addView(starTextTv, textParams);
    }

    /**
     * 商品评价打分
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull final CommentInfo commentInfo) {
        bind(productAndScoreInfo, new ScoreHolder() {
            @Override
            public int getScore() {
                return commentInfo.getCommentScoreInt();
            }

            @Override
            public void setScore(int score) {
                commentInfo.setCommentScoreInt(score);
            }
        }, null, null);
    }

    /**
     * 商品评价打分，每个分数带一组标签，分数变化时标签随之切换
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull final CommentInfo commentInfo,
                         @NonNull ProductCommentFloorBean floorBean, @NonNull TagContainerLayout tagLayout) {
        bind(productAndScoreInfo, new ScoreHolder() {
            @Override
            public int getScore() {
                return commentInfo.getCommentScoreInt();
            }

            @Override
            public void setScore(int score) {
                commentInfo.setCommentScoreInt(score);
            }
        }, floorBean, tagLayout);
    }

    /**
     * 追评打分
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull final AfterComment afterComment) {
        bind(productAndScoreInfo, new ScoreHolder() {
            @Override
            public int getScore() {
                return afterComment.getCommentScoreInt();
            }

            @Override
            public void setScore(int score) {
                afterComment.setCommentScoreInt(score);
            }
        }, null, null);
    }

    /**
     * 车服务打分
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull final ServiceInfo serviceInfo) {
        bind(productAndScoreInfo, new ScoreHolder() {
            @Override
            public int getScore() {
                return serviceInfo.getCommentScoreInt();
            }

            @Override
            public void setScore(int score) {
                serviceInfo.setCommentScoreInt(score);
            }
        }, null, null);
    }

    private void bind(ProductAndScoreInfo info, ScoreHolder holder, @Nullable ProductCommentFloorBean bean, @Nullable TagContainerLayout tags) {
        this.productAndScoreInfo = info;
        this.scoreHolder = holder;
        this.floorBean = bean;
        this.tagLayout = tags;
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
        refreshScore(holder.getScore());
    }

    /**
     * A tap on a star gives that score. The keyboard is put away (event 4101 with no payload), as
     * the service floors do on a grade change.
     */
    private void onStarClick(int score) {
        if (scoreHolder == null) {
            return;
        }
        scoreHolder.setScore(score);
        refreshScore(score);
        EventBus.getDefault().post(new FloorEditEvent(4101, null));
    }

    private void refreshScore(int score) {
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < score && score <= STAR_COUNT ? STAR_LEVELS[score - 1] : R.drawable.lib_ec_star_large_normal);
        }
        starTextTv.setText(productAndScoreInfo == null ? "" : GradeProductViewB.getStarText(productAndScoreInfo.starsTextList, score));
        refreshTags(score);
    }

    /**
     * Shows the tag group of the score given ("1" to "5"); no score or an empty group hides the
     * tag layout. Tags picked under another score stay in the list but no longer count.
     */
    private void refreshTags(int score) {
        if (floorBean == null || tagLayout == null) {
            return;
        }
        ArrayList<TradeTag> group = score > 0 ? floorBean.getCommentTags().get(String.valueOf(score)) : null;
        if (group == null || group.isEmpty()) {
            tagLayout.setVisibility(GONE);
            return;
        }
        LinkedHashMap<String, ArrayList<TradeTag>> showTags = new LinkedHashMap<>();
        showTags.put(String.valueOf(score), group);
        tagLayout.setVisibility(VISIBLE);
        tagLayout.setShowTags(showTags, floorBean.getSelectTags());
    }

    /**
     * 分数的读写
     */
    private interface ScoreHolder {
        int getScore();

        void setScore(int score);
    }
}
