/*
 * Builds the comment floor page's floor list from the commentEditInfo reply, and reads the publish
 * result. getFloors picks floor keys by scene and hands each sub-object to a parse method that
 * fills a bean field by field. Nested objects and arrays are bound by JDJSON through toEntity and
 * toList. Every parse method returns null for a missing sub-object and add drops nulls, so the
 * order of calls in getFloors fixes the floor order. Shared helpers build the comment, its
 * after-comment, the media list and the tag groups, and always give non-null lists and maps.
 */
package com.jd.lib.evaluatecenter.floor.engine;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.engine.entity.CommentSuccessInfo;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.floor.engine.bean.AfterCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.CarServiceFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.CommentRewardFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.InstallCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ServicePlusFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.TradeCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.BannerInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentRewardInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeItem;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the replies of the comment floor page into floors and results.
 * <p>
 * The commentEditInfo reply holds one object per floor kind ("commentRewardFloor",
 * "productCommentFloor", "afterCommentFloor", "carServiceFloor", "tradeCommentFloor",
 * "installCommentFloor", "servicePlusFloor"); the page's scene picks which of them become floors.
 * Inside each object the bean's field names are the keys.
 */
public final class CommentFloorDataParser {

    private CommentFloorDataParser() {
    }

    /**
     * The floors of the scene, in page order. Scene 0 (main comment): reward banner, product,
     * then the service floors; 1 (add pictures): reward banner and product; 2 (follow-up): the
     * follow-up floor; 3: the service floors only. A reply without any of them gives the remote
     * floor (no retry).
     */
    public static List<BaseCommentFloorEntity> getFloors(JDJSONObject json, int scene) {
        // A null reply means the request failed, so the remote floor allows a retry; the empty
        // case below passes false instead.
        if (json == null) {
            return BaseCommentFloorEntity.getCommentFloorRemote(true);
        }
        List<BaseCommentFloorEntity> floors = new ArrayList<>();
        // The scene checks are separate ifs, not one chain. Scene 0 passes both this block and the
        // service block, so its reward and product floors come before the service floors.
        if (scene == 0 || scene == 1) {
            add(floors, parseCommentRewardFloor(json.getJSONObject("commentRewardFloor")));
            add(floors, parseProductCommentFloor(json.getJSONObject("productCommentFloor")));
        }
        if (scene == 2) {
            add(floors, parseAfterCommentFloor(json.getJSONObject("afterCommentFloor")));
        }
        // Scene 3 reaches only this block, so its page holds the service floors alone; scenes 1
        // and 2 never reach it.
        if (scene == 0 || scene == 3) {
            add(floors, parseCarServiceFloor(json.getJSONObject("carServiceFloor")));
            add(floors, parseTradeCommentFloor(json.getJSONObject("tradeCommentFloor")));
            add(floors, parseInstallCommentFloor(json.getJSONObject("installCommentFloor")));
            add(floors, parseServicePlusFloor(json.getJSONObject("servicePlusFloor")));
        }
        // Example: scene 3 with a reply that holds only productCommentFloor adds nothing, because
        // that key is read only for scenes 0 and 1. The page falls back to the remote floor
        // without retry. An unknown scene such as 5 also ends here.
        if (floors.isEmpty()) {
            return BaseCommentFloorEntity.getCommentFloorRemote(false);
        }
        return floors;
    }

    /**
     * The result of pubComment or pubAdditionComment; null when the reply carries no "result".
     */
    public static CommentSubmitEntity parseDataToCommentSubmitEntity(JDJSONObject json) {
        // TextUtils.isEmpty covers both a missing key and an empty string, so a reply with
        // "result": "" also gives null.
        if (json == null || TextUtils.isEmpty(json.getString("result"))) {
            return null;
        }
        CommentSubmitEntity entity = new CommentSubmitEntity();
        entity.result = json.getString("result");
        entity.message = json.getString("message");
        entity.commentGuid = json.getString("commentGuid");
        // Read as a primitive int, unlike the string fields around it.
        entity.estJingBeanCount = json.getIntValue("estJingBeanCount");
        entity.isShowQuestionInfoOrShopInfo = json.getString("isShowQuestionInfoOrShopInfo");
        // Nested objects go through toEntity, so each stays null when its key is absent.
        entity.userAuthenticationInfo = toEntity(json.getJSONObject("userAuthenticationInfo"), UserAuthentication.class);
        entity.commentSuccessInfo = toEntity(json.getJSONObject("commentSuccessInfo"), CommentSuccessInfo.class);
        return entity;
    }

    /**
     * Dropping nulls here is what lets every parse method leave out a missing or empty floor by
     * returning null.
     */
    private static void add(List<BaseCommentFloorEntity> floors, BaseCommentFloorEntity floor) {
        if (floor != null) {
            floors.add(floor);
        }
    }

