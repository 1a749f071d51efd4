/*
 * A bean bound from the officer reply by OfficerEntityDataParser. getOfficerEntityList turns its
 * parts into the adapter's ordered section list and wraps the bare rule URL in a
 * CommentOfficerWebRule.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The getCommentOfficerPersonalInfo reply. code "0" is success.
 */
public class OfficerEntity {
    public String code;
    public CommentOfficerInfo commentOfficerInfo;
    public CommentOfficerTaskInfo commentOfficerTaskInfo;
    public String commentOfficerRuleUrl;
    public ShareInfo commentOfficerShareInfo;

    /**
     * The page sections in order: personal card, tasks, rule page; a missing part is left out.
     */
    public ArrayList<BaseCommentOfficerEntity> getOfficerEntityList() {
        // A new list on every call. Example: card and URL present but no tasks gives [card, rule].
        ArrayList<BaseCommentOfficerEntity> list = new ArrayList<>();
        if (commentOfficerInfo != null) {
            list.add(commentOfficerInfo);
        }
        if (commentOfficerTaskInfo != null) {
            list.add(commentOfficerTaskInfo);
        }
        // TextUtils.isEmpty treats both null and "" as missing, so an empty URL adds no rule
        // section.
        if (!TextUtils.isEmpty(commentOfficerRuleUrl)) {
            list.add(new CommentOfficerWebRule(commentOfficerRuleUrl));
        }
        return list;
    }

    /**
     * What the share button of the officer page shares.
     */
    public static class ShareInfo {
        public String shareTitle;
        public String shareText;
        public String shareUrl;
        public String shareIcon;
    }
}
