package com.weltetia.common.unification.uniconfig;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's configured icons: an icon id is the name of a drawable in the app's resources, or null when there is none. */
public class UnIconConfigHelper {

    public static Drawable getDrawable(String iconId) {
        if (TextUtils.isEmpty(iconId)) {
            return null;
        }
        Context context = JdSdk.getInstance().getApplicationContext();
        int resId = context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
