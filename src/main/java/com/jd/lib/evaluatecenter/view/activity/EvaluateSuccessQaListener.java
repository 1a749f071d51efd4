/*
 * Bridges the success page's QA view to the activity and its presenter. Submitting an answer and
 * asking for another question go to the presenter, and checking more opens the QA list for the
 * sku. Most actions log a click tagged with the sku. The mic action hides the keyboard before
 * starting voice input. The input focus callback passes the view and title bar to a shared helper.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.view.JdSuccessQaView;
import com.weltetia.common.deeplinkhelper.DeepLinkCommuneHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 问答框所需的事件监听器
 */
final class EvaluateSuccessQaListener implements JdSuccessQaView.OnQaActionListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessQaListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitAnswer(String result, String qid, int questionPosition, QuestionInfo questionInfo) {
        // 回答问题
        activity.getPresenter().submitAnswer(activity.sku, result, qid);
        // The tracking extra is sku_questionId_qid_answerLength_position. Example: sku 100,
        // question id 7, qid 9, answer "great" and position 2 give 100_7_9_5_2. A null
        // questionInfo puts a space in the second slot, and a null answer gives length 0.
        StringBuilder mtaBuilder = new StringBuilder();
        mtaBuilder.append(activity.sku).append("_");
        mtaBuilder.append(questionInfo == null ? " " : questionInfo.questionId).append("_");
        mtaBuilder.append(qid).append("_");
        mtaBuilder.append(result == null ? 0 : result.length()).append("_");
        mtaBuilder.append(questionPosition);
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SuccessSubmitAnswer", EvaluateSuccessActivity.class.getName(), mtaBuilder.toString(), "Evaluate_ShareOrderSuccess");
    }

    @Override
    public void onAnotherQuestion() {
        // 换个问题
        activity.getPresenter().requestQuestion();
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SuccessAnotherQuestion", EvaluateSuccessActivity.class.getName(), activity.sku, "Evaluate_ShareOrderSuccess");
    }

    @Override
    public void onCheckMore() {
        // 查看更多问答
        Bundle bundle = new Bundle();
        bundle.putString("productSku", activity.sku);
        // 跳转至问答列表页
        DeepLinkCommuneHelper.startCommuneList(activity, bundle);
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SuccessCheckMore", EvaluateSuccessActivity.class.getName(), activity.sku, "Evaluate_ShareOrderSuccess");
    }

    @Override
    public void onQaInputFocus(boolean isFold) {
        // Logs only when the box is folded, so focusing an expanded box is not tracked.
        if (isFold) {
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SuccessQAInput", EvaluateSuccessActivity.class.getName(), activity.sku, "Evaluate_ShareOrderSuccess");
        }
    }

    @Override
    public void onAnonymousClick() {
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SuccessAnonymous", EvaluateSuccessActivity.class.getName(), activity.sku, "Evaluate_ShareOrderSuccess");
    }

    @Override
    public void onMicClick() {
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SuccessQAMic", EvaluateSuccessActivity.class.getName(), activity.sku, "Evaluate_ShareOrderSuccess");
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flag 0 requests an unconditional hide, and using the decor view's token targets the
            // whole window rather than one focused view.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // The keyboard is hidden even when isRapidClick blocks the voice start.
        if (!EvaluateUtils.isRapidClick()) {
            // 启动sdk的语音输入
            DeepLinkVoiceHelper.start(activity);
        }
    }

    /**
     * Requires mPtrListView to be set, since it is used directly to stop the list from
     * intercepting the QA view's touches.
     */
    @Override
    public void onDisallowIntercept() {
        // 列表不拦截触摸事件
        activity.mPtrListView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onInputViewFocus(View v) {
        // 问答框触发获取焦点事件
        EvaluateUtils.focusViewHideKeyboard(activity, v, activity.tempTitle);
    }
}
