package com.jd.wireless.sdk.intelligent.assistant;

/** Stand-in for the speech SDK's recognition callback. */
public interface IntelligentAssistanceCallBack {
    void initComplete(byte result);

    void phoneticRecognitionStart();

    /** Recognised text; last is true when the utterance is over. */
    void phoneticRecognitionResult(String text, boolean last);

    void speechSynthesisStop(int status);

    void speakStop();

    void changVolum(byte volume);

    void recognitionError(byte error);
}
