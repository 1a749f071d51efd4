package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the host's web page: an Intent that is started, carrying the extras. */
public class DeepLinkCommonHelper {

    public static final String ACTION_WEB = "com.weltetia.action.WEB";

    public static void startWebActivity(Context context, Bundle extras, boolean isNewTask) {
        Intent intent = new Intent(ACTION_WEB).putExtras(extras);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
