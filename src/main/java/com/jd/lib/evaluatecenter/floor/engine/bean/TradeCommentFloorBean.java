/*
 * Holds the trade survey floor: the survey's questions with their grades, the texts around them,
 * including jingBeanMessage and jingBeanCount, and the tag groups and picks inherited from
 * ServiceCommentFloorBean, where each group is keyed by a question id. isShowTagLayout decides
 * whether tags and input show. saveSelectScore must run after grades change so that the picks of
 * questions no longer graded 1 to 3 are dropped before the tags are sent.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.floor.engine.entity.TradeItem;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 物流服务评价楼层（交易小调查）。标签按调查题目的 id 分组
 */
public class TradeCommentFloorBean extends ServiceCommentFloorBean {
    public String guideMessage;
    public String jingBeanMessage;
    public String jingBeanCount;
    public String tipMessage;
    public String serviceTitle;
    public String commentTip;
    /**
     * The id of the survey the questions belong to.
     */
    public String surveyId;
    private List<TradeItem> tradeItemList = new ArrayList<>();
    /**
     * The tag groups on show: a question graded 1 to 3 shows its group, any other maps to null.
     */
    private final LinkedHashMap<String, ArrayList<TradeTag>> showTags = new LinkedHashMap<>();

    public TradeCommentFloorBean() {
        super(FloorConstants.FLOOR_TYPE_TRADE_COMMENT);
    }

    public String getSurveyId() {
        return surveyId;
    }

    public List<TradeItem> getTradeItemList() {
        return tradeItemList;
    }

    public void setTradeItemList(List<TradeItem> tradeItemList) {
        this.tradeItemList = tradeItemList == null ? new ArrayList<TradeItem>() : tradeItemList;
    }

    public LinkedHashMap<String, ArrayList<TradeTag>> getShowTags() {
        return showTags;
    }

    /**
     * Tags and input show while some question is graded 1 to 3.
     */
    public boolean isShowTagLayout() {
        for (TradeItem item : tradeItemList) {
            // For grades 4 and 1 the second question returns true; grades all 0 or above 3, or an
            // empty list, give false.
            if (item != null && item.score > 0 && item.score <= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the grades as they are now: the picked tags of a question that is no longer graded 1
     * to 3 are dropped, since its group is hidden and not sent.
     */
    public void saveSelectScore() {
        for (TradeItem item : tradeItemList) {
            // Questions without an id are skipped since their group can't be found; e.g. question
            // q1 graded 5 loses the picks of group q1, while one graded 3 keeps its picks.
            if (item != null && !TextUtils.isEmpty(item.id) && (item.score == 0 || item.score > 3)) {
                unselectGroup(item.id);
            }
        }
    }
}
