/*
 * Multi-layout form of BaseQuickAdapter. Each data item's getItemType() becomes its row's view
 * type, and onCreateDefViewHolder inflates the layout registered for that type. The footer row
 * keeps FOOTER_VIEW and is handled by the base class before these methods are reached.
 */
package com.jd.lib.evaluatecenter.core.adapter.recycler;

import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多类型列表适配器：每项数据给出自己的类型，每种类型用 addItemType 登记的布局。
 * convert 中按 helper.getItemViewType() 区分类型绑定。
 *
 * @param <T> 数据项类型
 * @param <K> 行的 ViewHolder 类型
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * 类型 -> 布局
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * 登记一种类型的行布局；数据项的 getItemType() 须是已登记的类型
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // This is called only for data positions, so footer positions never reach it.
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type gets layout 0 from SparseIntArray.get, and inflating 0 throws, so
        // every item type must be registered before rows are created.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
