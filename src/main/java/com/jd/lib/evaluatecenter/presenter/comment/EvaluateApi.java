/*
 * Builds and sends asynchronous requests to the comment, personal and shop hosts, one static
 * helper per backend function. Each helper gets a HttpSetting from createSetting, which sets the
 * host and function id, attaches evaAuraVersion and turns on the fast JSON parser. The helper then
 * adds its own parameters, attaches the caller's SimpleHttpListener and adds the setting to the
 * pool that HttpGroupUtil returns for the context. No helper returns a value, so results reach the
 * caller only through that listener. The presenters in this package extend the class to call the
 * helpers directly.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONArray;

/**
 * Has no fields, so no request depends on an earlier one. Calls can be made in any order and any
 * number of times.
 */
public abstract class EvaluateApi extends BaseInteractor {
    /**
     * Shared first step of every helper. The host and function id choose the endpoint, and
     * evaAuraVersion goes out with every request, including getUserAuthentication, which adds
     * nothing else.
     */
    private static HttpSetting createSetting(String host, String functionId) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(host);
        setting.setFunctionId(functionId);
        // The version is looked up again for each request rather than cached, so it reflects the
        // bundle config at the moment of the call.
        setting.putJsonParam("evaAuraVersion", getAuraBundleVersion());
        setting.setUseFastJsonParser(true);
        return setting;
    }

    /**
     * Returns the bundle version code as a string, or "0" when the lookup throws. The exception is
     * only printed, so the request is still sent.
     */
    private static String getAuraBundleVersion() {
        String s = "0";
        try {
            // Bundle id 21 is mapped to a bundle name, and that name's version code is turned into
            // text. Any exception from either call leaves s at its "0" default.
            s = String.valueOf(AuraBundleConfig.getInstance().getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(21)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 评价商品列表
     */
    static void getCommentWareList(final Context context, final String status, final String index, final String pageSize, boolean pubsuccess, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getCommentWareList");
        // The page index is compared as text. "1" gives effect state 0 and every other value gives
        // 1, so "2" gives 1, and so does "01".
        setting.setEffectState("1".equals(index) ? 0 : 1);
        setting.putJsonParam("status", status);
        setting.putJsonParam("pageIndex", index);
        setting.putJsonParam("pageSize", pageSize);
        setting.putJsonParam("planType", "1");
        // When pubsuccess is false the isPubSuccess key is left out entirely rather than sent as
        // "no".
        if (pubsuccess) {
            setting.putJsonParam("isPubSuccess", "yes");
        }
        setting.setListener(callback);
        // The listener is set before the setting is added to the pool. The context must implement
        // IMyActivity, or this cast throws ClassCastException before anything is sent.
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 更新匿名状态
     */
    static void updateCommentAnonymousFlag(final Context context, final String flag, final String commentId, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "updateCommentAnonymousFlag");
        // Both values are trimmed, so a null flag or commentId throws NullPointerException and no
        // request goes out. An input such as " 1 " is sent as "1".
        setting.putJsonParam("anonymousFlag", flag.trim());
        setting.putJsonParam("commentId", commentId.trim());
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 服务评价列表
     */
    static void getServiceEvaluateList(final Context context, final String offset, final String num, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getPersonalHost(), "serviceEvaluateList");
        // Same rule as the comment list, applied to offset: "1" gives effect state 0 and any other
        // offset gives 1. Unlike getCommentWareList, isPubSuccess is always sent here.
        setting.setEffectState("1".equals(offset) ? 0 : 1);
        setting.putJsonParam("offset", offset);
        setting.putJsonParam("num", num);
        setting.putJsonParam("isPubSuccess", "yes");
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 店铺网络
     */
    static void getShopInfo(final Context context, final String sku, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getShopInfo");
        setting.putJsonParam("sku", sku);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 关注网络
     */
    static void followShop(final Context context, final String shopId, final boolean follow, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getJshopHost(), "followShop");
        setting.putJsonParam("shopId", shopId);
        // follow is put as a boolean value, not as a string like most other parameters in this
        // class.
        setting.putJsonParam("follow", follow);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 按pin获取评论
     */
    static void getCommentByPin(final Context context, final String commentId, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getCommentByPin");
        setting.putJsonParam("commentId", commentId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 根据ID获取评论
     */
    static void getCommentById(final Context context, final String commentId, final String productId, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getCommentById");
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("commentId", commentId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 获取评论详情
     */
    static void getCommentDetail(final Context context, final String commentId, final String productId, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getCommentDetail");
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("commentId", commentId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 发表回复
     */
    static void pubReply(final Context context, final String commentId, final String replyedRecordId, final String targetId, final String replyData, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "pubReply");
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("replyedRecordId", replyedRecordId);
        setting.putJsonParam("targetId", targetId);
        setting.putJsonParam("replyData", replyData);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 点击有用
     */
    static void clickUseful(final Context context, final String commentId, final String systemId, final String type, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "clickUseful");
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("type", type);
        setting.putJsonParam("systemId", systemId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 获取评价规则配置
     */
    static void getCommentConfig(final Context context, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "commentConfig");
        // Uses setEffect(0), unlike getCommentOfficerPersonalInfo, where the caller chooses the
        // value.
        setting.setEffect(0);
        // The configIds parameter is a JSON array with one entry, "commentRule", so only that
        // configuration is requested.
        JSONArray configIdJsonArray = new JSONArray();
        configIdJsonArray.put("commentRule");
        setting.putJsonParam("configIds", configIdJsonArray);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 评论晒单浏览量
     */
    static void incrCommentViewCount(final Context context, final String commentId, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "incrCommentViewCount");
        // The comment id goes out under the key commentGuid, not commentId.
        setting.putJsonParam("commentGuid", commentId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 订单下面所有的商品信息
     */
    static void getOrderAllCommentWareList(final Context context, final String orderId, final SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getOrderAllCommentWareList");
        setting.putJsonParam("orderId", orderId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 获取问题信息
     */
    static void getQuestionInfo(Context context, String inviteId, String productId, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getQuestionInfo");
        // TextUtils.isEmpty is true for both null and "", so in either case questionId is left out
        // and only productId is sent.
        if (!TextUtils.isEmpty(inviteId)) {
            setting.putJsonParam("questionId", inviteId);
        }
        setting.putJsonParam("productId", productId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 发表回答
     */
    static void publishAnswer(Context context, String questionId, String productId, String content,
                              String anonymous, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "publishAnswer");
        setting.putJsonParam("questionId", questionId);
        //商品ID
        setting.putJsonParam("productId", productId);
        //内容
        setting.putJsonParam("content", content);
        setting.putJsonParam("anonymous", anonymous);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 获取举报原因列表
     */
    static void getReportReasonList(Context context, String systemId, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getReportReasonList");
        setting.putJsonParam("systemId", systemId);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 提交举报详情
     */
    static void submitReportDetail(Context context, String guidNo, String systemId, String reasonId, String content,
                                          SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "submitReportDetail");
        // guidNo is sent as commentGuid, the same key incrCommentViewCount uses.
        setting.putJsonParam("commentGuid", guidNo);
        setting.putJsonParam("systemId", systemId);
        setting.putJsonParam("reasonId", reasonId);
        setting.putJsonParam("content", content);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 获取用户认证信息
     */
    static void getUserAuthentication(Context context, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getUserAuthentication");
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Effect state is fixed at 1 here, unlike the list helpers that derive it from the first page.
     * The int offset is sent as text, so 20 becomes "20".
     */
    static void getReplyList(Context context, String commentId, String productId, int offset, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getReplyList");
        setting.setEffectState(1);
        setting.putJsonParam("isCommentDetail", true);
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("offset", String.valueOf(offset));
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * The location variant sends replyId and pageType instead of an offset. isCommentDetail goes
     * out as the boolean true.
     */
    static void getReplyListLocation(Context context, String commentId, String productId, String replyId, String pageType, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getReplyListLocation");
        setting.setEffectState(1);
        setting.putJsonParam("isCommentDetail", true);
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("replyId", replyId);
        setting.putJsonParam("pageType", pageType);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Works like getReplyList but is scoped by replyId instead of productId, again with the offset
     * sent as text.
     */
    static void getSecondReplyList(Context context, String commentId, String replyId, int offset, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getSecondReplyList");
        setting.setEffectState(1);
        setting.putJsonParam("isCommentDetail", true);
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("replyId", replyId);
        setting.putJsonParam("offset", String.valueOf(offset));
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Sends both parentId and replyId together with pageType. It otherwise matches
     * getReplyListLocation.
     */
    static void getSecondReplyListLocation(Context context, String commentId, String parentId, String replyId, String pageType, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getSecondReplyListLocation");
        setting.setEffectState(1);
        setting.putJsonParam("isCommentDetail", true);
        setting.putJsonParam("commentId", commentId);
        setting.putJsonParam("parentId", parentId);
        setting.putJsonParam("replyId", replyId);
        setting.putJsonParam("pageType", pageType);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * 评价官个人信息
     */
    public static void getCommentOfficerPersonalInfo(Context context, boolean effect, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getCommentOfficerPersonalInfo");
        // The boolean maps to 1 for true and 0 for false. OfficerPresenter passes its cached
        // argument here.
        setting.setEffect(effect ? 1 : 0);
        setting.setEffectState(1);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Like the personal-info request but with no effect flag set. Only the effect state of 1 and
     * the shared evaAuraVersion parameter are applied.
     */
    public static void getCommentOfficerStatusInfo(Context context, SimpleHttpListener callback) {
        HttpSetting setting = createSetting(Configuration.getCommentHost(), "getCommentOfficerStatusInfo");
        setting.setEffectState(1);
        setting.setListener(callback);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }
}
