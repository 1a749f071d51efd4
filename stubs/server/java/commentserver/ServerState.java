// The state of the comment server stand-in: orders and their goods, comments, replies, likes, follows,
// questions, answers, reports and uploaded files, all in memory, seeded from seed.json. Every answer is
// computed from this state and the request.
package commentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import static commentserver.Json.*;

public final class ServerState {

    private static final int REPLY_PAGE_SIZE = 10;

    private final JSONObject seed;
    private final JSONObject user;
    private final JSONObject auth;
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Every ware of every order, in seed order; each carries its orderId, venderId and venderName. */
    private final List<JSONObject> wares = new ArrayList<>();
    final Map<String, JSONObject> comments = new LinkedHashMap<>();
    private final Map<String, JSONObject> replies = new HashMap<>();
    /** commentId -> first-level reply ids, newest first. */
    final Map<String, List<String>> firstReplies = new HashMap<>();
    /** first-level replyId -> second-level reply ids, newest first. */
    private final Map<String, List<String>> secondReplies = new HashMap<>();
    /** Ids of the comments and replies the user likes. */
    private final Set<String> liked = new HashSet<>();
    private final Map<String, JSONObject> shops = new LinkedHashMap<>();
    private final List<JSONObject> questions = new ArrayList<>();
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> otherSubmissions = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 2000000;
    String baseUrl;
    private final FloorAnswers floor = new FloorAnswers(this);

