/*
 * Holds the image and message of the show-and-win banner, both null until filled.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

/**
 * 晒单有礼横幅
 */
public class BannerInfo {
    public String bannerImage;
    public String bannerMessage;
}
