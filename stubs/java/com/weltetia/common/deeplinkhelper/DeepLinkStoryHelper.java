package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the host's story page: an Intent that is started, carrying the extras. */
public class DeepLinkStoryHelper {

    public static final String ACTION = "com.weltetia.action.STORY_MAIN";

    public static void startStoryMain(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
