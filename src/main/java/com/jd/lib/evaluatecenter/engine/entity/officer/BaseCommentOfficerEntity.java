/*
 * Base of the officer page sections. Each subclass fixes its type at construction, and the
 * multi-item adapter reads it through getItemType to choose a layout.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

import com.weltetia.common.baseRecycleAdapter.MultiItemEntity;

/**
 * A section of the comment officer page. The item type picks the layout: 4097 personal info,
 * 4098 tasks, 4099 rule page.
 */
public class BaseCommentOfficerEntity implements MultiItemEntity {
    private final int itemType;

    public BaseCommentOfficerEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
