package commentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;

import static commentserver.Json.*;

/**
 * The comment floor's requests of the comment server stand-in (publish, follow-up, edit info, uploads),
 * answered from and written into the {@link ServerState} (called under its lock).
 */
final class FloorAnswers {

    private final ServerState s;

    FloorAnswers(ServerState s) {
        this.s = s;
    }

    JSONObject pubComment(JSONObject p) {
        JSONObject ware = s.ware(p.getString("orderId"), p.getString("productId"));
        if (ware == null) {
            return obj("success", false, "result", "1", "resultCode", "1", "message", "No such ware in this order");
        }
        JSONObject c = s.commentOf(ware);
        JSONArray media = media(p.getJSONArray("pictureInfoList"), p.getJSONArray("videoInfoList"));
        // The ware's own bean counts (seed textJingBean/picJingBean): text for a new comment, pictures for its first ones.
        int beans = (c == null ? toInt(str(ware, "textJingBean", "10"), 0) : 0)
                + (!media.isEmpty() && (c == null || pictures(c).isEmpty()) ? toInt(str(ware, "picJingBean", "10"), 0) : 0);
        if (c == null) {
            c = obj("commentId", s.newId(), "orderId", ware.getString("orderId"), "wareId", ware.getString("wareId"),
                    "score", str(p, "commentScore", "5"), "anonymousFlag", "1".equals(p.getString("anonymousFlag")) ? "1" : "0",
                    "usefulCount", "0", "viewCount", "0", "commentTime", now(), "wareAttribute", "",
                    "content", str(p, "commentData", ""), "pictureInfoList", media);
            s.comments.put(c.getString("commentId"), c);
            s.firstReplies.put(c.getString("commentId"), new ArrayList<String>());
        } else {
            // Commenting an already commented ware adds to it (pictures, new text).
            JSONArray all = pictures(c);
            all.addAll(media);
            c.put("pictureInfoList", all);
            if (!isEmpty(p.getString("commentData"))) {
                c.put("content", p.getString("commentData"));
            }
        }
        boolean withPictures = !pictures(c).isEmpty();
        return obj("success", true, "result", "0", "resultCode", "0", "message", "Comment posted",
                "estJingBeanCount", beans, "isShowQuestionInfoOrShopInfo", "0",
                "commentSuccessInfo", obj("commentSuccessMainText", "Comment posted"), "commentId", c.getString("commentId"),
                "commentGuid", c.getString("commentId"), "orderId", c.getString("orderId"), "productId", c.getString("wareId"),
                "voucherStatus", withPictures ? "2" : "1", "jingBean", String.valueOf(beans),
                "jingBeanMessage", "You earned " + beans + " beans",
                "anonymousFlag", c.getString("anonymousFlag"), "commentScore", c.getString("score"), "commentData", c.getString("content"));
    }

    JSONObject pubAdditionComment(JSONObject p) {
        JSONObject ware = s.ware(p.getString("orderId"), p.getString("productId"));
        JSONObject c = ware == null ? null : s.commentOf(ware);
        if (c == null) {
            return obj("success", false, "result", "1", "resultCode", "1", "message", "Comment on this ware first");
        }
        if (c.getJSONObject("afterComment") != null) {
            return obj("success", false, "result", "2", "resultCode", "2", "message", "A follow-up was already added");
        }
        c.put("afterComment", obj("createTime", now(), "timeText", "Today", "content", str(p, "commentData", ""),
                "pictureInfoList", media(p.getJSONArray("pictureInfoList"), p.getJSONArray("videoInfoList"))));
        return obj("success", true, "result", "0", "resultCode", "0", "estJingBeanCount", 0, "message", "Follow-up posted", "commentId", c.getString("commentId"),
                "commentGuid", c.getString("commentId"), "orderId", c.getString("orderId"), "productId", c.getString("wareId"));
    }

    JSONObject userCommentInfo(JSONObject p) {
        JSONObject ware = s.ware(p.getString("orderId"), p.getString("sku"));
        if (ware == null) {
            return obj("code", "1", "message", "No such ware in this order");
        }
        JSONObject w = s.commentWare(ware);
        JSONObject a = copy(w);
        a.put("wareInfo", w);
        return a;
    }

