/*
 * Builds and queues the HTTP requests used by the comment interactors. Each request method starts
 * from getHttpSetting, which sets the host, the function id, a bundle version parameter and common
 * flags. The method then adds its own JSON parameters, attaches the caller's listener and adds the
 * setting to an asynchronous pool from HttpGroupUtil for the given context, which is cast to
 * IMyActivity. Results arrive only through the listener, and getShaidanUploadUrl is the only
 * method that returns the queued request. Image upload works differently: it runs on a new thread
 * and sends a Base64 body with headers through SimpleFileUploader.
 */
package com.jd.lib.evaluatecenter.floor.presenter.interactor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.unification.uniutil.CRCUtils;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.network.toolbox.SimpleFileUploader;
import com.weltetia.jdsdk.secure.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json发送
 */
abstract class FloorBaseInteractor extends BaseInteractor {


    /**
     * These are the only two values pubComment sends as isServicePlus.
     */
    private static final String SERVICE_PLUS_YES = "1";
    private static final String SERVICE_PLUS_NO = "0";

    /**
     * Every request starts here with effect 0; commentEditInfo and publishBookComment change it to
     * 1 afterwards.
     */
    private HttpSetting getHttpSetting(String host, String functionId) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(host);
        setting.setFunctionId(functionId);
        setting.putJsonParam("evaAuraVersion", getVersionCode());
        setting.setNotifyUser(true);
        setting.setUseFastJsonParser(true);
        setting.setEffect(0);
        return setting;
    }

    /**
     * Falls back to "0" if the bundle lookup throws, so every request still carries
     * evaluateAuraVersion.
     */
    private String getVersionCode() {
        String versionCode = "0";
        try {
            versionCode = String.valueOf(AuraBundleConfig.getInstance().getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(21)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 提交车服务点评
    void pubCarServiceCommentInfo(Context context, JDJSONArray carServiceCommentList, SimpleHttpListener listener) {

        // Unlike the other methods in this class, this request goes to the personal host rather
        // than the comment host.
        HttpSetting setting = getHttpSetting(Configuration.getPersonalHost(), "pubCarServiceCommentInfo");
        setting.putJsonParam("carServiceCommentList", carServiceCommentList);

        setting.setListener(listener);
        // If the context does not implement IMyActivity, this cast throws ClassCastException
        // before anything is queued.
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    // 提交追评信息
    void pubAdditionComment(Context context, String orderId, String productId, String score, String commentData, JSONArray pictureInfoList, JSONArray videoInfoList, SimpleHttpListener listener) {
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "pubAdditionComment");

        setting.putJsonParam("orderId", orderId);
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("score", score);
        setting.putJsonParam("commentData", commentData);
        setting.putJsonParam("pictureInfoList", pictureInfoList);
        setting.putJsonParam("videoInfoList", videoInfoList);

        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }




    /**
     * Takes its host from HostConfig under the comment_img_upload_host key and returns the queued
     * request to the caller.
     */
    HttpRequest getShaidanUploadUrl(Context context, String imgData, SimpleHttpListener listener, HttpGroup.OnCancelListener cancelListener) {
        HttpSetting setting = getHttpSetting(HostConfig.getInstance().getHost("comment_img_upload_host"), "getShaidanUploadUrl");
        setting.putJsonParam("imgData", imgData);

        setting.setListener(listener);
        setting.setListener(cancelListener);
        return new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Runs on a new thread, so the error callback below is invoked off the caller's thread.
     */
    void getJDImageUploadUrl(String uploadImageUrl, String auCode, byte[] imgData, SimpleHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (imgData != null) {
                    // The key is the checksum in hex, then the byte length, then an underscore;
                    // for example, checksum 0x1a2b over 300 bytes gives "1a2b300_".
                    String keyCode = Long.toHexString(CRCUtils.checksumBytes(imgData)) + imgData.length + "_";
                    byte[] byteSource = null;
                    try {
                        // The request body is the US-ASCII bytes of the Base64 text, not the raw
                        // image bytes.
                        byteSource = Base64.encodeBytes(imgData).getBytes("US-ASCII");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SimpleFileUploader.UploadRequest uploadRequest = SimpleFileUploader.UploadRequest.Builder.newInstance()
                            .addHeader("aucode", auCode)
                            .addHeader("keycode", keyCode)
                            .addHeader("type", "0")
                            .addHeader("client", "Android")
                            .byteSource(byteSource)
                            .url(uploadImageUrl)
                            .build();
                    SimpleFileUploader.getInstance().upload(uploadRequest, listener);
                } else if (listener != null) {
                    listener.onError(new HttpError());
                }
            }
        }).start();
    }

    void tradeComment(Context context, String orderId, String payId, String categoryId, String tradeTime, String tags, String content, SimpleHttpListener listener) {
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "tradeComment");
        // bizType is always "1" for this request.
        setting.putJsonParam("bizType", "1");
        setting.putJsonParam("orderId", orderId);
        setting.putJsonParam("payId", payId);
        setting.putJsonParam("tags", tags);
        setting.putJsonParam("content", content);
        // categoryId and tradeTime are packed into one object and sent as a string; for example,
        // "5" and "2" become the text {"id":"5","listAnswer":"2"} rather than a nested object.
        JSONObject surveyJson = new JSONObject();
        try {
            surveyJson.put("id", categoryId);
            surveyJson.put("listAnswer", tradeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setting.putJsonParam("surveyJson", surveyJson.toString());
        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    void saveInstallComment(Context context, String orderId, String skuId, String content, String answer, String tags, SimpleHttpListener listener) {
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "saveInstallComment");
        setting.putJsonParam("orderId", orderId);
        setting.putJsonParam("skuId", skuId);
        setting.putJsonParam("content", content);
        // The caller's answer is sent under the listAnswerTrade key.
        setting.putJsonParam("listAnswerTrade", answer);
        setting.putJsonParam("tags", tags);
        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    void pubComment(Context context, String orderId, String productId, String commentScore, String commentData, String anonymousFlag
            , String addPictureFlag, JSONArray pictureList, JSONArray videoInfoList, String voucherStatus, String categoryList, @NonNull String isServicePlus, JSONArray commentTags, SimpleHttpListener listener) {

        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "pubComment");
        setting.putJsonParam("orderId", orderId);
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("commentScore", commentScore);
        setting.putJsonParam("commentData", commentData);
        setting.putJsonParam("anonymousFlag", anonymousFlag);
        setting.putJsonParam("pictureInfoList", pictureList);
        setting.putJsonParam("addPictureFlag", addPictureFlag);
        setting.putJsonParam("videoInfoList", videoInfoList);
        setting.putJsonParam("voucherStatus", voucherStatus);
        // syncStoryFlag, jshowActivityId and verticalTagList are always sent with fixed empty
        // values.
        setting.putJsonParam("syncStoryFlag", "");
        setting.putJsonParam("categoryList", categoryList);
        setting.putJsonParam("jshowActivityId", "");
        setting.putJsonParam("verticalTagList", null);

        // Only the exact string "1" counts as service plus. Any other value, including null
        // because equals is called on the constant, is sent as "0".
        if (SERVICE_PLUS_YES.equals(isServicePlus)) {
            setting.putJsonParam("isServicePlus", SERVICE_PLUS_YES);
            // Tags are attached only for service-plus comments, and only when the array is
            // non-empty.
            if (commentTags != null && commentTags.length() > 0) {
                setting.putJsonParam("commentTags", commentTags);
            }
        } else {
            setting.putJsonParam("isServicePlus", SERVICE_PLUS_NO);
        }

        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    void getVideoUploadInfo(Context context, long fileSize, String videoName, SimpleHttpListener listener) {
        // The server function id is getUploadVideoUrl, which differs from this method's name.
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "getUploadVideoUrl");
        setting.putJsonParam("fileSize", fileSize);
        setting.putJsonParam("videoName", videoName);
        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    void getOrderProductList(Context context, String orderId, SimpleHttpListener listener) {
        // The server function id is getOrderAllCommentWareList.
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "getOrderAllCommentWareList");
        setting.putJsonParam("orderId", orderId);
        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }


    void commentEditInfo(Context context, String orderId, String sku, String warePro, String qrType, SimpleHttpListener listener) {
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "commentEditInfo");
        // Changes the effect value of 0 set in getHttpSetting to 1 for this request.
        setting.setEffect(1);
        setting.putJsonParam("orderId", orderId);
        setting.putJsonParam("sku", sku);
        // A warePro of "1" maps to business "2"; any other value, including null, maps to "1".
        setting.putJsonParam("business", "1".equals(warePro) ? "2" : "1");
        setting.putJsonParam("qrType", qrType);
        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Used by CommentInputInteractor.submitBookComment; like commentEditInfo, it raises the effect
     * value to 1.
     */
    void publishBookComment(Context context, String productId, String comment, String anonymousFlag, SimpleHttpListener listener) {
        HttpSetting setting = getHttpSetting(Configuration.getCommentHost(), "publishBookComment");
        setting.setEffect(1);
        setting.putJsonParam("productId", productId);
        setting.putJsonParam("content", comment);
        setting.putJsonParam("anonymousFlag", anonymousFlag);
        setting.setListener(listener);
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }
}
