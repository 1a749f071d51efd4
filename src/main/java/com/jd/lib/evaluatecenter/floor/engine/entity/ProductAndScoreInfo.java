/*
 * What the scoring area shows: the image, the title text, the star state for a follow-up, and one
 * description per star.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import java.util.List;

/**
 * 打分区域展示信息：商品（或门店）图片、标题文案、每颗星的说明
 */
public class ProductAndScoreInfo {
    public String imageurl;
    public String evaluateText;
    /**
     * 追评星级显示："0" 用户评分，"1" 系统选定，"-1" 追评时间已过
     */
    public String starStatus;
    /**
     * The texts for one to five stars, in that order.
     */
    public List<String> starsTextList;

    public ProductAndScoreInfo() {
    }
}
