/*
 * Holds the service-plus floor: one star score with its title and hint texts, with tag groups
 * keyed by star "1" to "5". Changing the score through setCommentScoreInt drops the picks of the
 * old star, and getShowTags and showInputView then derive what the floor shows from the new score.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 服务加评价楼层：一个星级。标签按星级（"1" 到 "5"）分组
 */
public class ServicePlusFloorBean extends ServiceCommentFloorBean {
    public String skuId;
    public String commentTitle;
    /**
     * The text left of the stars.
     */
    public String scoreText;
    /**
     * The hint of the input.
     */
    public String inputText;
    public String commentScore;
    private boolean needAnimation;

    public ServicePlusFloorBean() {
        super(FloorConstants.FLOOR_TYPE_SERVICE_PLUS);
    }

    public int getCommentScoreInt() {
        return EvaluateUtils.parseIntSafe(commentScore);
    }

    /**
     * A new score drops the tags picked under the old one.
     */
    public void setCommentScoreInt(int score) {
        int old = getCommentScoreInt();
        // The old group is dropped before the new score is stored; e.g. going from 2 to 5 removes
        // the picks of group "2", while setting 2 again keeps them. Writing commentScore directly
        // skips this step.
        if (old != score) {
            unselectGroup(String.valueOf(old));
        }
        this.commentScore = String.valueOf(score);
    }

    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    /**
     * The input shows for a score of 1 to 3.
     */
    public boolean showInputView() {
        int score = getCommentScoreInt();
        return score > 0 && score <= 3;
    }

    /**
     * The group of the current score while the input shows, else an empty map.
     */
    public LinkedHashMap<String, ArrayList<TradeTag>> getShowTags() {
        // A new map is built on each call, so changes to it don't reach the bean, though the group
        // list inside is the bean's own.
        LinkedHashMap<String, ArrayList<TradeTag>> showTags = new LinkedHashMap<>();
        if (showInputView()) {
            String key = String.valueOf(getCommentScoreInt());
            ArrayList<TradeTag> group = getTags().get(key);
            // A missing or empty group is left out, so the map stays empty and no tags are shown
            // for that score.
            if (group != null && !group.isEmpty()) {
                showTags.put(key, group);
            }
        }
        return showTags;
    }
}
