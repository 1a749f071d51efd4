/*
 * After-comment title row, type 2, holding two display strings that stay null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The title row of the after-comment: its label and time.
 */
public class DetailAgainInfo extends BaseDetailEntity {
    public String timeText;
    public String createTime;

    public DetailAgainInfo() {
        super(2);
    }
}
