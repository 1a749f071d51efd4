/*
 * Handles the reply to a detail request started by EvaluateDetailPresenter.loadDetail. With
 * isDetailRequest true, the reply JSON is stored as evaluateDetailDb.commentDetail (null on error)
 * and EVALUATE_DETAIL is posted. With it false, nothing is stored and EVALUATE_DETAIL_ABNORMAL is
 * posted with an isCloseReply boolean. Every event bundle holds the presenter's timestamp under
 * "timestamp".
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class DetailByIdCallback extends SimpleHttpListener {
    final EvaluateDetailPresenter presenter;
    /**
     * Fixed at construction from the caller's paramIsDetailRequest; decides whether the reply is
     * kept as the detail or only checked for the close-reply flag.
     */
    final boolean isDetailRequest;

    DetailByIdCallback(EvaluateDetailPresenter presenter, boolean paramIsDetailRequest) {
        this.presenter = presenter;
        this.isDetailRequest = paramIsDetailRequest;
    }

    public void onEnd(HttpResponse httpResponse) {
        EvaluateEvent evaluateEvent;
        Bundle bundle;

        if (isDetailRequest) {
            // Written before the event is posted, so subscribers to EVALUATE_DETAIL find the new
            // detail through getData().
            this.presenter.evaluateDetailDb.commentDetail = httpResponse.getFastJsonObject();
            evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL");
            bundle = new Bundle();
            bundle.putLong("timestamp", this.presenter.timestamp);
            evaluateEvent.setBundle(bundle);
            EventBus.getDefault().post(evaluateEvent);
        } else {
            evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_ABNORMAL");
            bundle = new Bundle();
            bundle.putLong("timestamp", this.presenter.timestamp);

            // Only isCloseCommentReply equal to "1" gives true. The optString default of "" and a
            // null JSON object both leave it false.
            boolean isCommentCloseReply = false;
            JDJSONObject jdjsonObject = httpResponse.getFastJsonObject();
            if (jdjsonObject != null){
                String replyFlag = jdjsonObject.optString("isCloseCommentReply", "");
                if("1".equals(replyFlag)){
                    isCommentCloseReply = true;
                }
            }
            bundle.putBoolean("isCloseReply", isCommentCloseReply);

            evaluateEvent.setBundle(bundle);
            EventBus.getDefault().post(evaluateEvent);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        EvaluateEvent evaluateEvent;
        Bundle bundle;

        if (isDetailRequest) {
            // Nulled instead of left as is, so the detail from a previous load cannot be mistaken
            // for this one.
            this.presenter.evaluateDetailDb.commentDetail = null;
            evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL");
            bundle = new Bundle();
            bundle.putLong("timestamp", this.presenter.timestamp);
            evaluateEvent.setBundle(bundle);
            EventBus.getDefault().post(evaluateEvent);
        } else {
            evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_ABNORMAL");
            bundle = new Bundle();
            bundle.putLong("timestamp", this.presenter.timestamp);
            // An error always reports isCloseReply as false, the same value a reply without the
            // key would give.
            bundle.putBoolean("isCloseReply", false);
            evaluateEvent.setBundle(bundle);
            EventBus.getDefault().post(evaluateEvent);
        }
    }
}
