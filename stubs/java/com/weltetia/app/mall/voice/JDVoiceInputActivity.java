package com.weltetia.app.mall.voice;

import android.app.Activity;

/** Stand-in for the host's voice-input page; callers only use its class name. */
public class JDVoiceInputActivity extends Activity {
}
