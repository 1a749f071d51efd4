/*
 * Holder with public fields for the title and the HTML content of the reward notice.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

/**
 * 晒单有礼说明（content 为 html 文本）
 */
public class CommentRewardInfo {
    public String title;
    public String content;
}
