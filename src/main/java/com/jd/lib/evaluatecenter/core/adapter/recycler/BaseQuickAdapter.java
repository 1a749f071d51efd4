/*
 * RecyclerView adapter that holds a data list by reference, plus an optional footer row made of
 * one vertical LinearLayout. Positions 0 to size-1 are data rows bound through convert. When the
 * footer container has children, one extra unbound row of type FOOTER_VIEW follows. The add and
 * remove methods notify exactly the ranges they change, so any other change to the list needs a
 * full refresh.
 */
package com.jd.lib.evaluatecenter.core.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：持有数据列表，子类在 convert 中把一项数据绑定到一行。
 * 数据行之后可挂一个尾部（footer）容器，addFooterView 加入的视图依次放在里面。
 *
 * @param <T> 数据项类型
 * @param <K> 行的 ViewHolder 类型
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 日志标签，子类和它们的监听器共用
     */
    public static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /**
     * 尾部容器的行类型，与数据项的类型区分开
     */
    public static final int FOOTER_VIEW = 0x00000333;

    /**
     * 行点击回调，position 为数据下标
     */
    public interface OnItemClickListener {
        /**
         * position is the layout position. It equals the data index because the footer row always
         * comes after the data.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * 绑定到的列表所在的 Context，列表挂上适配器或创建第一行时取得；此前为 null
     */
    protected Context mContext;

    /**
     * This is never null, because the constructors and setNewData replace null with an empty list.
     */
    protected List<T> mData;

    /**
     * 单一布局的适配器使用的行布局；多类型适配器按类型取布局，这里为 0
     */
    private final int mLayoutResId;

    private RecyclerView mRecyclerView;

    /**
     * The first addFooterView creates this container, and it is kept for the adapter's whole life.
     * removeAllFooterView only empties it.
     */
    private LinearLayout mFooterLayout;

    private OnItemClickListener mOnItemClickListener;

    /**
     * 本模块的列表都由外层下拉刷新控件负责加载下一页，适配器自身只记住这个开关
     */
    private boolean mLoadMoreEnable = true;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /**
     * 把一项数据绑定到一行
     */
    protected abstract void convert(K helper, T item);

    /**
     * 记住列表并挂上本适配器（已挂上时不重复设置）
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // The fields are set before setAdapter, which calls onAttachedToRecyclerView and sets them
        // again to the same values.
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        // The check avoids setting an adapter that is already attached again, which would rebuild
        // the list's current rows.
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /**
     * 当前绑定的列表；未挂到列表上时为 null
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * 数据列表本身（不是副本），调用方改动后需自行刷新
     */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * 替换全部数据并刷新；null 视为空列表
     */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addData(@NonNull List<T> newData) {
        // For example, 5 items plus 3 new ones gives start 5 and notifies rows 5 to 7. A footer
        // row then moves from index 5 to 8.
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /**
     * 在 position 处插入数据，原来该处及之后的数据后移
     */
    public void addData(int position, @NonNull List<T> newData) {
        // position must be between 0 and size. Beyond that, addAll throws
        // IndexOutOfBoundsException before any notification is sent.
        mData.addAll(position, newData);
        notifyItemRangeInserted(position, newData.size());
    }

    /**
     * 替换 index 处的数据并只刷新这一行
     */
    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    /**
     * 追加数据后整表刷新：用于调用方已直接从 getData() 中删除过数据项（未逐项通知）的情况
     */
    public void notifyData(@NonNull List<T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 在尾部容器末尾加一个视图；容器第一次有内容时尾部行出现在数据之后
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            // The container takes the first footer's context and RecyclerView layout params, so it
            // can itself be a row of the list.
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        // Only the first child makes the footer row appear, at index size. Later children just
        // grow that row, so no further insertion is notified.
        if (mFooterLayout.getChildCount() == 1) {
            notifyItemInserted(mData.size());
        }
    }

    /**
     * 清空尾部容器，尾部行随之消失
     */
    public void removeAllFooterView() {
        // With no footer row, notifying a removal would report a row that does not exist.
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        // The container is emptied but kept, so a later addFooterView reuses it and notifies the
        // row's return.
        notifyItemRemoved(mData.size());
    }

    /**
     * 尾部行数：尾部容器有内容时为 1，否则为 0
     */
    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the data can only be the footer row, because getItemCount adds at most
        // one row.
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return FOOTER_VIEW;
    }

    /**
     * 数据行的类型；单一布局的适配器都为 0
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // A data item type equal to FOOTER_VIEW would also take this branch and receive the footer
        // container instead of its own layout.
        if (viewType == FOOTER_VIEW) {
            // 尾部容器只有一个，先从旧的父布局上取下
            ViewParent footerParent = mFooterLayout.getParent();
            // An earlier footer holder can still hold the container. A view with a parent cannot
            // be added again, which the list would do for this new holder.
            if (footerParent instanceof ViewGroup) {
                ((ViewGroup) footerParent).removeView(mFooterLayout);
            }
            // The footer holder skips bindViewClickListener, so footer taps never reach
            // OnItemClickListener.
            return createBaseViewHolder(mFooterLayout);
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        // The listener is checked when the holder is created, so rows created before
        // setOnItemClickListener never get a click handler.
        bindViewClickListener(holder);
        return holder;
    }

    /**
     * 创建数据行的 ViewHolder；单一布局的适配器使用构造时给出的布局
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Multi-type subclasses override this. An adapter built with the list-only constructor has
        // mLayoutResId 0 here, and inflating it fails.
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    /**
     * 由行视图创建 ViewHolder。默认创建 BaseViewHolder；K 为其子类时子类须重写本方法
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /**
     * 设置了行点击回调时，整行点击按当前位置回调
     */
    private void bindViewClickListener(final K holder) {
        if (mOnItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after rows above were
                // inserted or removed.
                int position = holder.getLayoutPosition();
                // NO_POSITION occurs while a row is being removed or before layout has placed it,
                // and such clicks are dropped.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // The footer has no data item, and its position equals mData.size(), so calling mData.get
        // here would be out of range.
        if (holder.getItemViewType() == FOOTER_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
    }
}
