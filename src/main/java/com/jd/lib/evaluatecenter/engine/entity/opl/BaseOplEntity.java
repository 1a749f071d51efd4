/*
 * The base row of the order's goods list. Subclasses fix the item type, and the multi-item adapter
 * reads it through getItemType to choose a layout.
 */
package com.jd.lib.evaluatecenter.engine.entity.opl;

import com.jd.lib.evaluatecenter.core.adapter.recycler.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the order's goods list. The item type picks the row layout: 0 error, 1 product to
 * comment, 2 title of the finished part, 3 finished product, 4 list bottom.
 */
public class BaseOplEntity implements MultiItemEntity {
    private final int itemType;

    public BaseOplEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The list made of one error row.
     */
    public static List<BaseOplEntity> getOplError(boolean canRetry) {
        // A new list holding exactly one OplError with the retry flag as given; the caller shows
        // it instead of any product rows.
        List<BaseOplEntity> list = new ArrayList<>();
        OplError error = new OplError();
        error.canRetry = canRetry;
        list.add(error);
        return list;
    }
}
