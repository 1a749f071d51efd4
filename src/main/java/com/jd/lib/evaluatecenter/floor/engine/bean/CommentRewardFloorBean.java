/*
 * Holds the show-and-win floor, a banner and its activity text, which the user only reads.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import com.jd.lib.evaluatecenter.floor.engine.entity.BannerInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentRewardInfo;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;

/**
 * 晒单有礼楼层：横幅与活动说明
 */
public class CommentRewardFloorBean extends BaseCommentFloorEntity {
    public BannerInfo bannerInfo = new BannerInfo();
    public CommentRewardInfo commentRewardInfo = new CommentRewardInfo();

    public CommentRewardFloorBean() {
        super(FloorConstants.FLOOR_TYPE_COMMENT_REWARD);
    }

    /**
     * Nothing to submit.
     */
    @Override
    public boolean hasCommit() {
        // Always true, even before setCommit, so this floor never counts as waiting for
        // submission.
        return true;
    }
}
