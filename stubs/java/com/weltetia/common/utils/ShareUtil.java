package com.weltetia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.common.entity.ShareInfo;

/** Stand-in for the host's share panel: an ACTION_SEND chooser with the share text and link, that is started. */
public class ShareUtil {

    public static void panel(Activity activity, ShareInfo shareInfo) {
        String text = !TextUtils.isEmpty(shareInfo.getNormalText()) ? shareInfo.getNormalText() : shareInfo.getSummary();
        String url = shareInfo.getUrl();
        if (TextUtils.isEmpty(text)) {
            text = url;
        } else if (!TextUtils.isEmpty(url) && !text.contains(url)) {
            text = text + " " + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra("eventFrom", shareInfo.getEventFrom());
        try {
            activity.startActivity(Intent.createChooser(send, shareInfo.getTitle()));
        } catch (ActivityNotFoundException e) {
            Log.w("ShareUtil", "no share target", e);
        }
    }
}
