/*
 * Plain holder with no logic. Every flag is a String compared as text, and a value never filled
 * stays null.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * What the owner of a comment may still add from its detail page: a service comment and an
 * after-comment ("0" = open, with the button text). ownerStatus is copied in from the comment
 * info ("1" = the viewer wrote the comment).
 */
public class CommentVoucherInfo {
    public String ownerStatus;
    public String serviceCommentVoucher;
    public String serviceCommentText;
    public String afterCommentVoucher;
    public String afterCommentText;
}
