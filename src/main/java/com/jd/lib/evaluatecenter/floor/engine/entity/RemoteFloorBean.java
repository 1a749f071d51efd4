/*
 * Placeholder floor shown when there is no floor data. Its FLOOR_TYPE_REMOTE type reaches the
 * default branch of CommentFloorAdapter.onCreateDefViewHolder, which builds a centered text view,
 * and bindRemoteView then shows either a tap-to-retry message or an empty-list message, depending
 * on canRetry.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.floor.util.FloorConstants;

/**
 * 无楼层数据时的占位楼层（请求失败或缺少订单/商品）
 */
public class RemoteFloorBean extends BaseCommentFloorEntity {
    /**
     * true when the edit info request failed and may be asked again.
     */
    public boolean canRetry;

    public RemoteFloorBean() {
        super(FloorConstants.FLOOR_TYPE_REMOTE);
    }

    /**
     * Nothing to submit.
     */
    @Override
    public boolean hasCommit() {
        // Returning true keeps this floor out of any search for floors that still need submitting.
        return true;
    }
}
