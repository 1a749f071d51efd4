/*
 * Holds the code and message of the last book comment submission as two strings that stay null
 * until a result is stored.
 */
package com.jd.lib.evaluatecenter.floor.engine.db;

/**
 * 图书评价提交的最近一次结果
 */
public class CommentInputDB {
    public String resultCode;
    public String resultMessage;
}
