/*
 * Base row type for the detail lists. The item type is fixed at construction and returned through
 * MultiItemEntity, which picks the row's layout. Subclasses pass their own constant to super, as
 * DetailAddCart passes 6. The static helpers build a one-row list for the error, no-reply and
 * replies-closed states.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import com.jd.lib.evaluatecenter.core.adapter.recycler.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the comment detail and second-reply lists. The item type picks the row layout:
 * 0 error, 1 commenter, 2 after-comment title, 3 text, 4 picture or video, 5 product attribute,
 * 6 product card, 7 reply title, 8 reply, 9 no reply yet, 10 no comment, 11 second-level reply,
 * 12 the replied comment, 13 replies closed.
 */
public class BaseDetailEntity implements MultiItemEntity {
    private final int itemType;

    public BaseDetailEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The list made of one error row.
     */
    public static List<BaseDetailEntity> getDetailError(boolean canRetry) {
        // Each helper returns a fresh ArrayList, so callers may add or replace rows without
        // affecting any other list.
        List<BaseDetailEntity> list = new ArrayList<>();
        DetailError error = new DetailError();
        error.canRetry = canRetry;
        list.add(error);
        return list;
    }

    /**
     * The list made of one "no reply yet" row; a null prompt lets the row show its default text.
     */
    public static List<BaseDetailEntity> getDetailNoReply(String replyPrompt) {
        List<BaseDetailEntity> list = new ArrayList<>();
        DetailNoReply noReply = new DetailNoReply();
        noReply.replyPrompt = replyPrompt;
        list.add(noReply);
        return list;
    }

    /**
     * The list made of one "replies closed" row.
     */
    public static List<BaseDetailEntity> getDetailCloseReply() {
        List<BaseDetailEntity> list = new ArrayList<>();
        // Type 13 needs no data, so a plain base instance serves as the row.
        list.add(new BaseDetailEntity(13));
        return list;
    }
}
