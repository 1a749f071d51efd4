/*
 * A plain bean for the officer dialog: a title, a content text, a status, and one button's text
 * and target URL.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

/**
 * The getCommentOfficerStatusInfo reply, shown as the officer dialog of the detail page.
 */
public class CommentOfficerStatusInfo {
    public String title;
    public String content;
    public String status;
    public String buttonText;
    public String buttonUrl;
}
