package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the host's question-and-answer list page: an Intent that is started, carrying the extras. */
public class DeepLinkCommuneHelper {

    public static final String ACTION = "com.weltetia.action.COMMUNE_LIST";

    public static void startCommuneList(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
