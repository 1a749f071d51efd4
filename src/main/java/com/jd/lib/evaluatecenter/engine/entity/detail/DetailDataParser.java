/*
 * Builds the ordered rows of the comment detail page and reads the page's voucher, share and
 * reply-page parts. Every part is turned back into a string with toJSONString and bound again by
 * JDJSON into its target class. So one commentInfo string feeds several row classes, each taking
 * the keys that match its own fields. parsePart is the shared helper for single sub-objects and
 * gives null for a missing key. The public methods turn that null into null, an empty list or a
 * new ShareEntity.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.engine.entity.CommentVoucherInfo;
import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the comment detail reply (getCommentByPin / getCommentById / getCommentDetail) and the
 * first-level reply pages. The detail reply holds the comment in "commentInfo" (its
 * "afterComment" and media in "pictureInfoList"), the product card in "wareInfo", the owner's
 * buttons in "commentVoucherInfo" and the share data in "shareInfo". A null reply (a failed
 * request) gives no rows, no voucher info and an empty share.
 */
public final class DetailDataParser {

    private DetailDataParser() {
    }

    /**
     * Null for a null reply, and also when the reply lacks commentVoucherInfo.
     */
    public static CommentVoucherInfo parseDetailVoucherInfo(JDJSONObject data) {
        if (data == null) {
            return null;
        }
        return parsePart(data, "commentVoucherInfo", CommentVoucherInfo.class);
    }

    /**
     * The rows of the comment: commenter, text, media, the "add to it" row when the owner's
     * comment has neither text nor media, then the after-comment (title, text, media), the
     * attribute row and the product card.
     */
    public static List<BaseDetailEntity> parseDetailComment(JDJSONObject data) {
        List<BaseDetailEntity> list = new ArrayList<>();
        // A null reply and a reply without commentInfo both end in the empty list, with no row at
        // all.
        JSONObject commentInfo = data == null ? null : data.getJSONObject("commentInfo");
        if (commentInfo == null) {
            return list;
        }
        // The same string is bound separately into the user, text, no-comment and attribute rows,
        // so each row picks its own keys out of it.
        String info = commentInfo.toJSONString();
        list.add(JDJSON.parseObject(info, DetailUserInfo.class));
        DetailText text = JDJSON.parseObject(info, DetailText.class);
        // Marks the comment's own text; the after-comment's text row below keeps the default
        // false.
        text.mainEval = true;
        list.add(text);
        JSONArray media = commentInfo.getJSONArray("pictureInfoList");
        addMedia(list, media, true);
        // Example: ownerStatus "1", content "" and pictureInfoList [] add the row that invites the
        // owner to add a comment. Any text or a single picture skips it, and so does ownerStatus
        // "0". Because it is checked after addMedia, the row always sits right after the comment's
        // text.
        if ("1".equals(commentInfo.getString("ownerStatus")) && TextUtils.isEmpty(text.content)
                && (media == null || media.isEmpty())) {
            list.add(JDJSON.parseObject(info, DetailNoCommentId.class));
        }
        // Title, text and media of the follow-up come only when afterComment exists; its media
        // rows get mainEval false.
        JSONObject afterComment = commentInfo.getJSONObject("afterComment");
        if (afterComment != null) {
            String again = afterComment.toJSONString();
            list.add(JDJSON.parseObject(again, DetailAgainInfo.class));
            list.add(JDJSON.parseObject(again, DetailText.class));
            addMedia(list, afterComment.getJSONArray("pictureInfoList"), false);
        }
        // Always added, even without an after-comment, so the attribute row ends the comment part
        // ahead of the optional product card.
        list.add(JDJSON.parseObject(info, DetailProductAttribute.class));
        // The product card is left out when the reply has no wareInfo.
        DetailAddCart addCart = parsePart(data, "wareInfo", DetailAddCart.class);
        if (addCart != null) {
            list.add(addCart);
        }
        return list;
    }

    /**
     * One row per picture or video, each holding its index and the whole list for the preview.
     */
    private static void addMedia(List<BaseDetailEntity> list, JSONArray media, boolean mainEval) {
        if (media == null || media.isEmpty()) {
            return;
        }
        String json = media.toJSONString();
        // The array is parsed twice: once as PictureInfo for the preview list, and once as one
        // DetailMedia row per element. Index i of items therefore matches index i of pictures. All
        // rows share this one ArrayList instance.
        ArrayList<PictureInfo> pictures = new ArrayList<>(JDJSON.parseArray(json, PictureInfo.class));
        List<DetailMedia> items = JDJSON.parseArray(json, DetailMedia.class);
        for (int i = 0; i < items.size(); i++) {
            DetailMedia item = items.get(i);
            item.mainEval = mainEval;
            // isAdd is always the inverse of mainEval, so it is true only for the after-comment's
            // media.
            item.isAdd = !mainEval;
            // Example: three pictures give rows with position 0, 1 and 2, and each row points to
            // the same three-item list.
            item.position = i;
            item.pictureInfoList = pictures;
            list.add(item);
        }
    }

    /**
     * A field of "commentInfo" as text; "" when the reply, the comment or the field is missing.
     */
    public static String optStringInCommentInfo(JDJSONObject data, String key) {
        JSONObject commentInfo = data == null ? null : data.getJSONObject("commentInfo");
        if (commentInfo == null) {
            return "";
        }
        String value = commentInfo.getString(key);
        return value == null ? "" : value;
    }

    /**
     * Never null: an empty share when the reply has none.
     */
    public static ShareEntity parseDetailShare(JDJSONObject data) {
        // The null check comes first because parsePart reads from data without testing it.
        ShareEntity share = data == null ? null : parsePart(data, "shareInfo", ShareEntity.class);
        return share == null ? new ShareEntity() : share;
    }

    public static ReplyEntity parseDataToReplyEntity(JDJSONObject data) {
        if (data == null) {
            return null;
        }
        return JDJSON.parseObject(data.toJSONString(), ReplyEntity.class);
    }

    /**
     * Needs a non-null data; every caller checks it before calling.
     */
    private static <T> T parsePart(JDJSONObject data, String key, Class<T> type) {
        JSONObject part = data.getJSONObject(key);
        return part == null ? null : JDJSON.parseObject(part.toJSONString(), type);
    }
}
