/*
 * Text row, view type 3, bound from commentInfo or afterComment; mainEval is set afterwards by the
 * parser.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The text row of the comment (mainEval) or of its after-comment.
 */
public class DetailText extends BaseDetailEntity {
    public String commentTime;
    public String score;
    public String content;
    public String noCommentMessage;
    public boolean mainEval;

    public DetailText() {
        super(3);
    }
}
