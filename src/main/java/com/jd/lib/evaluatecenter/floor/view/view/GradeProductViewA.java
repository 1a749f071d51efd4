/*
 * The editable score row. Each of the four bindData forms passes the product info and a FloorScore
 * holding the score to bind. bind stores them and redraws from the stored score. A tap on a star
 * writes the new score back to that holder and redraws. When the row is bound with a floor bean
 * and a tag layout, every redraw also swaps the tag layout to the group for the current score.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.FloorScore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import de.greenrobot.event.EventBus;

/**
 * 商品（门店）打分区域，可编辑：图片、标题和五颗星，点击星星给出分数
 */
public class GradeProductViewA extends GradeProductView {

    private ProductAndScoreInfo productAndScoreInfo;
    /**
     * Where the score is read from and written to: the comment, the follow-up or the service.
     */
    private FloorScore scoreHolder;
    /**
     * Only set when the product's score comes with tags: each score shows its own tag group.
     */
    @Nullable
    private ProductCommentFloorBean floorBean;
    @Nullable
    private TagContainerLayout tagLayout;

    public GradeProductViewA(Context context) {
        this(context, null);
    }

    public GradeProductViewA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Editable sizes: 26dp stars 8dp apart, and red 13sp score text right after the last gap.
        buildHeader(context, 26, 8, 13, 0xFFF0250F, 0);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final copy per pass, so each listener keeps its own score from 1 to 5.
            final int score = i + 1;
            stars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarClick(score);
                }
            });
        }
    }

    /**
     * 商品评价打分
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull CommentInfo commentInfo) {
        // CommentInfo, AfterComment and ServiceInfo are each passed on as a FloorScore, so all
        // three share one path for reading and writing the score.
        bind(productAndScoreInfo, commentInfo, null, null);
    }

    /**
     * 商品评价打分，每个分数带一组标签，分数变化时标签随之切换
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull CommentInfo commentInfo,
                         @NonNull ProductCommentFloorBean floorBean, @NonNull TagContainerLayout tagLayout) {
        bind(productAndScoreInfo, commentInfo, floorBean, tagLayout);
    }

    /**
     * 追评打分
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull AfterComment afterComment) {
        bind(productAndScoreInfo, afterComment, null, null);
    }

    /**
     * 车服务打分
     */
    public void bindData(@NonNull ProductAndScoreInfo productAndScoreInfo, @NonNull ServiceInfo serviceInfo) {
        bind(productAndScoreInfo, serviceInfo, null, null);
    }

    private void bind(ProductAndScoreInfo info, FloorScore holder, @Nullable ProductCommentFloorBean bean, @Nullable TagContainerLayout tags) {
        this.productAndScoreInfo = info;
        this.scoreHolder = holder;
        // Both tag fields are overwritten on every bind, so a recycled view bound without tags
        // drops the earlier floor's tag layout and no longer changes it.
        this.floorBean = bean;
        this.tagLayout = tags;
        showProduct(info);
        // Redraws from the holder's stored score, so a recycled view shows this floor's score and
        // not the last one tapped.
        refreshScore(holder.getCommentScoreInt());
    }

    /**
     * A tap on a star gives that score. The keyboard is put away (event 4101 with no payload), as
     * the service floors do on a grade change.
     */
    private void onStarClick(int score) {
        // Taps before any bind are ignored.
        if (scoreHolder == null) {
            return;
        }
        // The holder is written before the redraw, so a later rebind reads back the same score the
        // stars show.
        scoreHolder.setCommentScoreInt(score);
        refreshScore(score);
        EventBus.getDefault().post(new FloorEditEvent(4101, null));
    }

    private void refreshScore(int score) {
        showScore(productAndScoreInfo, score);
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
        // Groups are looked up by the score as text, so a score of 4 reads the group under "4".
        ArrayList<TradeTag> group = score > 0 ? floorBean.getCommentTags().get(String.valueOf(score)) : null;
        if (group == null || group.isEmpty()) {
            tagLayout.setVisibility(GONE);
            return;
        }
        // A fresh one-entry map holds only the current group, while the selection list passed with
        // it is the floor's whole list.
        LinkedHashMap<String, ArrayList<TradeTag>> showTags = new LinkedHashMap<>();
        showTags.put(String.valueOf(score), group);
        tagLayout.setVisibility(VISIBLE);
        tagLayout.setShowTags(showTags, floorBean.getSelectTags());
    }
}
