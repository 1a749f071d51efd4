/*
 * Starts other screens: a web page through the deep-link helper, a product detail page by numeric
 * id, and the comment floor activity with show type, order id and item id as intent extras. Each
 * method starts navigation directly on the given context or activity and returns nothing.
 */
package com.jd.lib.evaluatecenter.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

/**
 * 跳转工具类
 */
public final class JumpUtils {

    /**
     * 跳转到普通web页面
     */
    public static void startWebPage(Context context, String url) {
        // A null or empty URL does nothing. Otherwise the URL travels under the "to" key of a
        // serializable parameter map, and "urlAction" names that key.
        if (!TextUtils.isEmpty(url)) {
            URLParamMap urlParamMap = new URLParamMap();
            urlParamMap.put("to", url);
            Bundle extras = new Bundle();
            SerializableContainer container = new SerializableContainer();
            container.setMap(urlParamMap);
            extras.putSerializable("urlParamMap", container);
            extras.putString("urlAction", "to");
            if (!TextUtils.isEmpty(null)) {
                extras.putString("locUrl", null);
            }
            DeepLinkCommonHelper.startWebActivity(context, extras, true);
        }
    }

    /**
     * 商品详情页跳转
     */
    public static void openProductDetail(BaseActivity activity, String wareId) {
        // The click is logged before the id check, so it is recorded even for an empty or
        // non-numeric id.
        JDMtaUtils.onClick(activity, "CommentsShare_Goods",
                activity.getClass().getName(), wareId);
        if (!TextUtils.isEmpty(wareId)) {
            try {
                // A non-numeric id throws while parsing and is only printed, so no page opens.
                DeeplinkProductDetailHelper.startProductDetail(activity,
                        Long.parseLong(wareId), null, null, null, new SourceEntity("orderWares", null));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 评价页（评价楼层）：展示类型 2 追评、3 服务评价
     */
    public static void openCommentFloor(Activity activity, int showType, String orderId, String wareId) {
        // showType is sent as an int extra, and both ids are sent as strings that may be null.
        Intent intent = new Intent(activity, CommentFloorActivity.class);
        intent.putExtra("EXTRA_COMMENT_SHOW_TYPE", showType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("wareId", wareId);
        activity.startActivity(intent);
    }
}
