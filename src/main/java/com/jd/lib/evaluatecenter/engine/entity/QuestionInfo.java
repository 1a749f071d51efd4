/*
 * Two strings, the id and the text, with no logic.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * The question the success page asks the user to answer.
 */
public class QuestionInfo {
    public String questionId;
    public String questionContent;
}
