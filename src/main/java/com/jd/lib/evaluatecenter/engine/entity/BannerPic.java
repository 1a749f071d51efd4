/*
 * Plain holder with no logic. All three values are strings read as sent, and each stays null until
 * filled.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * One banner of the center header. bannerContent "story" (or an empty bannerRedirectUrl) opens
 * the story page, a "router" address goes through the router, anything else is a web page.
 */
public class BannerPic {
    public String bannerPicUrl;
    public String bannerContent;
    public String bannerRedirectUrl;
}
