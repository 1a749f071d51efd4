/*
 * The read-only score row: it builds smaller stars with grey text and attaches no listeners. Each
 * bindData reads the saved score from a CommentInfo or a ServiceInfo and draws it once.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;

/**
 * 商品（门店）打分区域，只读：图片、标题和已给出的星级
 */
public class GradeProductViewB extends GradeProductView {

    public GradeProductViewB(Context context) {
        this(context, null);
    }

    public GradeProductViewB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 18dp stars; the score text sits 6 + 4 = 10dp after the last star.
        buildHeader(context, 18, 6, 12, 0xFF848484, 4);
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
     * Nothing is stored, so the row changes only when bindData runs again.
     */
    private void show(ProductAndScoreInfo info, int score) {
        showProduct(info);
        showScore(info, score);
    }
}
