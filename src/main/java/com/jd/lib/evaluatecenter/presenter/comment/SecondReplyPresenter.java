/*
 * Sends second-level reply requests: a page of replies, the list around a reply, a new reply and a
 * useful click, each with its own callback. A caller reads the result from getData after the
 * matching event. The events are SECOND_REPLY, SECOND_REPLY_LOCATION, SECOND_REPLY_PUBLISH and
 * EVALUATE_DETAIL_CLICK_USEFUL, the last of which stores nothing.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.engine.db.SecondReplyDetailDB;

/**
 * Starts second-level reply requests; each callback writes into the one SecondReplyDetailDB
 * returned by getData and then posts an event.
 */
public final class SecondReplyPresenter extends EvaluateApi {
    private Context context;
    /**
     * Created with the presenter and never replaced, so a reference taken from getData stays
     * current for the presenter's lifetime.
     */
    private SecondReplyDetailDB secondReplyDetailDb = new SecondReplyDetailDB();

    public SecondReplyPresenter(Context ctx) {
        this.context = ctx;
    }

    public SecondReplyDetailDB getData() {
        return this.secondReplyDetailDb;
    }

    public void loadSecondReplyDetail(String commentId, String replyId, int page, String tag) {
        // tag comes back unchanged as the tag of the SECOND_REPLY event.
        getSecondReplyList(this.context, commentId, replyId, page, new SecondReplyCallback(this, tag));
    }

    public void loadSecondReplyLocation(String pin, String replyId, String pageSize, String paramReplayIdwhere){
        // paramReplayIdwhere is sent with the request and is also the tag of the
        // SECOND_REPLY_LOCATION event.
        getSecondReplyListLocation(this.context, pin, replyId, pageSize, paramReplayIdwhere, new SecondReplyLocationCallback(this, paramReplayIdwhere));
    }

    public void publishSecondReply(String replyid, String pin, String content, String replyTo, String appendId) {
        // appendId, not replyTo, becomes the "replyTo" value in the SECOND_REPLY_PUBLISH bundle.
        pubReply(this.context, replyid, pin, content, replyTo, new PublishReplyCallback(this, appendId));
    }

    /**
     * With id "A" and secondId "B", "B" is sent to clickUseful, while both "A" and "B" come back
     * in the event bundle. With an empty secondId, "A" is sent instead.
     */
    public void clickSecondReplyUseful(String id, String secondId, String pin, String flag) {
        // the second-level id takes precedence when present
        clickUseful(this.context, TextUtils.isEmpty(secondId) ? id : secondId, pin, flag, new UsefulClickCallback(this, id, secondId));
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int state) {

    }
}
