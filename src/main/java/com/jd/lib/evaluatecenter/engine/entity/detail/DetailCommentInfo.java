/*
 * The replied comment's text and icon as a detail row of view type 12, bound from a second-reply
 * page.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The replied comment at the top of the second-reply page.
 */
public class DetailCommentInfo extends BaseDetailEntity {
    public String commentData;
    public String commentIcon;

    public DetailCommentInfo() {
        super(12);
    }
}
