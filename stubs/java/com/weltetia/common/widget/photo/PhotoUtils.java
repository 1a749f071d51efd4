package com.weltetia.common.widget.photo;

import android.content.Context;
import android.util.Log;

/** Stand-in for the host album's tracking call: each call is logged, nothing is sent. */
public class PhotoUtils {

    public static void sendComonData(Context context, String eventId, int type) {
        Log.i("PhotoUtils", "sendComonData " + eventId + " " + type);
    }
}
