/*
 * Lets a floor item's score be read and set as an int.
 */
package com.jd.lib.evaluatecenter.floor.util;

/**
 * 楼层中可打分的数据：评价、追评或一项服务的分数
 */
public interface FloorScore {
    int getCommentScoreInt();

    void setCommentScoreInt(int score);
}
