package com.weltetia.common.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;

/** Stand-in for the host player's screen helpers: the player's page goes full screen and back. */
public class VideoPlayerUtils {

    public static void setActivityFullScreen(TextureVideoView view) {
        Activity activity = activityOf(view);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setActivityNotFullScreen(TextureVideoView view) {
        Activity activity = activityOf(view);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static Activity activityOf(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
