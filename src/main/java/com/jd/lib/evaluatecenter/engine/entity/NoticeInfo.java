/*
 * Plain holder of two strings with no logic; both stay null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * The notice bar of the center header: content is its text; jumpUrl is opened on a tap ("router:" addresses through
 * the router, others as a web page).
 */
public class NoticeInfo {
    public String jumpUrl;
    public String content;
}
