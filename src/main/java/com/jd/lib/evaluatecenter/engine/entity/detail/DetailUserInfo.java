/*
 * The commenter row, view type 1, bound by JDJSON from the commentInfo string. The nested
 * markingList array and skinInfoMap object are bound into their own classes.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import com.jd.lib.evaluatecenter.engine.entity.DetailMark;

import java.util.ArrayList;

/**
 * The commenter row of the detail page (read from the reply's commentInfo).
 */
public class DetailUserInfo extends BaseDetailEntity {
    public String userImgURL;
    public String userNickName;
    public String userLevel;
    public String isShowUserLevel;
    public String ugcUserId;
    public String plusAvailable;
    public String plusLogoId;
    public String plusAddress;
    /** "1" marks a comment officer. */
    public String commentOfficerStatus;
    public String commentOfficerImg;
    public String commentOfficerUserImgSwitch;
    public String carTagInfo;
    /**
     * Bound from the markingList array into DetailMark items; stays null when the key is absent.
     */
    public ArrayList<DetailMark> markingList;
    /**
     * Bound from the nested skinInfoMap object; stays null when the reply lacks it.
     */
    public SkinInfo skinInfoMap;

    public DetailUserInfo() {
        super(1);
    }

    /**
     * The dress-up badge; skinFlag "1" shows skinIconId, a tap opens skinOpenApp.
     */
    public static class SkinInfo {
        public String skinFlag;
        public String skinIconId;
        public String skinOpenApp;
    }
}
