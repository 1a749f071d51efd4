package com.weltetia.app.mall.voice;

/** Stand-in for the host voice-input panel's callback. */
public interface JDVoiceInputListener {
    /** Recognised text; finish is true for the closing report of a session. */
    void onResult(String result, boolean finish);

    void onVoiceInputCreate();

    void onVoiceInputDestroy();
}
