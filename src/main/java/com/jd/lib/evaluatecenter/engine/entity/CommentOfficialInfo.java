/*
 * Plain holder with no logic. Every flag and count is a String, so checks compare exact text such
 * as "0", and a value never filled stays null.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import java.util.List;

/**
 * The comment officer card of the center header and its coupon dialog. status is the officer
 * state ("1", "2", "3" or other), riskStatus "0" allows the card to show; enaledCount is the
 * number of coupons as text. buttonText and progressText get default texts written in by the views.
 */
public class CommentOfficialInfo {
    public String status;
    public String riskStatus;
    public String enaledCount;
    public String popText;
    public List<String> popNums;
    public String buttonText;
    public String buttonUrl;
    public String url;
    public String userImg;
    public String userName;
    public String commentOfficerImg;
    public String progressText;
}