    JSONObject commentEditInfo(JSONObject p) {
        JSONObject ware = s.ware(p.getString("orderId"), p.getString("sku"));
        if (ware == null) {
            return obj("code", "1", "message", "No such ware in this order");
        }
        JSONObject c = s.commentOf(ware);
        JSONObject after = c == null ? null : c.getJSONObject("afterComment");
        boolean withPictures = c != null && !pictures(c).isEmpty();
        JSONObject score = obj("imageurl", ware.getString("imageurl"), "evaluateText", ware.getString("wname"),
                "starStatus", "0", "starsTextList", JSONArray.parseArray("[\"Very bad\",\"Bad\",\"Fair\",\"Good\",\"Very good\"]"));
        // The minimum text length and the star tags (score -> tags) are the ware's, from the seed.
        String min = str(ware, "minContentLength", "0");
        JSONObject tags = ware.getJSONObject("commentTags");
        JSONObject text = obj("minContentLength", min, "maxContentLength", "500", "editPageWord", "Tell others about it",
                "voiceSwitch", "1", "guideMessage", "0".equals(min) ? "Say what you liked" : "Write " + min + " characters or more");
        JSONObject picture = obj("guideMessage", "Add photos to earn " + str(ware, "picJingBean", "10") + " beans", "afterCommentDiscussion", "0");
        JSONObject commentInfo = c == null ? null : obj("commentScore", c.getString("score"), "commentData", str(c, "content", ""),
                "anonymousFlag", c.getString("anonymousFlag"), "pictureInfoList", pictures(c),
                "afterComment", after == null ? null : obj("commentScore", "", "commentData", str(after, "content", ""),
                        "pictureInfoList", pictures(after)));
        JSONObject a = obj("orderId", ware.getString("orderId"),
                "productCommentFloor", obj("voucherStatus", c == null ? "0" : (withPictures ? "2" : "1"),
                        "categoryList", ware.getString("categoryList"), "isServicePlus", tags == null ? "0" : "1", "defaultIsNotAnonymous", false,
                        "textJingBeanMessage", "Comment to earn " + str(ware, "textJingBean", "10") + " beans", "productAndScoreInfo", score,
                        "textFieldInfo", text, "pictureFieldInfo", picture, "commentInfo", commentInfo, "commentTags", tags));
        // The reward banner only for a ware with a comment reward (seed "commentRewardStatus" "1").
        if ("1".equals(ware.getString("commentRewardStatus"))) {
            a.put("commentRewardFloor", obj("bannerInfo", obj("bannerImage", "", "bannerMessage", "Share photos, get a gift"),
                    "commentRewardInfo", obj("title", "Gift for sharing", "content", "Comment with 3 photos to get <b>20</b> beans")));
        }
        if (c != null) {
            a.put("afterCommentFloor", obj("status", after == null ? "0" : "1", "productAndScoreInfo", score,
                    "textFieldInfo", text, "pictureFieldInfo", picture, "commentInfo", commentInfo));
        }
        // The order's service floors (seed "serviceFloors"): a floor is done ("status" "1") once
        // otherSubmissions holds that order's submission of it. The car service floor only for a
        // ware with "carServiceStatus".
        JSONObject services = s.orders.get(ware.getString("orderId")).getJSONObject("serviceFloors");
        if (services != null) {
            for (String key : services.keySet()) {
                if (key.equals("carServiceFloor") && !ware.getBooleanValue("carServiceStatus")) {
                    continue;
                }
                JSONObject floor = copy(services.getJSONObject(key));
                String done = submitted(ware.getString("orderId"), key) ? "1" : "0";
                JSONArray serviceInfos = floor.getJSONArray("serviceInfoList");
                for (int i = 0; serviceInfos != null && i < serviceInfos.size(); i++) {
                    serviceInfos.getJSONObject(i).put("status", done);
                }
                if (serviceInfos == null) {
                    floor.put("status", done);
                }
                a.put(key, floor);
            }
        }
        a.put("business", p.getString("business"));
        a.put("qrType", p.getString("qrType"));
        return a;
    }

    /** Whether every service floor of the order is submitted. */
    boolean servicesDone(String orderId) {
        JSONObject services = s.orders.get(orderId).getJSONObject("serviceFloors");
        if (services != null) {
            for (String key : services.keySet()) {
                if (!submitted(orderId, key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether otherSubmissions holds the order's submission of the service floor (its seed key). */
    private boolean submitted(String orderId, String floorKey) {
        String functionId = floorKey.equals("tradeCommentFloor") ? "tradeComment"
                : floorKey.equals("carServiceFloor") ? "pubCarServiceCommentInfo" : "saveInstallComment";
        for (JSONObject o : s.otherSubmissions) {
            JSONObject p = o.getJSONObject("params");
            JSONArray cars = p.getJSONArray("carServiceCommentList");
            String id = cars != null && !cars.isEmpty() ? cars.getJSONObject(0).getString("orderId") : p.getString("orderId");
            if (functionId.equals(o.getString("functionId")) && orderId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    JSONObject publishBookComment(JSONObject p) {
        if (isEmpty(p.getString("content"))) {
            return obj("result", obj("resultCode", "1", "resultMessage", "Write something first"));
        }
        s.otherSubmissions.add(obj("functionId", "publishBookComment", "params", p));
        return obj("result", obj("resultCode", "0", "resultMessage", "Comment posted"));
    }

    JSONObject uploadPicture(JSONObject p) {
        String data = p.getString("imgData");
        if (isEmpty(data)) {
            return obj("url", s.baseUrl + "/upload", "uploadUrl", s.baseUrl + "/upload");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException notBase64) {
            bytes = data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return obj("url", s.baseUrl + "/files/" + s.store(null, bytes), "uploadUrl", s.baseUrl + "/upload");
    }
}
