package com.weltetia.common.unification.video.mta;

import android.content.Context;
import android.util.Log;

/** Stand-in for the host's video playback tracking: each report is logged, nothing is sent. */
public class VideoPlayMtaUtil {

    public static void upLoadMtaInfo(Context context, IVideoMtaInfo info) {
        Log.i("VideoPlayMtaUtil", "upLoadMtaInfo jumpFrom=" + info.getJumpFrom() + " mark=" + info.getMark());
    }
}
