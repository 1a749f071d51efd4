package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the host's shop home page: an Intent that is started, carrying the extras. */
public class DeepLinkJShopHomeHelper {

    public static final String ACTION = "com.weltetia.action.JSHOP_HOME";

    public static void gotoJShopHome(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
