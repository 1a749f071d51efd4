package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/** Stand-in for the host's status bar tint helper: colours the window's status bar (API 21+). */
public class UnStatusBarTintUtil {

    /** Colours the status bar with a colour resource. */
    public static void setBackgroundResource(Activity activity, int colorResId) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    /** Gives the status bar the default light background. */
    public static void defaultSetStatusBarbg(Activity activity) {
        setBackgroundResource(activity, com.weltetia.common.R.color.status_bar_bg_light);
    }
}
