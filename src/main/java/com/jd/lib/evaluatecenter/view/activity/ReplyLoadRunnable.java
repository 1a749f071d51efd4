/*
 * Captures both reply ids and the praise flag at construction, so the like or unlike request can
 * run later, through the presenter's clickReplyUseful, with the values of that moment.
 */
package com.jd.lib.evaluatecenter.view.activity;

/**
 * 登录后给回复点赞或取消
 */
final class ReplyLoadRunnable implements Runnable {
    final EvaluateDetailActivity activity;
    final String replyId;
    final String secondReplyId;
    final boolean isPraise;

    ReplyLoadRunnable(EvaluateDetailActivity activity, String replyId, String secondReplyId, boolean isPraise) {
        this.activity = activity;
        this.replyId = replyId;
        this.secondReplyId = secondReplyId;
        this.isPraise = isPraise;
    }

    @Override
    public void run() {
        activity.getPresenter().clickReplyUseful(replyId, secondReplyId, isPraise);
    }
}
