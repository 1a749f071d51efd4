/*
 * Key and value text entry carrying a score key and a selected star count.
 */
package com.jd.lib.evaluatecenter.engine.entity;

public class InstallText {
    public String key;
    public String value;
    public String scoreKey;
    public int selectedStarCount;
}