    public ServerState() {
        seed = JSON.parseObject(read("/seed.json"));
        user = seed.getJSONObject("user");
        auth = seed.getJSONObject("userAuthentication");
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            orders.put(order.getString("orderId"), order);
            for (Object w : order.getJSONArray("wares")) {
                JSONObject ware = (JSONObject) w;
                ware.put("orderId", order.getString("orderId"));
                ware.put("venderId", order.getString("venderId"));
                ware.put("venderName", order.getString("venderName"));
                wares.add(ware);
            }
        }
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            comments.put(c.getString("commentId"), c);
            firstReplies.put(c.getString("commentId"), new ArrayList<String>());
        }
        // The seed lists replies oldest first; the lists keep the newest first.
        for (Object o : seed.getJSONArray("replies")) {
            JSONObject r = (JSONObject) o;
            String id = r.getString("replyId");
            replies.put(id, r);
            String parent = r.getString("parentId");
            if (isEmpty(parent)) {
                firstReplies.get(r.getString("commentId")).add(0, id);
                secondReplies.put(id, new ArrayList<String>());
            } else {
                secondReplies.get(parent).add(0, id);
            }
        }
        for (Object o : seed.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) o;
            shops.put(shop.getString("shopId"), shop);
        }
        for (Object o : seed.getJSONArray("questions")) {
            questions.add((JSONObject) o);
        }
        // Seeded media files (id -> file beside seed.json), served under /files/ID as uploads are.
        JSONObject seedFiles = seed.getJSONObject("files");
        for (String id : seedFiles == null ? Collections.<String>emptySet() : seedFiles.keySet()) {
            files.put(id, readBytes("/" + seedFiles.getString(id)));
        }
        Properties hosts = new Properties();
        try (InputStream in = ServerState.class.getResourceAsStream("/hosts.properties")) {
            if (in != null) {
                hosts.load(in);
            }
        } catch (Exception ignored) {
            // the default below is used
        }
        baseUrl = "http://" + hosts.getProperty("comment_img_upload_host", hosts.getProperty("comment_host", "localhost:18080"));
    }

    /** The address that upload URLs and file URLs start with, e.g. http://127.0.0.1:PORT (no trailing slash). */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** Stores an uploaded file under the id given (a new one when null); the id serves it back under /files/ID. */
    public synchronized String store(String id, byte[] bytes) {
        String key = isEmpty(id) ? newId() : id;
        files.put(key, bytes);
        return key;
    }

    /** The reports received so far, oldest first. */
    public synchronized List<JSONObject> getReports() {
        return new ArrayList<>(reports);
    }

    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    /** The reply to a function id with its params, or null when the function id is unknown. */
    public synchronized JSONObject answer(String functionId, JSONObject params) {
        if (functionId == null) {
            return null;
        }
        JSONObject p = params == null ? new JSONObject() : params;
        JSONObject a;
        switch (functionId) {
            case "getCommentWareList": a = commentWareList(p); break;
            case "updateCommentAnonymousFlag": a = updateAnonymous(p); break;
            case "getCommentByPin": case "getCommentById": case "getCommentDetail":
                a = commentDetail(findComment(p.getString("commentId"), p.getString("productId"))); break;
            case "incrCommentViewCount": a = incrView(p); break;
            case "getReplyList": case "getReplyListLocation": a = replyList(p, functionId.endsWith("Location")); break;
            case "getSecondReplyList": case "getSecondReplyListLocation":
                a = secondReplyList(p, functionId.endsWith("Location")); break;
            case "pubReply": a = pubReply(p); break;
            case "clickUseful": a = clickUseful(p); break;
            case "getReportReasonList": a = copy(seed.getJSONObject("reportReasons")); break;
            case "submitReportDetail": a = submitReport(p); break;
            case "getUserAuthentication": a = copy(auth); break;
            case "getShopInfo": a = shopInfo(p.getString("sku")); break;
            case "followShop": a = followShop(p); break;
            case "getQuestionInfo": a = questionInfo(p); break;
            case "publishAnswer": a = publishAnswer(p); break;
            case "getOrderAllCommentWareList": a = orderWares(p.getString("orderId")); break;
            case "commentConfig": a = obj("commentRuleUrl", center().getString("commentRuleUrl")); break;
            case "serviceEvaluateList": a = serviceEvaluateList(p); break;
            case "getCommentOfficerPersonalInfo": a = copy(seed.getJSONObject("officerInfo")); break;
            case "getCommentOfficerStatusInfo": a = copy(seed.getJSONObject("officerStatus")); break;
            case "getShaidanUploadUrl": case "upload": a = floor.uploadPicture(p); break;
            case "getUploadVideoUrl": {
                // The video is stored under its id, which the comment's media then names.
                String videoId = newId();
                a = obj("uploadUrl", baseUrl + "/upload?id=" + videoId, "videoId", videoId);
                break;
            }
            case "pubComment": a = floor.pubComment(p); break;
            case "pubAdditionComment": a = floor.pubAdditionComment(p); break;
            case "getUserCommentInfo": a = floor.userCommentInfo(p); break;
            case "commentEditInfo": a = floor.commentEditInfo(p); break;
            case "tradeComment": case "pubCarServiceCommentInfo":
                otherSubmissions.add(obj("functionId", functionId, "params", p));
                a = obj("success", true);
                break;
            case "saveInstallComment":
                otherSubmissions.add(obj("functionId", functionId, "params", p));
                a = obj("saveSuccess", true);
                break;
            case "publishBookComment": a = floor.publishBookComment(p); break;
            default: return null;
        }
        if (!a.containsKey("code")) {
            a.put("code", "0");
        }
        return a;
    }

    // ---- comment center lists ----

    private JSONObject commentWareList(JSONObject p) {
        String status = p.getString("status");
        int pageSize = Math.max(1, toInt(p.getString("pageSize"), 10));
        int page = Math.max(1, toInt(p.getString("pageIndex"), 1));
        List<JSONObject> selected = new ArrayList<>();
        List<JSONObject> commented = new ArrayList<>();
        int waiting = 0;
        for (JSONObject ware : wares) {
            JSONObject c = commentOf(ware);
            if (c == null) {
                waiting++;
                if ("1".equals(status)) {
                    selected.add(ware);
                }
            } else {
                commented.add(ware);
            }
        }
        // Commented goods: the newest comment first.
        Collections.sort(commented, (x, y) -> commentOf(y).getString("commentTime").compareTo(commentOf(x).getString("commentTime")));
        for (JSONObject ware : commented) {
            // "2" = commented but still without pictures; "3" = every commented ware.
            if ("3".equals(status) || ("2".equals(status) && pictures(commentOf(ware)).isEmpty())) {
                selected.add(ware);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject ware : page(selected, page, pageSize)) {
            list.add(commentWare(ware));
        }
        JSONObject c = center();
        JSONObject a = copy(c);
        a.remove("commentButtonText");
        a.remove("serviceOrAfterStatus");
        a.put("commentWareListInfo", obj("maxPage", String.valueOf(maxPage(selected.size(), pageSize)),
                "page", String.valueOf(page), "wait4CommentCount", String.valueOf(waiting),
                "commentFinishedCount", String.valueOf(commented.size()),
                "commentButtonText", c.getString("commentButtonText"), "serviceOrAfterStatus", c.getString("serviceOrAfterStatus"),
                "commentWareList", list));
        return a;
    }

    /** A ware as the lists show it, with its comment state. */
    JSONObject commentWare(JSONObject ware) {
        String wareId = ware.getString("wareId");
        JSONObject c = commentOf(ware);
        // Per ware from the seed: the jump type, reward, car service, service comment and bean counts.
        String text = str(ware, "textJingBean", "10");
        String pic = str(ware, "picJingBean", "10");
        String both = String.valueOf(toInt(text, 0) + toInt(pic, 0));
        JSONObject w = obj("wareId", wareId, "wname", ware.getString("wname"), "imageurl", ware.getString("imageurl"),
                "orderId", ware.getString("orderId"), "categoryList", ware.getJSONArray("categoryList"),
                "wareJumpType", str(ware, "wareJumpType", "1"), "wareJumpUrl", "https://m.example.com/ware/" + wareId + ".html",
                "commentRewardStatus", str(ware, "commentRewardStatus", "0"), "awardFlag", "0",
                "carServiceStatus", ware.getBooleanValue("carServiceStatus"), "serviceCommentStatus", serviceStatus(ware),
                "picJingBean", pic, "jingBeanCounts", JSONArray.parseArray("[\"" + both + "\",\"" + pic + "\"]"),
                "commentOfficerText", "", "commentOfficerImg", "");
        if (c == null) {
            w.putAll(obj("commentGuid", "", "voucherStatus", "0", "voucherStatusName", "Comment",
                    "jingBeanOrAuditStatus", "Comment with photos to earn " + both + " beans", "jingBeanOrDeadDays", "30",
                    "jingBeanCommentMessage", "Comment with photos to earn " + both + " beans", "textJingBean", text));
        } else {
            boolean withPictures = !pictures(c).isEmpty();
            boolean after = c.getJSONObject("afterComment") != null;
            w.putAll(obj("commentGuid", c.getString("commentId"), "anonymousFlag", c.getString("anonymousFlag"),
                    "commentSore", c.getString("score"), "commentContent", c.getString("content"),
                    "voucherStatus", withPictures ? "2" : "1", "voucherStatusName", withPictures ? "View" : "Add photos",
                    "jingBeanOrAuditStatus", "", "jingBeanCommentMessage", withPictures ? "" : "Add photos to earn " + pic + " beans",
                    "hasAfterCommentStatus", after ? "0" : "1", "afterCommentStatus", after ? "1" : "0",
                    "afterCommentMessage", "Add a follow-up"));
        }
        return w;
    }

    /** "0" while the seed marks the ware's service comment as open and its order's service floors are not all submitted. */
    String serviceStatus(JSONObject ware) {
        return "0".equals(ware.getString("serviceCommentStatus")) && !floor.servicesDone(ware.getString("orderId")) ? "0" : "1";
    }

    private JSONObject orderWares(String orderId) {
        JSONArray waiting = new JSONArray();
        JSONArray finished = new JSONArray();
        for (JSONObject ware : wares) {
            if (ware.getString("orderId").equals(orderId)) {
                // A commented ware still without pictures or without a follow-up stays among the rows with buttons.
                JSONObject c = commentOf(ware);
                boolean done = c != null && !pictures(c).isEmpty() && c.getJSONObject("afterComment") != null;
                (done ? finished : waiting).add(commentWare(ware));
            }
        }
        return obj("orderId", orderId, "wareInfoList", waiting, "finishWareInfoList", finished);
    }

    private JSONObject serviceEvaluateList(JSONObject p) {
        int num = Math.max(1, toInt(p.getString("num"), 10));
        int page = Math.max(1, toInt(p.getString("offset"), 1));
        List<JSONObject> all = new ArrayList<>(orders.values());
        JSONArray list = new JSONArray();
        for (JSONObject order : page(all, page, num)) {
            JSONArray items = new JSONArray();
            for (Object w : order.getJSONArray("wares")) {
                JSONObject ware = (JSONObject) w;
                items.add(obj("wareId", ware.getString("wareId"), "wname", ware.getString("wname"),
                        "picUrl", ware.getString("imageurl"), "largePicUrl", ware.getString("imageurl")));
            }
            list.add(obj("orderId", order.getString("orderId"), "isVirualOrder", false, "jingBeanIncome", "5",
                    "serviceVenderShopInfo", obj("canGoToShop", true, "venderName", order.getString("venderName"),
                            "venderId", toLong(order.getString("venderId"))),
                    "serviceWareInfoList", items));
        }
        return obj("page", String.valueOf(page), "maxPage", String.valueOf(maxPage(all.size(), num)),
                "totalCount", String.valueOf(all.size()), "serviceEvaluateList", list);
    }

    private JSONObject updateAnonymous(JSONObject p) {
        JSONObject c = comments.get(p.getString("commentId"));
        if (c == null) {
            return obj("code", "0", "resultCode", "1", "updateFailMessage", "No such comment");
        }
        String flag = p.getString("anonymousFlag");
        if (!"0".equals(flag) && !"1".equals(flag)) {
            flag = "1".equals(c.getString("anonymousFlag")) ? "0" : "1";
        }
        c.put("anonymousFlag", flag);
        return obj("code", "0", "resultCode", "0", "anonymousFlag", flag, "commentId", c.getString("commentId"));
    }

    // ---- comment detail and replies ----

    JSONObject commentDetail(JSONObject c) {
        if (c == null) {
            return obj("isCloseCommentReply", "0", "message", "No such comment");
        }
        String id = c.getString("commentId");
        // A comment without userNickName is the served user's (seeded or published through pubComment).
        String nick = str(c, "userNickName", user.getString("userNickName"));
        boolean own = nick.equals(user.getString("userNickName"));
        JSONObject ware = ware(own ? c.getString("orderId") : null, c.getString("wareId"));
        JSONArray pics = servedMedia(c);
        boolean anonymous = "1".equals(c.getString("anonymousFlag"));
        JSONObject info = obj("commentId", id, "replyCount", String.valueOf(replyCount(id)),
                "haveLiked", liked.contains(id) ? "1" : "0", "usefulCount", str(c, "usefulCount", "0"), "ownerStatus", own ? "1" : "0",
                "orderId", c.getString("orderId"), "productId", c.getString("wareId"),
                "userImgURL", own ? user.getString("userImgURL") : "/files/user.png",
                "userNickName", anonymous ? mask(nick) : nick,
                "userLevel", own ? user.getString("userLevel") : "50", "isShowUserLevel", user.getString("isShowUserLevel"),
                "ugcUserId", own ? user.getString("pin") : nick, "plusAvailable", own ? user.getString("plusAvailable") : "0",
                "plusLogoId", own ? user.getString("plusLogoId") : "", "plusAddress", own ? user.getString("plusAddress") : "",
                "commentOfficerStatus", "1", "commentOfficerImg", "/files/officer.png",
                "commentOfficerUserImgSwitch", "1", "carTagInfo", "", "markingList", new JSONArray(),
                "skinInfoMap", obj("skinFlag", "0", "skinIconId", "", "skinOpenApp", ""),
                "commentTime", c.getString("commentTime"), "score", c.getString("score"), "content", str(c, "content", ""),
                "noCommentMessage", "No text in this comment", "pictureInfoList", pics,
                "wareAttribute", str(c, "wareAttribute", ""), "viewCount", str(c, "viewCount", "0"), "isSupportReport", "1");
        JSONObject after = c.getJSONObject("afterComment");
        if (after != null) {
            JSONObject a = copy(after);
            a.put("pictureInfoList", servedMedia(after));
            info.put("afterComment", a);
        }
        JSONObject wareInfo = ware == null ? null : obj("wareId", ware.getString("wareId"), "wname", ware.getString("wname"),
                "imageurl", ware.getString("imageurl"), "wareJumpType", str(ware, "wareJumpType", "1"),
                "wareJumpUrl", "https://m.example.com/ware/" + ware.getString("wareId") + ".html");
        String service = ware == null || !own ? "1" : serviceStatus(ware);
        return obj("isCloseCommentReply", "1".equals(c.getString("closeReply")) ? "1" : "0", "commentInfo", info,
                "wareInfo", wareInfo,
                "commentVoucherInfo", obj("serviceCommentVoucher", service, "serviceCommentText", "0".equals(service) ? "Rate the service" : "",
                        "afterCommentVoucher", after == null ? "0" : "1", "afterCommentText", after == null ? "Add a follow-up" : ""),
                "shareInfo", obj("share", true, "commentShareUrl", "https://m.example.com/comment/" + id + ".html",
                        "imgUrl", pics.isEmpty() ? (ware == null ? "" : ware.getString("imageurl")) : pics.getJSONObject(0).getString("picURL"),
                        "text", str(c, "content", "")));
    }

    private JSONObject incrView(JSONObject p) {
        JSONObject c = comments.get(p.getString("commentGuid"));
        if (c == null) {
            return obj("resultCode", "1", "message", "No such comment");
        }
        c.put("viewCount", String.valueOf(toInt(c.getString("viewCount"), 0) + 1));
        return obj("resultCode", "0", "viewCount", c.getString("viewCount"));
    }

    private JSONObject replyList(JSONObject p, boolean location) {
        List<String> ids = firstReplies.get(p.getString("commentId"));
        if (ids == null) {
            ids = new ArrayList<>();
        }
        int page = Math.max(1, toInt(p.getString("offset"), 1));
        if (location) {
            JSONObject target = replies.get(p.getString("replyId"));
            String firstId = target == null ? null : (isEmpty(target.getString("parentId")) ? target.getString("replyId") : target.getString("parentId"));
            page = ids.indexOf(firstId) < 0 ? 1 : ids.indexOf(firstId) / REPLY_PAGE_SIZE + 1;
        }
        JSONArray list = new JSONArray();
        for (String id : page(ids, page, REPLY_PAGE_SIZE)) {
            list.add(firstItem(replies.get(id)));
        }
        return obj("page", String.valueOf(page), "maxPage", String.valueOf(maxPage(ids.size(), REPLY_PAGE_SIZE)),
                "replyCount", String.valueOf(ids.size()), "replyPrompt", ids.isEmpty() ? "No replies yet, be the first" : "",
                "replyInfoList", list);
    }

    private JSONObject secondReplyList(JSONObject p, boolean location) {
        String commentId = p.getString("commentId");
        String parentId = location ? p.getString("parentId") : p.getString("replyId");
        JSONObject parent = replies.get(parentId);
        List<String> ids = secondReplies.get(parentId);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        int page = Math.max(1, toInt(p.getString("offset"), 1));
        if (location) {
            int index = ids.indexOf(p.getString("replyId"));
            page = index < 0 ? 1 : index / REPLY_PAGE_SIZE + 1;
        }
        JSONArray list = new JSONArray();
        for (String id : page(ids, page, REPLY_PAGE_SIZE)) {
            list.add(secondItem(replies.get(id)));
        }
        JSONObject c = comments.get(commentId != null ? commentId : parent == null ? null : parent.getString("commentId"));
        JSONObject commentInfo = c == null ? null : obj("commentId", c.getString("commentId"),
                "commentData", str(c, "content", ""), "commentIcon", user.getString("userImgURL"));
        return obj("page", String.valueOf(page), "maxPage", String.valueOf(maxPage(ids.size(), REPLY_PAGE_SIZE)),
                "replyCount", String.valueOf(ids.size()), "commentInfo", commentInfo,
                "replyInfo", parent == null ? null : firstItem(parent), "secondReplyList", list);
    }

    private JSONObject firstItem(JSONObject r) {
        JSONObject item = replyItem(r);
        List<String> second = secondReplies.get(r.getString("replyId"));
        JSONArray preview = new JSONArray();
        for (String id : second.subList(0, Math.min(2, second.size()))) {
            preview.add(secondItem(replies.get(id)));
        }
        item.put("parentNickName", "");
        item.put("replyCount", String.valueOf(second.size()));
        item.put("viewSecendReplies", second.size() > 2 ? "View all " + second.size() + " replies" : "");
        item.put("secondReplyList", preview);
        return item;
    }

    private JSONObject secondItem(JSONObject r) {
        JSONObject item = replyItem(r);
        item.put("replyedRecordId", r.getString("parentId"));
        item.put("replyTo", str(r, "replyTo", ""));
        return item;
    }

    private JSONObject replyItem(JSONObject r) {
        String nick = r.getString("userNickName");
        boolean own = nick.equals(user.getString("userNickName"));
        return obj("replyId", r.getString("replyId"), "replyData", r.getString("replyData"), "replyDate", r.getString("replyDate"),
                "userNickName", nick, "userImgURL", own ? user.getString("userImgURL") : "/files/user.png",
                "userLevel", own ? user.getString("userLevel") : "50", "isShowUserLevel", "1",
                "plusAvailable", own ? user.getString("plusAvailable") : "0", "plusLogoId", own ? user.getString("plusLogoId") : "",
                "plusAddress", own ? user.getString("plusAddress") : "", "ownerStatus", own ? "1" : "0",
                "praiseCount", str(r, "praiseCount", "0"), "isLiked", liked.contains(r.getString("replyId")) ? "1" : "0",
                "isShopReply", r.getBooleanValue("isShopReply"));
    }

    private JSONObject pubReply(JSONObject p) {
        String code = str(auth, "resultCode", "0");
        if ("1".equals(code) || "2".equals(code)) {
            return obj("result", "99", "message", "1".equals(code) ? auth.getString("riskUserText") : auth.getString("bindPhoneText"),
                    "userAuthenticationInfo", copy(auth));
        }
        JSONObject c = comments.get(p.getString("commentId"));
        if (c == null) {
            return obj("result", "1", "message", "No such comment");
        }
        if ("1".equals(c.getString("closeReply"))) {
            return obj("result", "2", "message", "Replies are closed for this comment");
        }
        String data = p.getString("replyData");
        if (isEmpty(data) || data.trim().isEmpty()) {
            return obj("result", "3", "message", "Write something first");
        }
        // A reply named by targetId (else by replyedRecordId) of this comment makes it a second-level reply,
        // under that reply or under its first-level parent, addressed to the target's author.
        JSONObject target = replyOf(c, p.getString("targetId"));
        target = target != null ? target : replyOf(c, p.getString("replyedRecordId"));
        JSONObject parent = target == null || isEmpty(target.getString("parentId")) ? target : replies.get(target.getString("parentId"));
        String id = newId();
        JSONObject r = obj("replyId", id, "commentId", c.getString("commentId"), "replyData", data, "replyDate", now(),
                "userNickName", user.getString("userNickName"), "praiseCount", "0");
        replies.put(id, r);
        if (parent == null) {
            firstReplies.get(c.getString("commentId")).add(0, id);
            secondReplies.put(id, new ArrayList<String>());
        } else {
            r.put("parentId", parent.getString("replyId"));
            if (target != parent) {
                r.put("replyTo", target.getString("userNickName"));
            }
            secondReplies.get(parent.getString("replyId")).add(0, id);
        }
        return obj("result", "0", "message", "Reply posted", "isShowReplyInfo", "1",
                "replyedRecordId", parent == null ? "0" : parent.getString("replyId"), "replyId", id, "replyData", data,
                "replyDate", r.getString("replyDate"), "replyTo", str(r, "replyTo", ""), "userNickName", user.getString("userNickName"),
                "userImgURL", user.getString("userImgURL"), "plusAvailable", user.getString("plusAvailable"),
                "plusLogoId", user.getString("plusLogoId"), "userAuthenticationInfo", copy(auth));
    }

    private JSONObject clickUseful(JSONObject p) {
        String id = p.getString("commentId");
        JSONObject c = comments.get(id);
        JSONObject r = c == null ? replies.get(id) : null;
        if (c == null && r == null) {
            return obj("result", "2", "message", "Nothing to like");
        }
        String key = c != null ? "usefulCount" : "praiseCount";
        JSONObject target = c != null ? c : r;
        int count = toInt(target.getString(key), 0);
        // type "1" takes a like back (the screens send it when the item is already liked)
        if (!"1".equals(p.getString("type"))) {
            if (liked.add(id)) {
                count++;
            }
        } else if (liked.remove(id)) {
            count = Math.max(0, count - 1);
        }
        target.put(key, String.valueOf(count));
        String now = liked.contains(id) ? "1" : "0";
        return obj("result", now, "isLiked", now, "haveLiked", now, key, String.valueOf(count), "id", id);
    }

    private JSONObject submitReport(JSONObject p) {
        boolean known = false;
        for (Object o : seed.getJSONObject("reportReasons").getJSONArray("reasonList")) {
            known |= ((JSONObject) o).getString("reasonId").equals(p.getString("reasonId"));
        }
        if (!known) {
            // "9": the report page's code for a parameter fault
            return obj("result", obj("resultCode", "9", "resultMessage", "Choose a reason"));
        }
        reports.add(obj("reportId", newId(), "commentGuid", p.getString("commentGuid"), "systemId", p.getString("systemId"),
                "reasonId", p.getString("reasonId"), "content", p.getString("content"), "time", now()));
        return obj("result", obj("resultCode", "0", "resultMessage", "Report received, thank you"));
    }

    // ---- success page: shop, question ----

    private JSONObject shopInfo(String sku) {
        if (shops.isEmpty()) {
            return new JSONObject();
        }
        JSONObject shop = shops.values().iterator().next();
        for (JSONObject s : shops.values()) {
            if (s.getJSONArray("skus").contains(sku)) {
                shop = s;
            }
        }
        JSONObject a = copy(shop);
        a.remove("skus");
        return a;
    }

    private JSONObject followShop(JSONObject p) {
        JSONObject shop = shops.get(p.getString("shopId"));
        if (shop == null) {
            return obj("success", false, "message", "No such shop");
        }
        boolean follow = p.containsKey("follow") ? p.getBooleanValue("follow") : !shop.getBooleanValue("followed");
        if (follow != shop.getBooleanValue("followed")) {
            shop.put("followed", follow);
            shop.put("followCount", Math.max(0, shop.getIntValue("followCount") + (follow ? 1 : -1)));
        }
        return obj("success", true, "followed", follow, "followCount", shop.getIntValue("followCount"));
    }

    private JSONObject questionInfo(JSONObject p) {
        List<JSONObject> forProduct = new ArrayList<>();
        for (JSONObject q : questions) {
            if (q.getString("productId").equals(p.getString("productId"))) {
                forProduct.add(q);
            }
        }
        if (forProduct.isEmpty()) {
            return new JSONObject();
        }
        int index = 0;
        for (int i = 0; i < forProduct.size(); i++) {
            if (forProduct.get(i).getString("questionId").equals(p.getString("questionId"))) {
                index = (i + 1) % forProduct.size();
            }
        }
        return copy(forProduct.get(index));
    }

    private JSONObject publishAnswer(JSONObject p) {
        for (JSONObject q : questions) {
            if (q.getString("questionId").equals(p.getString("questionId"))) {
                String id = newId();
                answers.add(obj("answerId", id, "questionId", p.getString("questionId"), "productId", p.getString("productId"),
                        "content", p.getString("content"), "anonymous", p.getString("anonymous"), "time", now()));
                return obj("resultCode", "0", "answerId", id, "message", "Answer posted");
            }
        }
        return obj("resultCode", "1", "message", "No such question");
    }

    // ---- lookups and helpers ----

    JSONObject center() {
        return seed.getJSONObject("center");
    }

    JSONObject ware(String orderId, String wareId) {
        for (JSONObject ware : wares) {
            if (ware.getString("wareId").equals(wareId) && (isEmpty(orderId) || ware.getString("orderId").equals(orderId))) {
                return ware;
            }
        }
        return null;
    }

    JSONObject commentOf(JSONObject ware) {
        for (JSONObject c : comments.values()) {
            if (c.getString("wareId").equals(ware.getString("wareId")) && c.getString("orderId").equals(ware.getString("orderId"))) {
                return c;
            }
        }
        return null;
    }

    private JSONObject findComment(String commentId, String productId) {
        JSONObject c = commentId == null ? null : comments.get(commentId);
        if (c == null && productId != null) {
            for (JSONObject each : comments.values()) {
                if (productId.equals(each.getString("wareId"))) {
                    return each;
                }
            }
        }
        return c;
    }

    /** The media of a comment or follow-up; a video whose id names a stored file is named by that file's URL. */
    private JSONArray servedMedia(JSONObject holder) {
        JSONArray out = pictures(holder);
        for (int i = 0; i < out.size(); i++) {
            JSONObject m = out.getJSONObject(i);
            if ("2".equals(m.getString("mediaType")) && files.containsKey(m.getString("mediaId"))) {
                m.put("mediaId", baseUrl + "/files/" + m.getString("mediaId"));
            }
        }
        return out;
    }

    private JSONObject replyOf(JSONObject comment, String replyId) {
        JSONObject r = replyId == null ? null : replies.get(replyId);
        return r != null && r.getString("commentId").equals(comment.getString("commentId")) ? r : null;
    }

    private int replyCount(String commentId) {
        int n = 0;
        for (String id : firstReplies.get(commentId)) {
            n += 1 + secondReplies.get(id).size();
        }
        return n;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

}
