/*
 * Holds one ware's comment state parsed from JSON, and builds a list of these from a JSON array.
 * The JSON constructor reads its fields with opt calls, so missing keys give defaults rather than
 * errors. The three tip fields, the brand-story field and the voice switch are not read there and
 * stay null unless set directly.
 */
package com.jd.lib.evaluatecenter.entity;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;

import org.json.JSONException;

public class CommentWareInfo {
    public String wareId;
    public String wname;
    public String imageurl;
    public String voucherStatus;//"1":没有卡券;"0":有卡券
    public String voucherStatusName;
    public String commentGuid;
    public String orderId;
    public String jingBeanOrAuditStatus;//审核状态
    public String auditStatus;//"0":不需要审核; "1":需要审核; "2":审核成功;"3":审核失败
    public boolean hasCommentGift;
    public String commentGiftContent;
    /**
     * 房产商品，有多个品类，用于区分展示
     */
    public String categoryList;
    /**
     * 追评状态 0 未追评，1 已追评
     */
    public String afterCommentStatus;
    /**
     * 追评按钮的提示信息
     */
    public String afterCommentMessage;
    public String afterCommentDiscussionStatus;//追评讨论状态
    //tip1 提示信息
    public String addCommentMessage;

    //tip2
    public String addCommentNoPicMessage;

    //tip3 标题
    public String addCommentTitle;

    //品牌故事
    public String noCommentMessage;


    //是否语音评论开关
    public String voiceSwitch;

    /**
     * Leaves every field at its Java default for callers that fill them by hand.
     */
    public CommentWareInfo(){}

    public CommentWareInfo(JSONObjectProxy object) {
        wareId = object.optString("wareId");
        wname = object.optString("wname");
        imageurl = object.optString("imageurl");
        voucherStatus = object.optString("voucherStatus");
        voucherStatusName = object.optString("voucherStatusName");
        commentGuid = object.optString("commentGuid");
        orderId = object.optString("orderId");
        // This field and hasCommentGift pass explicit defaults: an empty string and false.
        jingBeanOrAuditStatus = object.optString("jingBeanOrAuditStatus", "");
        auditStatus = object.optString("auditStatus");
        hasCommentGift = object.optBoolean("hasCommentGift", false);
        commentGiftContent = object.optString("commentGiftContent");
        categoryList = object.optString("categoryList");

        afterCommentStatus = object.optString("afterCommentStatus");
        afterCommentMessage = object.optString("afterCommentMessage");
        afterCommentDiscussionStatus = object.optString("afterCommentDiscussionStatus");
    }

    public static ArrayList<CommentWareInfo> toList(JSONArrayPoxy array) {
        ArrayList<CommentWareInfo> data = null;
        try {
            // The list exists before the loop, so a JSONException on one element stops parsing but
            // still returns the items built before it.
            data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                data.add(new CommentWareInfo(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            if (Log.V) {
                Log.v("CommentWareInfo", "JSONException -->> ", e);
            }
        }
        return data;
    }

}
