/*
 * Saves and restores what the user typed or picked on the comment floors, per order, product and
 * scene, through the app's shared preferences. saveDraft walks the floors not yet submitted and
 * turns each into a small JSON object with toDraft. It stores them together under one key.
 * getDraft reads and removes that key, then hands each matching floor its part through fromDraft.
 * isNeedSave uses the same toDraft test, so it answers true exactly when saveDraft would store
 * something. Media, graded items and tags go through paired helpers, so what is written and what
 * is read back use the same field names.
 */
package com.jd.lib.evaluatecenter.floor.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.floor.engine.bean.AfterCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.CarServiceFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.InstallCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ServicePlusFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.TradeCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeItem;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.weltetia.common.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价草稿：离开页面时保存各楼层已填写的内容，再次进入同一订单、商品与场景时填回楼层。
 * <p>
 * A draft is kept in the shared preferences, one per order, product and scene, as JSON keyed by
 * floor type (a page has at most one floor of each type). Only what the user entered is kept:
 * scores, text, voice count, anonymous choice, picked media and picked tags. A draft is used
 * once: reading it removes it, so leaving without saving leaves no draft.
 */
public final class CommentFloorDraftHelper {

    /**
     * Every draft key starts with this prefix, followed by order id, product id and scene; see
     * getKey.
     */
    private static final String DRAFT_KEY_PREFIX = "LIB_EC_FLOOR_DRAFT_";

    private CommentFloorDraftHelper() {
    }

