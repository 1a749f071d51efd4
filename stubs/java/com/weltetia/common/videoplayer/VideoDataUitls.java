package com.weltetia.common.videoplayer;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Stand-in for the host's video address look-up. There is no video service here: a media id that
 * is itself a URL or an existing local file is handed back as the path; any other id has no
 * address, so no path is reported. The look-up time is always reported.
 */
public class VideoDataUitls {

    public static void getVideoPath(Activity activity, String mediaId, IVideoResultLister lister) {
        long start = SystemClock.elapsedRealtime();
        String path = resolve(mediaId);
        if (lister == null) {
            return;
        }
        lister.onExTime(SystemClock.elapsedRealtime() - start);
        if (path != null) {
            lister.onVideoPath(path);
        } else {
            Log.w("VideoDataUitls", "no address for video id " + mediaId);
        }
    }

    private static String resolve(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        String scheme = Uri.parse(mediaId).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "content".equals(scheme)) {
            return mediaId;
        }
        return new File(mediaId).isFile() ? mediaId : null;
    }
}
