/*
 * Stores the parsed question info from a question-setting update in the SuccessPresenter's data
 * and posts EVALUATE_SUCCESS_QUESTION_CHANGE.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class QuestionChangeCallback extends SimpleHttpListener{
    final SuccessPresenter presenter;
    QuestionChangeCallback(SuccessPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        presenter.getData().setQuestionInfo(EvaluateDataParser.parseQuestionInfo(response.getFastJsonObject()));
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_QUESTION_CHANGE");
        EventBus.getDefault().post(evaluateEvent);
    }

    /**
     * Errors are dropped: nothing is stored and no event is posted, so a subscriber waiting on the
     * change event hears nothing when it fails.
     */
    @Override
    public void onError(HttpError error) {}
}
