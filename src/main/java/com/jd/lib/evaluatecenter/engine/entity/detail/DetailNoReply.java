/*
 * The detail row of view type 9 that holds a prompt text.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The "no reply yet" row.
 */
public class DetailNoReply extends BaseDetailEntity {
    public String replyPrompt;

    public DetailNoReply() {
        super(9);
    }
}
