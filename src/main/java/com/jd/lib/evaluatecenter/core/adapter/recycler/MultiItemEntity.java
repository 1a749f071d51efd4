package com.jd.lib.evaluatecenter.core.adapter.recycler;

/**
 * 多类型列表的数据项：类型决定该行在 {@link BaseMultiItemQuickAdapter} 中使用的布局
 */
public interface MultiItemEntity {

    /**
     * 数据项类型，与 addItemType 登记的类型对应
     */
    int getItemType();
}
