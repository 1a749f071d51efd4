/*
 * The rule-page section, item type 4099. OfficerEntity builds it in code only when the rule URL is
 * not empty, and the URL is fixed at construction.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

/**
 * The rule page section of the comment officer page.
 */
public class CommentOfficerWebRule extends BaseCommentOfficerEntity {
    private final String commentOfficerRuleUrl;

    public CommentOfficerWebRule(String commentOfficerRuleUrl) {
        super(4099);
        this.commentOfficerRuleUrl = commentOfficerRuleUrl;
    }

    public String getCommentOfficerRuleUrl() {
        return commentOfficerRuleUrl;
    }
}
