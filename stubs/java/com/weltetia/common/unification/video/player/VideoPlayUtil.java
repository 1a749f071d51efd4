package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.media.AudioManager;

/** Stand-in for the host player's audio helper: takes audio focus while a video plays and gives it back. */
public class VideoPlayUtil {

    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    /** mute true: other audio (background music) is paused; false: it may resume. */
    public static void muteAudioFocus(Context context, boolean mute) {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (mute) {
            audioManager.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(FOCUS_LISTENER);
        }
    }
}
