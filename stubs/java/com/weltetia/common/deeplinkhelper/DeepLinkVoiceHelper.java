package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;

import com.weltetia.app.mall.voice.JDVoiceInputUtils;

/** Stand-in for the host's voice input page: an Intent that is started, and the voice session it opens. */
public class DeepLinkVoiceHelper {

    public static final String ACTION = "com.weltetia.action.VOICE_INPUT";

    public static void start(Context context) {
        context.startActivity(new Intent(ACTION));
        JDVoiceInputUtils.startListening();
    }
}
