/*
 * Turns the server reply to an anonymous-flag update into one of two event bus events. onEnd
 * counts the update as done only when the parsed JSON has both "code" and "resultCode" equal to
 * the string "0". In that case it posts the END event tagged with the comment id. Otherwise it
 * posts the ERROR event carrying the server's updateFailMessage when that is non-empty, or else a
 * localized default read through the presenter's context. onError always posts that default.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class AnonymousFlagCallback extends SimpleHttpListener {
    final EvaluateCenterPresenter presenter;
    /**
     * Comment id from the constructor, used as the tag of the success event only.
     */
    final String tag;

    AnonymousFlagCallback(EvaluateCenterPresenter presenter, String commentId) {
        this.presenter = presenter;
        this.tag = commentId;
    }

    public void onEnd(HttpResponse httpResponse) {
        boolean success = false;
        // The default is read up front so that a null response, null JSON or non-zero codes
        // without a message all still have text to post.
        String errMessage = this.presenter.context.getString(R.string.lib_ec_center_anonymous_error);
        if (httpResponse != null) {
            JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
            // Both codes must match: for example, code "0" with resultCode "1" falls through to
            // the message check below.
            if (fastJsonObject != null && "0".equals(fastJsonObject.getString("code")) && "0".equals(fastJsonObject.getString("resultCode"))) {
                success = true;
            } else if (fastJsonObject != null && !TextUtils.isEmpty(fastJsonObject.getString("updateFailMessage"))) {
                errMessage = fastJsonObject.getString("updateFailMessage");
            }
        }

        EvaluateEvent evaluateEvent;
        if (success) {
            evaluateEvent = new EvaluateEvent("EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_END", this.tag);
            EventBus.getDefault().post(evaluateEvent);
            // Returning here keeps the error event below from also being posted for a successful
            // update.
            return;
        }
        evaluateEvent = new EvaluateEvent("EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_ERROR", errMessage);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_ERROR", this.presenter.context.getString(R.string.lib_ec_center_anonymous_error));
        EventBus.getDefault().post(evaluateEvent);
    }
}
