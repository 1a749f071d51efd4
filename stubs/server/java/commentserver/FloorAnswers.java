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
            return obj("success", false, "resultCode", "1", "message", "No such ware in this order");
        }
        JSONObject c = s.commentOf(ware);
        JSONArray media = media(p.getJSONArray("pictureInfoList"), p.getJSONArray("videoInfoList"));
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
        return obj("success", true, "resultCode", "0", "message", "Comment posted", "commentId", c.getString("commentId"),
                "commentGuid", c.getString("commentId"), "orderId", c.getString("orderId"), "productId", c.getString("wareId"),
                "voucherStatus", withPictures ? "2" : "1", "jingBean", withPictures ? "20" : "10",
                "jingBeanMessage", "You earned " + (withPictures ? "20" : "10") + " beans",
                "anonymousFlag", c.getString("anonymousFlag"), "commentScore", c.getString("score"), "commentData", c.getString("content"));
    }

    JSONObject pubAdditionComment(JSONObject p) {
        JSONObject ware = s.ware(p.getString("orderId"), p.getString("productId"));
        JSONObject c = ware == null ? null : s.commentOf(ware);
        if (c == null) {
            return obj("success", false, "resultCode", "1", "message", "Comment on this ware first");
        }
        if (c.getJSONObject("afterComment") != null) {
            return obj("success", false, "resultCode", "2", "message", "A follow-up was already added");
        }
        c.put("afterComment", obj("createTime", now(), "timeText", "Today", "content", str(p, "commentData", ""),
                "pictureInfoList", media(p.getJSONArray("pictureInfoList"), p.getJSONArray("videoInfoList"))));
        return obj("success", true, "resultCode", "0", "message", "Follow-up posted", "commentId", c.getString("commentId"),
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
        JSONObject w = s.commentWare(ware);
        JSONObject c = s.commentOf(ware);
        JSONObject detail = c == null ? null : s.commentDetail(c).getJSONObject("commentInfo");
        return obj("orderId", ware.getString("orderId"), "wareInfo", w, "voucherStatus", w.getString("voucherStatus"),
                "commentInfo", detail, "afterComment", detail == null ? null : detail.getJSONObject("afterComment"),
                "commentRuleUrl", s.center().getString("commentRuleUrl"), "business", p.getString("business"),
                "qrType", p.getString("qrType"), "uploadUrl", s.baseUrl + "/upload");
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
        return obj("url", s.baseUrl + "/files/" + s.store(bytes), "uploadUrl", s.baseUrl + "/upload");
    }
}
