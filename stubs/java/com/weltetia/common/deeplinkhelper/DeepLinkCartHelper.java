package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the host's cart page: an Intent that is started, carrying the extras. */
public class DeepLinkCartHelper {

    public static final String ACTION = "com.weltetia.action.CART_MAIN";

    public static void startCartMain(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