    /**
     * Whether some floor still to submit holds something the user entered.
     */
    public static boolean isNeedSave(List<BaseCommentFloorEntity> list) {
        // No list means nothing to save.
        if (list == null) {
            return false;
        }
        for (BaseCommentFloorEntity entity : list) {
            // Builds each floor's draft only to test it; the first floor with entered content ends
            // the loop.
            if (entity != null && !entity.hasCommit() && toDraft(entity) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores what the user entered on the floors still to submit; with nothing entered, any
     * earlier draft of the page is removed.
     */
    public static void saveDraft(String orderId, String productId, List<BaseCommentFloorEntity> list, int scene) {
        JSONObject draft = new JSONObject();
        if (list != null) {
            for (BaseCommentFloorEntity entity : list) {
                // Floors already submitted are not stored, so a restored page cannot refill them.
                if (entity == null || entity.hasCommit()) {
                    continue;
                }
                JSONObject floorDraft = toDraft(entity);
                if (floorDraft != null) {
                    // The key is the floor's item type as text, e.g. "1" for item type 1; a second
                    // floor of the same type would replace the first.
                    draft.put(String.valueOf(entity.getItemType()), floorDraft);
                }
            }
        }
        String key = getKey(orderId, productId, scene);
        // An empty draft clears the key, so a page left with everything cleared does not bring
        // back older content next time.
        if (draft.isEmpty()) {
            CommonUtil.getJdSharedPreferences().edit().remove(key).apply();
        } else {
            CommonUtil.getJdSharedPreferences().edit().putString(key, draft.toJSONString()).apply();
        }
    }

    /**
     * Fills the page's draft, if there is one, into the floors still to submit, and removes it.
     *
     * @return the same list
     */
    public static List<BaseCommentFloorEntity> getDraft(List<BaseCommentFloorEntity> list, String orderId, String productId, int scene) {
        // Same key as saveDraft, so order id, product id and scene must all match to find the
        // draft.
        String key = getKey(orderId, productId, scene);
        String text = CommonUtil.getJdSharedPreferences().getString(key, null);
        // Without a stored draft or a floor list the list is returned as is; with a null list the
        // stored draft is also kept.
        if (TextUtils.isEmpty(text) || list == null) {
            return list;
        }
        // The key is removed before parsing, so a draft is used at most once, even when it yields
        // nothing.
        CommonUtil.getJdSharedPreferences().edit().remove(key).apply();
        // A null parse result leaves every floor as loaded.
        JDJSONObject draft = JDJSON.parseObject(text);
        if (draft == null) {
            return list;
        }
        for (BaseCommentFloorEntity entity : list) {
            if (entity == null || entity.hasCommit()) {
                continue;
            }
            // Looks up the floor's part by its item type; floors with no stored part keep their
            // loaded content.
            JSONObject floorDraft = draft.getJSONObject(String.valueOf(entity.getItemType()));
            if (floorDraft != null) {
                fromDraft(entity, floorDraft);
            }
        }
        return list;
    }

    private static String getKey(String orderId, String productId, int scene) {
        // Example: order "123", product "456" and scene 2 give "LIB_EC_FLOOR_DRAFT_123_456_2"; a
        // null id is written as "null".
        return DRAFT_KEY_PREFIX + orderId + "_" + productId + "_" + scene;
    }

    /**
     * The floor's entered content, or null when nothing was entered.
     */
    private static JSONObject toDraft(BaseCommentFloorEntity entity) {
        // Fields are written first, and entered decides at the end whether the object is kept; a
        // floor type not handled below always yields null.
        JSONObject draft = new JSONObject();
        boolean entered = false;
        if (entity instanceof ProductCommentFloorBean) {
            ProductCommentFloorBean bean = (ProductCommentFloorBean) entity;
            CommentInfo commentInfo = bean.getCommentInfo();
            // Media are kept whatever the voucher status; only picture and video entries come from
            // this list.
            JSONArray medias = toMediaDraft(commentInfo.getUploadMediaListOnlyPicOrVideo());
            draft.put("medias", medias);
            entered = !medias.isEmpty();
            // Adding pictures to a posted comment: the score and text are the server's.
            if (bean.getVoucherStatus() == SortMode.TYPE_ONE) {
                // Score, text, voice count, anonymous choice and tags are added only in this
                // status.
                draft.put("score", commentInfo.getCommentScoreInt());
                draft.put("content", commentInfo.getCommentData());
                draft.put("voiceNumber", commentInfo.getVoiceNumber());
                draft.put("anonymousFlag", commentInfo.getAnonymousFlag());
                draft.put("tagIds", toTagIds(bean.getSelectTags()));
                // A picked medium, a score above 0, text or a picked tag counts as entered; voice
                // count and anonymous choice alone do not.
                entered = entered || commentInfo.getCommentScoreInt() > 0 || !TextUtils.isEmpty(commentInfo.getCommentData())
                        || !bean.getSelectTags().isEmpty();
            }
        } else if (entity instanceof AfterCommentFloorBean) {
            AfterComment afterComment = ((AfterCommentFloorBean) entity).getCommentInfo().getAfterComment();
            JSONArray medias = toMediaDraft(afterComment.getUploadMediaListOnlyPicOrVideo());
            draft.put("medias", medias);
            // The after-comment score is a string and is stored as it is.
            draft.put("score", afterComment.commentScore);
            draft.put("content", afterComment.getCommentData());
            draft.put("voiceNumber", afterComment.getVoiceNumber());
            // Here a score alone does not count as entered, only media or text.
            entered = !medias.isEmpty() || !TextUtils.isEmpty(afterComment.getCommentData());
        } else if (entity instanceof CarServiceFloorBean) {
            JSONObject services = new JSONObject();
            for (ServiceInfo info : ((CarServiceFloorBean) entity).getServiceInfoList()) {
                // A service is kept only with status "0", an id, and a score above 0 or some text;
                // other services are not written at all.
                if (info != null && "0".equals(info.status) && !TextUtils.isEmpty(info.serviceItemId)
                        && (info.getCommentScoreInt() > 0 || !TextUtils.isEmpty(info.getCommentData()))) {
                    JSONObject service = new JSONObject();
                    service.put("score", info.getCommentScoreInt());
                    service.put("content", info.getCommentData());
                    service.put("voiceNumber", info.getVoiceNumber());
                    // Keyed by serviceItemId, which fromDraft matches again.
                    services.put(info.serviceItemId, service);
                }
            }
            draft.put("services", services);
            entered = !services.isEmpty();
        } else if (entity instanceof TradeCommentFloorBean) {
            TradeCommentFloorBean bean = (TradeCommentFloorBean) entity;
            // Trade items are keyed by id; install items below are keyed by key.
            JSONObject scores = toScoreDraft(bean.getTradeItemList(), false);
            draft.put("scores", scores);
            draft.put("content", bean.getCommentData());
            draft.put("voiceNumber", bean.getVoiceNumber());
            draft.put("tagIds", toTagIds(bean.getSelectTags()));
            // Picked tags are written but do not count as entered on their own.
            entered = !scores.isEmpty() || !TextUtils.isEmpty(bean.getCommentData());
        } else if (entity instanceof InstallCommentFloorBean) {
            InstallCommentFloorBean bean = (InstallCommentFloorBean) entity;
            JSONObject scores = toScoreDraft(bean.getInstallItemList(), true);
            draft.put("scores", scores);
            draft.put("content", bean.getCommentData());
            draft.put("voiceNumber", bean.getVoiceNumber());
            draft.put("tagIds", toTagIds(bean.getSelectTags()));
            entered = !scores.isEmpty() || !TextUtils.isEmpty(bean.getCommentData());
        } else if (entity instanceof ServicePlusFloorBean) {
            ServicePlusFloorBean bean = (ServicePlusFloorBean) entity;
            draft.put("score", bean.getCommentScoreInt());
            draft.put("content", bean.getCommentData());
            draft.put("voiceNumber", bean.getVoiceNumber());
            draft.put("tagIds", toTagIds(bean.getSelectTags()));
            // As on the trade and install floors, tags alone do not make a draft.
            entered = bean.getCommentScoreInt() > 0 || !TextUtils.isEmpty(bean.getCommentData());
        }
        // null means the floor has nothing worth keeping, which both isNeedSave and saveDraft rely
        // on.
        return entered ? draft : null;
    }

    private static void fromDraft(BaseCommentFloorEntity entity, JSONObject draft) {
        if (entity instanceof ProductCommentFloorBean) {
            ProductCommentFloorBean bean = (ProductCommentFloorBean) entity;
            CommentInfo commentInfo = bean.getCommentInfo();
            // Restored media are appended after whatever the list already holds.
            commentInfo.getUploadMediaList().addAll(fromMediaDraft(draft.getJSONArray("medias")));
            if (bean.getVoucherStatus() == SortMode.TYPE_ONE) {
                // A stored score of 0, or none, leaves the loaded score in place; getIntValue
                // answers 0 for a missing key.
                if (draft.getIntValue("score") > 0) {
                    commentInfo.setCommentScoreInt(draft.getIntValue("score"));
                }
                // Text and voice count are always written back; a missing text key sets null.
                commentInfo.setCommentData(draft.getString("content"));
                commentInfo.setVoiceNumber(draft.getIntValue("voiceNumber"));
                // The anonymous choice changes only when the draft holds one.
                if (!TextUtils.isEmpty(draft.getString("anonymousFlag"))) {
                    commentInfo.anonymousFlag = draft.getString("anonymousFlag");
                }
                // Tags are searched among the floor's comment tag groups and added to its picked
                // tags.
                selectTags(bean.getCommentTags(), bean.getSelectTags(), draft.getJSONArray("tagIds"));
            }
        } else if (entity instanceof AfterCommentFloorBean) {
            AfterComment afterComment = ((AfterCommentFloorBean) entity).getCommentInfo().getAfterComment();
            afterComment.getUploadMediaList().addAll(fromMediaDraft(draft.getJSONArray("medias")));
            // The string score replaces the loaded one only when it is not empty.
            if (!TextUtils.isEmpty(draft.getString("score"))) {
                afterComment.commentScore = draft.getString("score");
            }
            afterComment.setCommentData(draft.getString("content"));
            afterComment.setVoiceNumber(draft.getIntValue("voiceNumber"));
        } else if (entity instanceof CarServiceFloorBean) {
            JSONObject services = draft.getJSONObject("services");
            if (services == null) {
                return;
            }
            for (ServiceInfo info : ((CarServiceFloorBean) entity).getServiceInfoList()) {
                // A service without an id, or one the draft does not mention, gets no lookup
                // result and is left alone.
                JSONObject service = info == null || TextUtils.isEmpty(info.serviceItemId) ? null : services.getJSONObject(info.serviceItemId);
                // Only services still at status "0" are refilled, the same rule used when saving.
                if (service != null && "0".equals(info.status)) {
                    if (service.getIntValue("score") > 0) {
                        info.setCommentScoreInt(service.getIntValue("score"));
                    }
                    info.setCommentData(service.getString("content"));
                    info.setVoiceNumber(service.getIntValue("voiceNumber"));
                }
            }
        } else if (entity instanceof TradeCommentFloorBean) {
            TradeCommentFloorBean bean = (TradeCommentFloorBean) entity;
            // Scores go back first because fromScoreDraft opens the tag groups of low scores in
            // showTags. selectTags below then searches those groups, so swapping the two calls
            // would find fewer tags.
            fromScoreDraft(bean.getTradeItemList(), draft.getJSONObject("scores"), false, bean.getTags(), bean.getShowTags());
            bean.setCommentData(draft.getString("content"));
            bean.setVoiceNumber(draft.getIntValue("voiceNumber"));
            selectTags(bean.getShowTags(), bean.getSelectTags(), draft.getJSONArray("tagIds"));
        } else if (entity instanceof InstallCommentFloorBean) {
            InstallCommentFloorBean bean = (InstallCommentFloorBean) entity;
            fromScoreDraft(bean.getInstallItemList(), draft.getJSONObject("scores"), true, bean.getTags(), bean.getShowTags());
            bean.setCommentData(draft.getString("content"));
            bean.setVoiceNumber(draft.getIntValue("voiceNumber"));
            selectTags(bean.getShowTags(), bean.getSelectTags(), draft.getJSONArray("tagIds"));
        } else if (entity instanceof ServicePlusFloorBean) {
            ServicePlusFloorBean bean = (ServicePlusFloorBean) entity;
            // The score is restored only when above 0, as on the product floor.
            if (draft.getIntValue("score") > 0) {
                bean.setCommentScoreInt(draft.getIntValue("score"));
            }
            bean.setCommentData(draft.getString("content"));
            bean.setVoiceNumber(draft.getIntValue("voiceNumber"));
            selectTags(bean.getShowTags(), bean.getSelectTags(), draft.getJSONArray("tagIds"));
        }
    }

    /**
     * Picked media as their file address and suffix.
     */
    private static JSONArray toMediaDraft(List<UploadMedia> medias) {
        JSONArray array = new JSONArray();
        for (UploadMedia media : medias) {
            // A medium without a URI cannot be found again and is not stored.
            if (media.getMediaUri() != null) {
                JSONObject object = new JSONObject();
                // Stored as the URI's string form; fromMediaDraft parses it back with Uri.parse.
                object.put("uri", media.getMediaUri().toString());
                object.put("suffix", media.getMediaSuffix());
                array.add(object);
            }
        }
        return array;
    }

    /**
     * Media whose file is gone are left out. Pictures are uploaded again at submit; a video is
     * marked failed, so its cell offers the retry that uploads it again.
     */
    private static List<UploadMedia> fromMediaDraft(JSONArray array) {
        List<UploadMedia> medias = new ArrayList<>();
        // A floor saved without a medias array yields an empty list.
        if (array == null) {
            return medias;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Uri uri = Uri.parse(object.getString("uri"));
            // The check uses the URI's path as a file path.
            if (!UploadMedia.isAvailable(new File(uri.getPath()))) {
                continue;
            }
            UploadMedia media = new UploadMedia(uri, object.getString("suffix"));
            // Only videos change status; pictures are added as new UploadMedia objects with no
            // further change.
            if (media.MEDIA_SUFFIX == MediaSuffix.VIDEO) {
                media.VIDEO_UPLOAD_STATUS = VideoUploadStatus.FAILED;
            }
            medias.add(media);
        }
        return medias;
    }

    /**
     * The graded items' scores, keyed by id (trade) or key (install).
     */
    private static JSONObject toScoreDraft(List<TradeItem> items, boolean byKey) {
        JSONObject scores = new JSONObject();
        for (TradeItem item : items) {
            // byKey picks the field: key for install items, id for trade items; null items are
            // skipped.
            String itemKey = item == null ? null : (byKey ? item.key : item.id);
            // Only items with a key and a score above 0 are stored, so an empty result means
            // nothing was graded.
            if (!TextUtils.isEmpty(itemKey) && item.score > 0) {
                scores.put(itemKey, item.score);
            }
        }
        return scores;
    }

    /**
     * Gives the items their scores back and shows the tag group of each item graded 1 to 3.
     */
    private static void fromScoreDraft(List<TradeItem> items, JSONObject scores, boolean byKey,
                                       LinkedHashMap<String, ArrayList<TradeTag>> tags,
                                       LinkedHashMap<String, ArrayList<TradeTag>> showTags) {
        if (scores == null) {
            return;
        }
        for (TradeItem item : items) {
            String itemKey = item == null ? null : (byKey ? item.key : item.id);
            // Items missing from the draft read 0 from getIntValue and keep their loaded score.
            if (TextUtils.isEmpty(itemKey) || scores.getIntValue(itemKey) <= 0) {
                continue;
            }
            item.score = scores.getIntValue(itemKey);
            // Example: a stored 2 sets score 2 and opens that item's tag group; a stored 5 sets
            // score 5 and opens none.
            if (item.score <= 3) {
                // If tags has no group for the key, a null group is put; selectTags skips null
                // groups.
                showTags.put(itemKey, tags.get(itemKey));
            }
        }
    }

    private static JSONArray toTagIds(List<TradeTag> selectTags) {
        JSONArray ids = new JSONArray();
        for (TradeTag tag : selectTags) {
            // Tags without an id are left out, since they could not be matched on restore.
            if (tag != null && !TextUtils.isEmpty(tag.id)) {
                ids.add(tag.id);
            }
        }
        return ids;
    }

    /**
     * Picks again the tags with the stored ids, among the groups given.
     */
    private static void selectTags(Map<String, ArrayList<TradeTag>> groups, List<TradeTag> selectTags, JSONArray ids) {
        // A draft without tagIds leaves the picked tags unchanged.
        if (ids == null) {
            return;
        }
        for (ArrayList<TradeTag> group : groups.values()) {
            if (group == null) {
                continue;
            }
            for (TradeTag tag : group) {
                // Matching is by id through the JSON array's contains. A tag already picked is not
                // added twice, and only tags in the given groups can be picked.
                if (tag != null && ids.contains(tag.id) && !selectTags.contains(tag)) {
                    selectTags.add(tag);
                }
            }
        }
    }
}
