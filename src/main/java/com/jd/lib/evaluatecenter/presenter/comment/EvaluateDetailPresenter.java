/*
 * Starts the comment-detail requests: loading a detail three ways, paging replies, locating a
 * reply, posting a reply, a useful click, a view count and a status query. Each request goes
 * through an EvaluateApi call with its own callback. The callbacks share this presenter's
 * EvaluateDetailDB and its timestamp field. The DetailById, DetailByReply, DetailByFlag,
 * ReplyDetail and ReplyLocation callbacks write into the DB and put the timestamp in each event's
 * bundle.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.engine.db.EvaluateDetailDB;

public final class EvaluateDetailPresenter extends EvaluateApi {
    private Context context;
    /**
     * Written directly by the callbacks in this package; getData returns this same instance.
     */
    EvaluateDetailDB evaluateDetailDb;
    // creation time, attached to every posted event
    long timestamp;

    public EvaluateDetailPresenter(Context context) {
        this.context = context;
        this.evaluateDetailDb = new EvaluateDetailDB();
        // Taken once from the wall clock, so two presenters created in the same millisecond share
        // a value.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Returns the same creation timestamp that the callbacks place in their event bundles.
     */
    public long getAuraBundleVersion () {
        return this.timestamp;
    }

    public EvaluateDetailDB getData() {
        return this.evaluateDetailDb;
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int state) {

    }

    public void loadDetail(String paramCommentId, boolean paramIsDetailRequest) {
        // The comment id is sent through getCommentByPin. The reply goes to DetailByIdCallback,
        // whose flag chooses between EVALUATE_DETAIL and EVALUATE_DETAIL_ABNORMAL.
        getCommentByPin(this.context, paramCommentId, new DetailByIdCallback(this, paramIsDetailRequest));
    }

    public void loadDetailByReply(String pin, String replyId, boolean paramIsDetailRequest) {
        getCommentById(this.context, pin, replyId, new DetailByReplyCallback(this, paramIsDetailRequest));
    }

    public void loadDetailByFlag(String pin, String productId, boolean paramIsDetailRequest) {
        getCommentDetail(this.context, pin, productId, new DetailByFlagCallback(this, paramIsDetailRequest));
    }

    public void loadReplyDetail(String commentId, String replyId, int page, String tag) {
        // tag is echoed as the tag of EVALUATE_DETAIL_GET_REPLY, letting a subscriber match a page
        // event to this call.
        getReplyList(this.context, commentId, replyId, page, new ReplyDetailCallback(this, tag));
    }

    public void publishDetailReply(String replyid, String pin, String content, String replyTo, String appendId) {
        pubReply(this.context, replyid, pin, content, replyTo, new PubReplyCallback(this, appendId));
    }

    public void loadReplyLocationDetail(String pin, String replyId, String pageSize, String paramReplayIdwhere) {
        // paramReplayIdwhere is both sent with the request and used by ReplyLocationCallback as
        // the event tag.
        getReplyListLocation(this.context, pin, replyId, pageSize, paramReplayIdwhere, new ReplyLocationCallback(this, paramReplayIdwhere));
    }

    public void loadEvaluateDetailById(String commentId) {
        // NoOpCallback ignores both outcomes, so this request stores nothing and posts no event.
        incrCommentViewCount(this.context, commentId, new NoOpCallback(this));
    }

    /**
     * Both ids go to the callback unchanged even though only one is sent. For example, id "A" with
     * secondId "" sends "A", while id "A" with secondId "B" sends "B".
     */
    public void clickDetailUseful(String id, String secondId, String pin, String flag) {
        // the second-level id takes precedence when present
        clickUseful(this.context, TextUtils.isEmpty(secondId) ? id : secondId, pin, flag, new ClickUsefulCallback(this, id, secondId));
    }

    public void loadDetailAbnormalState() {
        getCommentOfficerStatusInfo(this.context, new OfficerStatusCallback(this));
    }

}