    private static CommentRewardFloorBean parseCommentRewardFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The bean is returned even when both nested parts are missing, so any commentRewardFloor
        // object, even {}, adds a floor.
        CommentRewardFloorBean bean = new CommentRewardFloorBean();
        BannerInfo bannerInfo = toEntity(json.getJSONObject("bannerInfo"), BannerInfo.class);
        // Assigned only when present, so a missing part leaves the field as the new bean holds it.
        if (bannerInfo != null) {
            bean.bannerInfo = bannerInfo;
        }
        CommentRewardInfo commentRewardInfo = toEntity(json.getJSONObject("commentRewardInfo"), CommentRewardInfo.class);
        if (commentRewardInfo != null) {
            bean.commentRewardInfo = commentRewardInfo;
        }
        return bean;
    }

    private static ProductCommentFloorBean parseProductCommentFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Returned whatever it holds. Missing parts become null, except the comment and the tags,
        // which parseCommentInfo and parseTags always build.
        ProductCommentFloorBean bean = new ProductCommentFloorBean();
        bean.voucherStatus = json.getString("voucherStatus");
        bean.categoryList = json.getString("categoryList");
        bean.isServicePlus = json.getString("isServicePlus");
        // fastjson's getBooleanValue reads a missing key as false, so the product floor then
        // defaults to anonymous.
        bean.defaultIsNotAnonymous = json.getBooleanValue("defaultIsNotAnonymous");
        bean.textJingBeanMessage = json.getString("textJingBeanMessage");
        bean.commentOfficerMap = toEntity(json.getJSONObject("commentOfficerMap"), ProductCommentFloorBean.CommentOfficerMap.class);
        bean.setProductAndScoreInfo(toEntity(json.getJSONObject("productAndScoreInfo"), ProductAndScoreInfo.class));
        bean.setTextFieldInfo(toEntity(json.getJSONObject("textFieldInfo"), TextFieldInfo.class));
        bean.setPictureFieldInfo(toEntity(json.getJSONObject("pictureFieldInfo"), PictureFieldInfo.class));
        bean.setCommentInfo(parseCommentInfo(json.getJSONObject("commentInfo")));
        bean.setCommentTags(parseTags(json.getJSONObject("commentTags")));
        return bean;
    }

    private static AfterCommentFloorBean parseAfterCommentFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Only scene 2 reaches this floor. It reads the product card, text and picture settings
        // and the existing comment as the product floor does, but without tags.
        AfterCommentFloorBean bean = new AfterCommentFloorBean();
        bean.status = json.getString("status");
        bean.setProductAndScoreInfo(toEntity(json.getJSONObject("productAndScoreInfo"), ProductAndScoreInfo.class));
        bean.setTextFieldInfo(toEntity(json.getJSONObject("textFieldInfo"), TextFieldInfo.class));
        bean.setPictureFieldInfo(toEntity(json.getJSONObject("pictureFieldInfo"), PictureFieldInfo.class));
        bean.setCommentInfo(parseCommentInfo(json.getJSONObject("commentInfo")));
        return bean;
    }

    private static CarServiceFloorBean parseCarServiceFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        CarServiceFloorBean bean = new CarServiceFloorBean();
        bean.limitWordCount = json.getString("limitWordCount");
        // scoreTags is bound as a list of plain strings, empty when absent.
        bean.scoreTags = toList(json.getJSONArray("scoreTags"), String.class);
        bean.defaultIsNotAnonymous = json.getBooleanValue("defaultIsNotAnonymous");
        bean.setServiceInfoList(toList(json.getJSONArray("serviceInfoList"), ServiceInfo.class));
        // Drops the whole floor when serviceInfoList is absent or empty, for example
        // "serviceInfoList": [], even if the other keys are set. toList never gives null, so the
        // isEmpty call needs no null test.
        return bean.getServiceInfoList().isEmpty() ? null : bean;
    }

    private static TradeCommentFloorBean parseTradeCommentFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        TradeCommentFloorBean bean = new TradeCommentFloorBean();
        bean.status = json.getString("status");
        bean.voiceSwitch = json.getString("voiceSwitch");
        bean.guideMessage = json.getString("guideMessage");
        bean.jingBeanMessage = json.getString("jingBeanMessage");
        bean.jingBeanCount = json.getString("jingBeanCount");
        bean.tipMessage = json.getString("tipMessage");
        bean.serviceTitle = json.getString("serviceTitle");
        bean.commentTip = json.getString("commentTip");
        bean.surveyId = json.getString("surveyId");
        bean.setTradeItemList(toList(json.getJSONArray("tradeItemList"), TradeItem.class));
        bean.setTags(parseTags(json.getJSONObject("tags")));
        // Every question has its slot from the start, so groups keep the questions' order.
        for (TradeItem item : bean.getTradeItemList()) {
            // Items with a null or empty id get no slot. Every kept id starts mapped to null until
            // tags are picked for it.
            if (item != null && !TextUtils.isEmpty(item.id)) {
                bean.getShowTags().put(item.id, null);
            }
        }
        return bean;
    }

    private static InstallCommentFloorBean parseInstallCommentFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        InstallCommentFloorBean bean = new InstallCommentFloorBean();
        bean.status = json.getString("status");
        bean.voiceSwitch = json.getString("voiceSwitch");
        bean.skuId = json.getString("skuId");
        bean.guideMessage = json.getString("guideMessage");
        bean.alliancesTradeTipMsg = json.getString("alliancesTradeTipMsg");
        bean.tipMessage = json.getString("tipMessage");
        bean.inputText = json.getString("inputText");
        bean.setInstallItemList(toList(json.getJSONArray("installItemList"), TradeItem.class));
        bean.setTags(parseTags(json.getJSONObject("tags")));
        // The same slot pre-filling as the trade floor, but keyed by each item's key instead of
        // its id.
        for (TradeItem item : bean.getInstallItemList()) {
            if (item != null && !TextUtils.isEmpty(item.key)) {
                bean.getShowTags().put(item.key, null);
            }
        }
        return bean;
    }

    private static ServicePlusFloorBean parseServicePlusFloor(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Read like the install floor but with a title, a score text and a score, and no item
        // list, so no tag slots are filled in advance.
        ServicePlusFloorBean bean = new ServicePlusFloorBean();
        bean.status = json.getString("status");
        bean.voiceSwitch = json.getString("voiceSwitch");
        bean.skuId = json.getString("skuId");
        bean.commentTitle = json.getString("commentTitle");
        bean.scoreText = json.getString("scoreText");
        bean.inputText = json.getString("inputText");
        bean.commentScore = json.getString("commentScore");
        bean.setTags(parseTags(json.getJSONObject("tags")));
        return bean;
    }

    /**
     * A missing comment gives an empty one (a ware not commented yet).
     */
    private static CommentInfo parseCommentInfo(JSONObject json) {
        CommentInfo commentInfo = new CommentInfo();
        if (json != null) {
            commentInfo.commentScore = json.getString("commentScore");
            commentInfo.commentData = json.getString("commentData");
            commentInfo.anonymousFlag = json.getString("anonymousFlag");
            // Media and after-comment are read key by key rather than bound, so the video keys can
            // land in differently named fields.
            commentInfo.setPicInfoList(parseMediaList(json.getJSONArray("pictureInfoList")));
            commentInfo.setAfterComment(parseAfterComment(json.getJSONObject("afterComment")));
        }
        return commentInfo;
    }

    /**
     * Null when the comment has no follow-up, which leaves CommentInfo with a null after-comment.
     */
    private static AfterComment parseAfterComment(JSONObject json) {
        if (json == null) {
            return null;
        }
        AfterComment afterComment = new AfterComment();
        afterComment.commentScore = json.getString("commentScore");
        afterComment.commentData = json.getString("commentData");
        afterComment.setPicInfoList(parseMediaList(json.getJSONArray("pictureInfoList")));
        return afterComment;
    }

    /**
     * The published pictures and videos. Read key by key: "mediaId" and "mediaLength" are the
     * video's id and length.
     */
    private static List<UploadMedia> parseMediaList(JSONArray array) {
        // Always returns a list, empty for a missing array.
        List<UploadMedia> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            // A null element is skipped, so the list can be shorter than the array.
            if (json == null) {
                continue;
            }
            UploadMedia media = new UploadMedia();
            media.setPicURL(json.getString("picURL"));
            media.setLargePicURL(json.getString("largePicURL"));
            media.setPicWidth(json.getString("picWidth"));
            media.setPicHeight(json.getString("picHeight"));
            media.setPicDescription(json.getString("picDescription"));
            media.setMediaType(json.getString("mediaType"));
            media.setVideoId(json.getString("mediaId"));
            media.setVideoLength(json.getString("mediaLength"));
            // Example: mediaType "2" gives the video suffix; "1", null or any other value gives
            // the picture suffix.
            media.MEDIA_SUFFIX = "2".equals(media.getMediaType()) ? MediaSuffix.VIDEO : MediaSuffix.PIC;
            list.add(media);
        }
        return list;
    }

    /**
     * Tag groups: each key maps to an array of {"id", "name"}.
     */
    private static LinkedHashMap<String, ArrayList<TradeTag>> parseTags(JSONObject json) {
        // A missing object gives an empty map, never null. The LinkedHashMap keeps groups in the
        // order the reply's entries are iterated.
        LinkedHashMap<String, ArrayList<TradeTag>> tags = new LinkedHashMap<>();
        if (json == null) {
            return tags;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // Each value is read as an array of tags; a null value gives an empty group, not a
            // missing key. The copy fits the map's ArrayList value type.
            List<TradeTag> group = toList(json.getJSONArray(entry.getKey()), TradeTag.class);
            tags.put(entry.getKey(), new ArrayList<>(group));
        }
        return tags;
    }

    private static <T> T toEntity(JSONObject json, Class<T> clazz) {
        // Turns the fastjson object back into a string so that JDJSON binds it into the target
        // class; null in, null out.
        return json == null ? null : JDJSON.parseObject(json.toJSONString(), clazz);
    }

    private static <T> List<T> toList(JSONArray array, Class<T> clazz) {
        if (array == null) {
            return new ArrayList<>();
        }
        // A null result from parseArray is replaced too, so every caller can iterate the list
        // without a null check.
        List<T> list = JDJSON.parseArray(array.toJSONString(), clazz);
        return list == null ? new ArrayList<T>() : list;
    }
}
