package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/** Stand-in for the host's tracking service: each call is logged, nothing is sent. */
public class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    private static void log(String kind, Object... args) {
        Log.i(TAG, kind + " " + Arrays.toString(args));
    }

    public static void onClick(Context context, String eventId, String page) {
        log("onClick", eventId, page);
    }

    public static void onClick(Context context, String eventId, String page, String param) {
        log("onClick", eventId, page, param);
    }

    public static void onClickWithPageId(Context context, String eventId, String page, String... params) {
        log("onClickWithPageId", eventId, page, Arrays.toString(params));
    }

    public static void sendExposureData(Context context, Class<?> page, String pageId, String pageParam,
                                        String eventId, String eventParam, String nextPage, String shop, String sku) {
        log("sendExposureData", page.getName(), pageId, pageParam, eventId, eventParam, nextPage, shop, sku);
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shop) {
        log("sendPagePv", page.getClass().getName(), pageParam, pageId, shop);
    }
}
