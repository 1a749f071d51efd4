/*
 * Submits a book comment and reports the outcome through a shared result holder and a bus event.
 * The constructor keeps the context used to queue the request and creates the CommentInputDB that
 * callers read through getDB. submitBookComment returns at once, and the response arrives later in
 * the listener. On success and on failure alike, the listener writes resultCode and resultMessage
 * into the holder before it posts COMMENT_INPUT_SUBMIT_BOOK_COMMENT, so subscribers should read
 * the holder only after that event.
 */
package com.jd.lib.evaluatecenter.floor.presenter.interactor;

import android.content.Context;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.floor.engine.db.CommentInputDB;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

public class CommentInputInteractor extends FloorBaseInteractor {

    /**
     * Passed on to the base request helpers, which cast it to IMyActivity, so it must implement
     * that interface.
     */
    private Context mContext;
    private CommentInputDB mDB;

    public CommentInputInteractor(Context context) {
        super();
        this.mContext = context;
        mDB = new CommentInputDB();
    }

    public void cancleIO() {

    }

    public void clearState(int i) {

    }

    public CommentInputDB getDB() {
        return mDB;
    }


    public void submitBookComment(String productId, String content, String anonymousFlag) {
        publishBookComment(mContext, productId, content, anonymousFlag, new SimpleHttpListener() {
            public void onEnd(HttpResponse response) {
                JDJSONObject jsonObject = response.getFastJsonObject();
                JDJSONObject resultObject = jsonObject.optJSONObject("result");
                // A missing or empty result object clears both fields, so values from an earlier
                // submission do not survive into this one.
                if (resultObject != null && resultObject.size() > 0) {
                    getDB().resultCode = resultObject.optString("resultCode");
                    getDB().resultMessage = resultObject.optString("resultMessage");
                } else {
                    getDB().resultCode = "";
                    getDB().resultMessage = "";
                }
                // Posted only after the holder is updated, so subscribers see this response's
                // values.
                EventBus.getDefault().post(new EvaluateEvent("COMMENT_INPUT_SUBMIT_BOOK_COMMENT"));
            }

            @Override
            public void onError(HttpError error) {
                getDB().resultCode = "";
                getDB().resultMessage = "";
                EventBus.getDefault().post(new EvaluateEvent("COMMENT_INPUT_SUBMIT_BOOK_COMMENT"));
            }
        });


    }
}
