/*
 * Shares the state of the service floors: publish status, the typed text and voice count, all tag
 * groups in an insertion-ordered map, and the list of tags the user picked. Subclasses decide what
 * a group key means and call unselectGroup when a group goes out of view, so hidden picks are not
 * sent. getUploadTagData and getUploadTagValue turn the picks into the request param and the
 * tracking string through the static joiners, which ProductCommentFloorBean also uses.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import com.jd.lib.evaluatecenter.floor.util.FloorText;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 服务类楼层（物流、安装、服务加）共用部分：状态、文字、语音次数与标签
 */
abstract class ServiceCommentFloorBean extends BaseCommentFloorEntity implements FloorText {
    /**
     * "0" 待评价，其他值已评价
     */
    public String status;
    /**
     * "1" shows the voice input.
     */
    public String voiceSwitch;
    private String commentData;
    private int voiceNumber;
    /**
     * All tags, grouped by the key the floor uses for a group.
     */
    private LinkedHashMap<String, ArrayList<TradeTag>> tags = new LinkedHashMap<>();
    /**
     * Final and only changed in place, so a reference held by the tag view stays valid;
     * unselectGroup removes from this same list.
     */
    private final ArrayList<TradeTag> selectTags = new ArrayList<>();

    ServiceCommentFloorBean(int itemType) {
        super(itemType);
    }

    @Override
    public boolean hasCommit() {
        // Only the exact string "0" means pending; a null status makes the floor count as done.
        return super.hasCommit() || !"0".equals(status);
    }

    /**
     * Never null: a floor without text gives "".
     */
    public String getCommentData() {
        return commentData == null ? "" : commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public int getVoiceNumber() {
        return voiceNumber;
    }

    public void setVoiceNumber(int voiceNumber) {
        this.voiceNumber = voiceNumber;
    }

    public LinkedHashMap<String, ArrayList<TradeTag>> getTags() {
        return tags;
    }

    public void setTags(LinkedHashMap<String, ArrayList<TradeTag>> tags) {
        this.tags = tags == null ? new LinkedHashMap<String, ArrayList<TradeTag>>() : tags;
    }

    /**
     * The tags the user picked; the tag view adds and removes them.
     */
    public ArrayList<TradeTag> getSelectTags() {
        return selectTags;
    }

    /**
     * The picked tag ids joined by ",", sent as the "tags" param; "" when none is picked.
     */
    public String getUploadTagData() {
        return joinTagIds(selectTags, ",");
    }

    /**
     * The picked tag names joined by "#", for tracking; "" when none is picked.
     */
    public String getUploadTagValue() {
        return joinTagNames(selectTags, "#");
    }

    /**
     * Drops the picked tags of one group, when that group is no longer shown.
     */
    final void unselectGroup(String groupKey) {
        ArrayList<TradeTag> group = tags.get(groupKey);
        if (group != null) {
            // removeAll drops every picked tag equal to one of the group, duplicates included; an
            // unknown key leaves the picks as they are.
            selectTags.removeAll(group);
        }
    }

    static String joinTagIds(List<TradeTag> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (TradeTag tag : list) {
            // Null tags and empty ids are skipped before the separator is written, so no leading
            // or doubled separator appears; e.g. ids "a", "", "b" with "," give "a,b", and an
            // empty list gives "".
            if (tag != null && !TextUtils.isEmpty(tag.id)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(tag.id);
            }
        }
        return builder.toString();
    }

    static String joinTagNames(List<TradeTag> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (TradeTag tag : list) {
            // Same joining as joinTagIds but over names, so a tag with an id and no name shows in
            // one string and not the other.
            if (tag != null && !TextUtils.isEmpty(tag.name)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(tag.name);
            }
        }
        return builder.toString();
    }
}
