package com.weltetia.common.baseRecycleAdapter;

/** Stand-in for the host's list item with a type: the type picks the item's layout in {@link BaseMultiItemQuickAdapter}. */
public interface MultiItemEntity {

    int getItemType();
}
