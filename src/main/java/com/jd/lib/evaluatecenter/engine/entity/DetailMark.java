/*
 * Holds only the badge icon address, a string that stays null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * A marking badge beside the commenter's name on the detail page.
 */
public class DetailMark {
    public String iconUrl;
}
