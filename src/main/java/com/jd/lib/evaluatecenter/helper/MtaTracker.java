package com.jd.lib.evaluatecenter.helper;

import android.content.Context;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Mta数据上报工具类
 */
public final class MtaTracker {

    /**
     * 内容曝光有关的数据上报
     *
     * @param context     Context
     * @param pageId      String
     * @param pageSrcType String
     */
    public static void sendExposureData(Context context, String pageId, String pageSrcType) {
        // Nothing is reported unless context is a BaseActivity, so any other Context or null sends
        // nothing. The activity class identifies the page.
        if (context instanceof BaseActivity) {
            // Argument positions differ between the exposure methods. Here pageSrcType is fifth,
            // while sendExposureFull puts it fourth with eid fifth. Keep the positions when
            // editing.
            JDMtaUtils.sendExposureData(context,
                    ((BaseActivity) context).getClass(),
                    pageId,
                    "",
                    pageSrcType,
                    "",
                    "",
                    "",
                    ""
            );
        }
    }


    /**
     * 内容曝光有关的数据上报，带上event_param
     *
     * @param context     Context
     * @param pageId      String
     * @param pageSrcType String
     * @param param       String
     */
    public static void sendExposureWithExtra(Context context, String pageId, String pageSrcType, String param) {
        // This is the same call as sendExposureData, except that param fills the sixth position.
        if (context instanceof BaseActivity) {
            JDMtaUtils.sendExposureData(context,
                    ((BaseActivity) context).getClass(),
                    pageId,
                    "",
                    pageSrcType,
                    param,
                    "",
                    "",
                    ""
            );
        }
    }

    /**
     * 内容曝光有关的数据上报，完整上报
     *
     * @param context      Context
     * @param pageId       String
     * @param pageSrcType  String
     * @param eid          String
     * @param eventParam   String
     */
    public static void sendExposureFull(Context context, String pageId, String pageSrcType, String eid, String eventParam) {
        // Here pageSrcType moves to the fourth position and eid takes the fifth.
        if (context instanceof BaseActivity) {
            JDMtaUtils.sendExposureData(context,
                    ((BaseActivity) context).getClass(),
                    pageId,
                    pageSrcType,
                    eid,
                    eventParam,
                    "",
                    "",
                    ""
            );
        }
    }


    /**
     * 内容点击有关的数据上报，
     *
     * @param context     Context
     * @param pageSrcType String
     * @param pageId      String
     */
    public static void sendClick(Context context, String pageSrcType, String pageId) {
        // Click reports pass the activity class name, not the Class object.
        if (context instanceof BaseActivity) {
            JDMtaUtils.onClickWithPageId(context,
                    pageId,
                    ((BaseActivity) context).getClass().getName(),
                    pageSrcType
            );
        }
    }


    /**
     * 内容点击有关的数据上报，带上event_param
     *
     * @param context     Context
     * @param pageSrcType String
     * @param pageId      String
     * @param param       String
     */
    public static void sendClickWithExtra(Context context, String pageSrcType, String pageId, String param) {
        if (context instanceof BaseActivity) {
            // In this overload param comes before pageSrcType.
            JDMtaUtils.onClickWithPageId(context,
                    pageId,
                    ((BaseActivity) context).getClass().getName(),
                    param,
                    pageSrcType
            );
        }
    }


    /**
     * 内容点击有关的数据上报，完整参数
     *
     * @param context     Context
     * @param eid         String
     * @param eventCat    String
     * @param tagId       String
     * @param eventParam  String
     */
    public static void sendClickFull(Context context, String eid, String eventCat, String tagId, String eventParam) {
        if (context instanceof BaseActivity) {
            // tagId fills the pageId position, followed by eventParam, eventCat and eid in that
            // order.
            JDMtaUtils.onClickWithPageId(context,
                    tagId,
                    ((BaseActivity) context).getClass().getName(),
                    eventParam,
                    eventCat,
                    eid
            );
        }
    }

    /**
     * 页面pv上报
     *
     * @param context Context
     * @param pageId  String
     */
    public static void sendPagePv(Context context, String pageId) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            // The activity is passed both as Context and as BaseActivity. pageId goes in the
            // fourth position.
            JDMtaUtils.sendPagePv(context,
                    baseActivity,
                    "",
                    pageId,
                    ""
            );
        }
    }


    /**
     * 页面pv上报
     *
     * @param context Context
     * @param nameId  String
     * @param pageId  String
     */
    public static void sendPagePvWithId(Context context, String nameId, String pageId) {
        if (context instanceof BaseActivity) {
            // Here pageId is third and nameId is fourth, unlike sendPagePv, where pageId is
            // fourth.
            JDMtaUtils.sendPagePv(context,
                    (BaseActivity) context,
                    pageId,
                    nameId,
                    ""
            );
        }
    }


    /**
     * 根据类型返回页面标记：0 为 a，2 为 b，其余为 c
     *
     * @param type int
     * @return String
     */
    public static String getPageTag(int type) {
        String pageTag;
        // 0 maps to "a" and 2 maps to "b". 1, negative values and any other value map to "c".
        if (type == 0) {
            pageTag = "a";
        } else if (type == 2) {
            pageTag = "b";
        } else {
            pageTag = "c";
        }
        return pageTag;
    }
}
