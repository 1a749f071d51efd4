/*
 * Stores the parsed question info in the SuccessPresenter's data and posts
 * EVALUATE_SUCCESS_QUESTION_INFO. The error path still posts the event but leaves the stored info
 * as it was. A subscriber may therefore read info from an earlier load after a failure.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class QuestionInfoCallback extends SimpleHttpListener{
    final SuccessPresenter presenter;
    QuestionInfoCallback(SuccessPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        presenter.getData().setQuestionInfo(EvaluateDataParser.parseQuestionInfo(response.getFastJsonObject()));
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_QUESTION_INFO");
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError error) {
        // The event is posted on failure as well, so a subscriber waiting on a load always gets a
        // callback, unlike with QuestionChangeCallback.
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_QUESTION_INFO");
        EventBus.getDefault().post(evaluateEvent);
    }
}
