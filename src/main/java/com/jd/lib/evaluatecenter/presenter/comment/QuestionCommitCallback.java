/*
 * Posts EVALUATE_SUCCESS_QUESTION_COMMIT_ANSWSER with the saved content string once an answer
 * submission returns; the response body is not read.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class QuestionCommitCallback extends SimpleHttpListener{

    final SuccessPresenter presenter;
    /**
     * This string is echoed in the event bundle under the key content.
     * SuccessPresenter.commitAnswer passes the questionId here.
     */
    final String content;
    QuestionCommitCallback(SuccessPresenter presenter,String content){
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public void onEnd(HttpResponse response) {
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_QUESTION_COMMIT_ANSWSER");
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    /**
     * A failure posts nothing, so no subscriber learns that the submission failed.
     */
    @Override
    public void onError(HttpError error) {
    }
}
