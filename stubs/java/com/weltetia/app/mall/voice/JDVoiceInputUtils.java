package com.weltetia.app.mall.voice;

/**
 * Stand-in for the host's voice-input panel. There is no recogniser here: start() opens a session
 * (onVoiceInputCreate), the text "heard" is what a run or a test hands to
 * {@link #deliverResult(String)} (reported as onResult(text, false)), and close() ends the session
 * with onResult(null, true) and onVoiceInputDestroy. {@link #getActive()} is the instance whose
 * session is open.
 */
public class JDVoiceInputUtils {

    private static JDVoiceInputUtils active;
    /** The instance that set a listener last: the host's voice page reports to it. */
    private static JDVoiceInputUtils listening;

    private JDVoiceInputListener listener;
    private boolean open;

    public JDVoiceInputUtils() {
    }

    /** The instance with an open session, or null. */
    public static JDVoiceInputUtils getActive() {
        return active;
    }

    public void setListener(JDVoiceInputListener listener) {
        this.listener = listener;
        listening = this;
    }

    public void start() {
        if (open) {
            return;
        }
        open = true;
        active = this;
        if (listener != null) {
            listener.onVoiceInputCreate();
        }
    }

    /** The host's voice page opened: the session of the instance that listens last starts. */
    public static void startListening() {
        if (listening != null) {
            listening.start();
        }
    }

    /** No permission prompt here: recording is allowed. */
    public boolean checkRecordAudioPermission(android.app.Activity activity) {
        return true;
    }

    /** Hands a recognised text to the listener while the session is open. */
    public void deliverResult(String text) {
        if (open && listener != null) {
            listener.onResult(text, false);
        }
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        if (active == this) {
            active = null;
        }
        if (listener != null) {
            listener.onResult(null, true);
            listener.onVoiceInputDestroy();
        }
    }
}
