package com.weltetia.common.utils;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;

/** Stand-in for the host's image loader: hands on to Fresco. */
public class JDImageUtils {

    public static void displayImage(String url, SimpleDraweeView view) {
        displayImage(url, view, null);
    }

    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, false);
    }

    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options, boolean fade) {
        if (options != null) {
            if (options.imageOnLoading != 0) {
                view.getHierarchy().setPlaceholderImage(options.imageOnLoading);
            }
            if (options.imageOnFail != 0) {
                view.getHierarchy().setFailureImage(options.imageOnFail);
            }
            if (TextUtils.isEmpty(url) && options.imageForEmptyUri != 0) {
                view.setActualImageResource(options.imageForEmptyUri);
                return;
            }
        }
        view.setImageURI(url);
    }
}
