/*
 * One graded item of a service comment, such as a survey question or an install service item. It
 * has public ids, a score, and an animation flag the floor sets. For a survey question, listGroup
 * holds the answer options, and the answer for a score is the option at index 5 - score.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务评价的一个打分项（物流调查题目或安装服务项）
 */
public class TradeItem {
    public String id;
    public String pid;
    public String code;
    public String key;
    public String name;
    /**
     * 0 until the user grades the item, then 1 to 5.
     */
    public int score;
    /**
     * Set by the floor when the user changes the score, so the grade view plays its animation
     * once.
     */
    public boolean isFloorServiceAnimation;
    /**
     * The answer options of a survey question, the highest grade first: the option at index
     * 5 - score is the answer sent for that score.
     */
    private List<TradeItem> listGroup = new ArrayList<>();

    public List<TradeItem> getListGroup() {
        // The list is returned by reference, so changes made by the caller change this item.
        return listGroup;
    }

    public void setListGroup(List<TradeItem> listGroup) {
        // A null list becomes empty. For example, with five options, score 5 picks index 0 and
        // score 1 picks index 4.
        this.listGroup = listGroup == null ? new ArrayList<TradeItem>() : listGroup;
    }
}
