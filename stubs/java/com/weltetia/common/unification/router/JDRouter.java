package com.weltetia.common.unification.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the host's router: an address is opened as an ACTION_VIEW Intent that is started (for a
 * result when a request code is set), and {@link #to(Class)} hands out the album, recorder and editor builders.
 */
public class JDRouter {

    /** Error code given to {@link CallBackListener#onError(int)} when no page takes the Intent. */
    public static final int ERROR_NO_PAGE = -1;
    /** Error code given when there is no address to open. */
    public static final int ERROR_NO_ADDRESS = -2;

    public static UriBuilder build(Context context, String url) {
        return new UriBuilder(context, url);
    }

    public static <T> T to(Class<T> builderClass) {
        try {
            return builderClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("no builder " + builderClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("no builder " + builderClass.getName(), e);
        }
    }

    /**
     * Starts the Intent, for a result when requestCode is 0 or more and the context is an Activity, and
     * tells the listener whether a page took it.
     */
    public static void startPage(Context context, Intent intent, int requestCode, CallBackListener listener) {
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w("JDRouter", "no page for " + intent, e);
            if (listener != null) {
                listener.onError(ERROR_NO_PAGE);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    /** A page named by its address. */
    public static class UriBuilder {

        private final Context context;
        private final String url;
        private int requestCode = -1;
        private CallBackListener listener;

        UriBuilder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public UriBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public UriBuilder callBackListener(CallBackListener listener) {
            this.listener = listener;
            return this;
        }

        public void open() {
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onError(ERROR_NO_ADDRESS);
                }
                return;
            }
            startPage(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode, listener);
        }
    }
}
