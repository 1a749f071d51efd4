/*
 * Converts JSON objects returned by the comment service into entity objects and single values.
 * Each entity parser writes the object back to text and binds it to the target. Four entities use
 * a helper type's getType(), and the rest use the plain class. The value helpers each read one
 * top-level key. The order-goods helpers build one flat row list that mixes product entities with
 * marker rows, BaseOplEntity(2) and BaseOplEntity(4).
 */
package com.jd.lib.evaluatecenter.common;

import com.alibaba.fastjson.JSONArray;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateServiceEntity;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.PubReply;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.engine.entity.ReportReasonEntity;
import com.jd.lib.evaluatecenter.engine.entity.ReportSubmitResult;
import com.jd.lib.evaluatecenter.engine.entity.UploadVideoEntity;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerStatusInfo;
import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplFinishProduct;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the replies of the comment server into entities. Each reply is read from its top level;
 * the entity's field names are the reply's keys.
 */
public final class EvaluateDataParser {

    private EvaluateDataParser() {
    }

    public static EvaluateCenterEntity parseEvaluateCenter(JDJSONObject json) {
        // A null json throws NullPointerException at toJSONString, before any parsing happens.
        return JDJSON.parseObject(json.toJSONString(), new EvaluateCenterEntityType().getType());
    }

    public static EvaluateServiceEntity parseEvaluateService(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), new EvaluateServiceEntityType().getType());
    }

    public static UserAuthentication parseUserAuthentication(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), new UserAuthenticationType().getType());
    }

    public static CommentOfficerStatusInfo parseOfficerStatus(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), new CommentOfficerStatusInfoType().getType());
    }

    public static EvaluateSuccessShopInfo parseSuccessShopInfo(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), EvaluateSuccessShopInfo.class);
    }

    public static QuestionInfo parseQuestionInfo(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), QuestionInfo.class);
    }

    public static ReportReasonEntity parseReportReason(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), ReportReasonEntity.class);
    }

    public static ReportSubmitResult parseReportSubmitResult(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), ReportSubmitResult.class);
    }

    public static PubReply parsePubReply(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), PubReply.class);
    }

    public static UploadVideoEntity parseUploadVideo(JDJSONObject json) {
        return JDJSON.parseObject(json.toJSONString(), UploadVideoEntity.class);
    }

    /**
     * A top-level field as text; "" when it is missing.
     */
    public static String getOptStringField(JDJSONObject json, String key) {
        return json.optString(key, "");
    }

    /**
     * Whether the follow or unfollow asked for went through ("success": true).
     */
    public static boolean isFollowed(JDJSONObject json) {
        // The result is a primitive boolean, so callers never have to handle a null result.
        return json.getBooleanValue("success");
    }

    /**
     * Whether a comment floor was published ("success": true).
     */
    public static boolean parseSuccessResult(JDJSONObject json) {
        // This reads the same key as isFollowed. The two differ only in which reply they are meant
        // for.
        return json.getBooleanValue("success");
    }

    /**
     * Whether a service comment floor was saved ("saveSuccess": true).
     */
    public static boolean parseSaveSuccessResult(JDJSONObject json) {
        return json.getBooleanValue("saveSuccess");
    }

    /**
     * The address of an uploaded picture ("url").
     */
    public static String parseUrl(JDJSONObject json) {
        // This uses getString, not the optString-with-default that getOptStringField uses, so it
        // has no "" fallback.
        return json.getString("url");
    }

    /**
     * The "message" of a file upload reply.
     */
    public static String parseMessage(JSONObjectProxy json) {
        return json.optString("message");
    }

    /**
     * The products of an order still to comment ("wareInfoList").
     */
    public static List<OplProduct> parseOplProducts(JDJSONObject json) {
        // A missing array gives a new empty, modifiable list, so parseOplEntities can always
        // addAll the result.
        JSONArray wares = json.getJSONArray("wareInfoList");
        if (wares == null) {
            return new ArrayList<>();
        }
        // Only the array is written back to text, and each element is bound as an OplProduct.
        return JDJSON.parseArray(wares.toJSONString(), OplProduct.class);
    }

    /**
     * The rows of the order goods page: the products still to comment ("wareInfoList"), then a
     * title and the finished products ("finishWareInfoList") when there are any, then the list
     * bottom. No product at all gives an empty list.
     */
    public static List<BaseOplEntity> parseOplEntities(JDJSONObject json) {
        // For example, 3 pending and 2 finished products give 7 rows: the 3 products,
        // BaseOplEntity(2), the 2 finished products, then BaseOplEntity(4). With 3 pending and
        // none finished, the result is 4 rows with no BaseOplEntity(2).
        List<BaseOplEntity> list = new ArrayList<>();
        list.addAll(parseOplProducts(json));
        JSONArray finished = json.getJSONArray("finishWareInfoList");
        // An empty finished array counts the same as a missing one, so no title row is added above
        // nothing.
        if (finished != null && !finished.isEmpty()) {
            list.add(new BaseOplEntity(2));
            list.addAll(JDJSON.parseArray(finished.toJSONString(), OplFinishProduct.class));
        }
        // At this point the list is non-empty only if some product row exists, because the title
        // row is added only together with finished products.
        if (!list.isEmpty()) {
            list.add(new BaseOplEntity(4));
        }
        return list;
    }
}
