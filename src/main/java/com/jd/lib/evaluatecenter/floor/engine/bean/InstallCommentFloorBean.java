/*
 * Holds the install service floor: the graded install items, the texts around them, and the tag
 * groups and picked tags inherited from ServiceCommentFloorBean, where each group is keyed by an
 * item's key. isShowTagLayout decides whether the tag area shows. saveSelectScore must run after
 * grades change so that the tags of items no longer graded 1 to 3 leave the selection before it is
 * sent.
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
 * 安装服务评价楼层。标签按服务项的 key 分组
 */
public class InstallCommentFloorBean extends ServiceCommentFloorBean {
    public String skuId;
    public String guideMessage;
    public String alliancesTradeTipMsg;
    public String tipMessage;
    /**
     * The hint of the input.
     */
    public String inputText;
    private List<TradeItem> installItemList = new ArrayList<>();
    /**
     * The tag groups on show: an item graded 1 to 3 shows its group, any other maps to null.
     */
    private final LinkedHashMap<String, ArrayList<TradeTag>> showTags = new LinkedHashMap<>();

    public InstallCommentFloorBean() {
        super(FloorConstants.FLOOR_TYPE_INSTALL_COMMENT);
    }

    public List<TradeItem> getInstallItemList() {
        return installItemList;
    }

    public void setInstallItemList(List<TradeItem> installItemList) {
        this.installItemList = installItemList == null ? new ArrayList<TradeItem>() : installItemList;
    }

    public LinkedHashMap<String, ArrayList<TradeTag>> getShowTags() {
        return showTags;
    }

    /**
     * Tags and input show while some item is graded 1 to 3.
     */
    public boolean isShowTagLayout() {
        for (TradeItem item : installItemList) {
            // For grades 5 and 2 the second item returns true; for 0 and 4, or an empty list, the
            // loop ends and gives false.
            if (item != null && item.score > 0 && item.score <= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the grades as they are now: the picked tags of an item that is no longer graded 1 to
     * 3 are dropped, since its group is hidden and not sent.
     */
    public void saveSelectScore() {
        for (TradeItem item : installItemList) {
            // Items without a key are skipped because the group lookup needs one; e.g. for item A
            // graded 2 and item B graded 5, only B's group is dropped and A's picks stay.
            if (item != null && !TextUtils.isEmpty(item.key) && (item.score == 0 || item.score > 3)) {
                unselectGroup(item.key);
            }
        }
    }
}
