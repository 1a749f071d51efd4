/*
 * After a reply is published, decides whether to reload the reply area by running the detail
 * refresh listener.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.TextUtils;

/**
 * 发布回复后刷新回复区域；已直接追加到一级回复下的二级回复不再刷新
 */
final class PublishReplyRefreshRunnable implements Runnable {
    final EvaluateDetailActivity activity;
    final String isShowReplyInfo;
    final String replyedRecordId;

    PublishReplyRefreshRunnable(EvaluateDetailActivity activity, String isShowReplyInfo, String replyedRecordId) {
        this.activity = activity;
        this.isShowReplyInfo = isShowReplyInfo;
        this.replyedRecordId = replyedRecordId;
    }

    @Override
    public void run() {
        // Reloads unless isShowReplyInfo is "1" and replyedRecordId is not "0". So "1" with "57"
        // skips, "1" with "0" reloads, and null with any id reloads, since TextUtils.equals finds
        // null unequal to "1".
        if (!TextUtils.equals("1", isShowReplyInfo) || TextUtils.equals("0", replyedRecordId)) {
            new EvaluateDetailRefreshListener(activity).onRefresh(null);
        }
    }
}
