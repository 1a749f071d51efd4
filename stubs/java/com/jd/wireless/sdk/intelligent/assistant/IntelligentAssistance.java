package com.jd.wireless.sdk.intelligent.assistant;

import android.util.Log;

/**
 * Stand-in for the speech SDK. There is no recogniser here: startSpeak/stopSpeak report the start
 * and the stop of listening to the registered callback, and the text "heard" is what a run or a
 * test hands to {@link #deliverResult(String)}.
 */
public class IntelligentAssistance {

    private static final String TAG = "IntelligentAssistance";
    private static final IntelligentAssistance INSTANCE = new IntelligentAssistance();

    private IntelligentAssistanceCallBack callBack;

    public static IntelligentAssistance getInstance() {
        return INSTANCE;
    }

    /** Registers the callback (replacing any earlier one) and reports a successful start-up. */
    public void initSdk(String appId, IntelligentAssistanceCallBack callBack) {
        this.callBack = callBack;
        Log.d(TAG, "initSdk " + appId);
        if (callBack != null) {
            callBack.initComplete((byte) 0);
        }
    }

    public void startSpeak() {
        if (callBack != null) {
            callBack.phoneticRecognitionStart();
        }
    }

    public void stopSpeak() {
        if (callBack != null) {
            callBack.speakStop();
        }
    }

    /** Hands a recognised text to the callback as a finished utterance. */
    public void deliverResult(String text) {
        deliverResult(text, true);
    }

    /** Hands a recognised text to the callback; last false keeps the utterance open. */
    public void deliverResult(String text, boolean last) {
        if (callBack != null) {
            callBack.phoneticRecognitionResult(text, last);
        }
    }
}
