/*
 * Turns the server's reply to a mark-as-useful request into an EVALUATE_DETAIL_CLICK_USEFUL event
 * posted on the default EventBus. The success and error paths post the same event type with the
 * same two ids from the constructor. A subscriber therefore matches the reply to its comment by id
 * and secondId, and spots a failure by a null result.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * 有用回调接口
 */
final class ClickUsefulCallback extends SimpleHttpListener{
    final EvaluateDetailPresenter detailStore;
    final String commentId;
    final String secondCommentId;
    ClickUsefulCallback(EvaluateDetailPresenter detailStore,String commentId,String secondCommentId){
        this.detailStore = detailStore;
        this.commentId = commentId;
        this.secondCommentId = secondCommentId;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // The result string is read from the response's FastJSON object and passed to subscribers
        // unchanged under the key result.
        String result = EvaluateDataParser.getOptStringField(response.getFastJsonObject(), "result");
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_CLICK_USEFUL");
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("id", commentId);
        bundle.putString("secondId", secondCommentId);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError error) {
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_CLICK_USEFUL");
        Bundle bundle = new Bundle();
        // The error path has no server value, so it sends a null result.
        bundle.putString("result", null);
        bundle.putString("id", commentId);
        bundle.putString("secondId", secondCommentId);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
