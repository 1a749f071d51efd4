/*
 * Binds the reply detail list of DetailError, DetailCommentInfo, DetailReplyItem, DetailReplyTitle
 * and SecondReplyItem rows, or only SecondReplyItem rows when built from a ready list. The
 * presenter constructor registers five view types and starts with no data; the list constructor
 * registers only type 11 and takes the data directly. originalList remembers the comment rows
 * without replies, so updateReplies can rebuild the list as comments, then a title row, then
 * replies, and later insert pages and refresh the title at fixed offsets. addSecondReply appends a
 * locally created reply and may add a footer view.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseMultiItemQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.core.view.ErrorView;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailCommentInfo;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailError;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.ReplyAdapterListener;
import com.jd.lib.evaluatecenter.presenter.detail.SecondReplyPresenter;
import com.jd.lib.evaluatecenter.view.ReplyItemView;
import com.jd.lib.evaluatecenter.view.ReplyTitleView;
import com.jd.lib.evaluatecenter.view.SecondReplyView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 详情页（反馈列表页）适配器
 */

@SuppressWarnings("rawtypes")
public class SecondReplyAdapter extends BaseMultiItemQuickAdapter {
    SecondReplyPresenter presenter;
    BaseActivity activity;
    /**
     * addSecondReply does nothing unless this is non-empty; it comes from presenter.getReplyId()
     * or from the list constructor.
     */
    String ticket;
    // 列表原始评论，不包含回复数据
    private List<BaseDetailEntity> originalList = new ArrayList<>();
    // 是否来自二级列表；是否显示标题
    private boolean fromSecondList, hasTitle = false;

    public SecondReplyAdapter(BaseActivity activity, SecondReplyPresenter presenter) {
        super(null);
        this.activity = activity;
        this.presenter = presenter;
        this.fromSecondList = false;
        // With a null presenter no view types are registered and hasTitle stays false.
        if(presenter != null) {
            this.ticket = presenter.getReplyId();
            this.hasTitle = true;
            addItemType(0, R.layout.lib_ecc_include_error);
            addItemType(12, R.layout.lib_ec_detail_top);
            addItemType(8, R.layout.lib_ec_detail_item);
            addItemType(7, R.layout.lib_ec_detail_reply_title);
            addItemType(11, R.layout.lib_ec_detail_item_second);
        }
    }

    public SecondReplyAdapter(BaseActivity activity, List<BaseDetailEntity> data, String ticket) {
        super(data);
        this.activity = activity;
        this.fromSecondList = true;
        this.ticket = ticket;
        this.hasTitle = false;
        addItemType(11, R.layout.lib_ec_detail_item_second);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object bo) {
        BaseDetailEntity baseDetailEntity = (BaseDetailEntity) bo;
        int type = baseViewHolder.getItemViewType();
        // The layout position read here is what ReplyClickListener receives for type 11 rows.
        int position = baseViewHolder.getLayoutPosition();
        switch (type) {
            case 0: {
                DetailError detailError = (DetailError) baseDetailEntity;
                ErrorView errorView = (ErrorView) baseViewHolder.getView(R.id.lib_ecc_error);
                errorView.setCanRetry(detailError.canRetry);
                errorView.setOnRetryListener(new SecondReplyRetryClickListener(this));
                break;
            }
            case 12: {
                DetailCommentInfo commentInfo = (DetailCommentInfo) baseDetailEntity;
                SimpleDraweeView icon = (SimpleDraweeView) baseViewHolder.getView(R.id.lib_ec_detail_topLeft);
                JDImageUtils.displayImage(commentInfo.commentIcon, icon, null, false);
                baseViewHolder.setText(R.id.lib_ec_detail_topMiddle, commentInfo.commentData);
                baseViewHolder.itemView.setOnClickListener(new SecondReplyDetailClickListener(this));
                break;
            }
            case 8: {
                DetailReplyItem replyItem = (DetailReplyItem) baseDetailEntity;
                ReplyItemView replyItemView = (ReplyItemView) baseViewHolder.getView(R.id.lib_ec_replyItemView);
                DetailReplyAddressClickListener clickListener = new DetailReplyAddressClickListener(this, replyItem);
                // This needs a non-null presenter; only the presenter constructor registers type
                // 8, so rows of this type come with one.
                replyItemView.bindItem(replyItem, fromSecondList, presenter.getCommentId(), clickListener);
                break;
            }
            case 7: {
                DetailReplyTitle replyTitle = (DetailReplyTitle) baseDetailEntity;
                ReplyTitleView replyTitleView = (ReplyTitleView) baseViewHolder.getView(R.id.lib_ec_detail_replyTitleView);
                SecondReplyMoreClickListener clickListener = new SecondReplyMoreClickListener(this);
                replyTitleView.bindTitle(replyTitle, clickListener);
                break;
            }
            case 11: {
                SecondReplyItem secondReplyItem = (SecondReplyItem) baseDetailEntity;
                SecondReplyView secondReplyView = (SecondReplyView) baseViewHolder.getView(R.id.lib_ec_secondReplyItemView);
                SecondReplyAddressClickListener addressClickListener = new SecondReplyAddressClickListener(this, secondReplyItem);
                UsefulClickListener usefulClickListener = new UsefulClickListener(this, secondReplyItem);
                // hasTitle is true only after the presenter constructor, and fromSecondList only
                // after the list constructor.
                secondReplyView.bindItem(hasTitle, secondReplyItem, fromSecondList, addressClickListener, usefulClickListener);
                // The row click listener is attached only when the host activity implements
                // ReplyAdapterListener.
                if (activity instanceof ReplyAdapterListener) {
                    secondReplyView.setOnClickListener(new ReplyClickListener(this, position, secondReplyItem));
                }
                break;
            }
        }
    }

    // 配置详情数据
    public final void setEntities(@NonNull List<BaseDetailEntity> entities) {
        // Clearing originalList means a later append ("1") computes offsets from a size of 0 until
        // a first load ("0") refills it.
        originalList.clear();
        setNewData(entities);
    }

    // 刷新加载更多列表
    public final void updateReplies(List<BaseDetailEntity> entities, DetailReplyTitle replyTitle, List<BaseDetailEntity> replies, String isAppend) {
        // isAppend "0" rebuilds the list, "1" inserts a page, and any other value, including null,
        // merges server replies into the current list.
        if ("0".equals(isAppend)) {// 第一次加载数据
            // 原始评论数据，加载下一页时用于定位
            if (entities != null) {
                // A null entities list keeps the previous originalList, so a reload can reuse the
                // last comment rows.
                originalList.clear();
                originalList.addAll(entities);
            }
            // With no replies the method returns before setNewData, leaving the displayed list
            // unchanged even if originalList was just replaced.
            if (replies == null || replies.isEmpty()) {
                return;
            }
            List<BaseDetailEntity> newEntities = new ArrayList<>(originalList);
            // A missing title is replaced by DetailReplyTitle("0", false), so the title slot
            // always exists and later pages can rely on its index.
            replyTitle = replyTitle == null ? new DetailReplyTitle("0", false) : replyTitle;
            newEntities.add(replyTitle);
            newEntities.addAll(replies);
            setNewData(newEntities);
        } else if ("1".equals(isAppend)) {// 加载下一页操作
            if (replies != null) {
                if (!replies.isEmpty()) {
                    // After a first load the layout is comments, title, replies; with 3 comment
                    // rows the title sits at index 3 and new replies are inserted starting at
                    // index 4, directly after the title.
                    addData(originalList.size() + 1, replies);
                }
            }
            // 更新加载更多item
            if (replyTitle != null) {
                // Index originalList.size() is the title slot, so the new title replaces the old
                // one in place.
                setData(originalList.size(), replyTitle);
            }
        } else {// 其他情况：新增回复，替换本地临时数据
            if (replies != null && !replies.isEmpty()) {
                boolean hasFakeReplace = false;
                // An explicit iterator is needed because matching rows are removed during the
                // walk.
                for (Iterator<BaseDetailEntity> it = getData().iterator(); it.hasNext(); ) {
                    BaseDetailEntity item = it.next();
                    if (item instanceof SecondReplyItem) {
                        SecondReplyItem secondReplyItem = (SecondReplyItem) item;
                        for (BaseDetailEntity newItem : replies) {
                            if (newItem instanceof SecondReplyItem) {
                                SecondReplyItem newSecondReplyItem = (SecondReplyItem) newItem;
                                if (TextUtils.equals(secondReplyItem.replyId, newSecondReplyItem.replyId)) {
                                    // 替换为后台返回数据
                                    if (secondReplyItem.isFakeItem) {
                                        // Only items with isFakeItem are removed; a non-fake item
                                        // with a matching replyId stays in the list.
                                        it.remove();
                                        hasFakeReplace = true;
                                        // The break leaves the inner loop after one removal, since
                                        // the current item is already gone.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // If any fake item was removed, the replies go through notifyData; otherwise
                // addData appends them to the end.
                if (hasFakeReplace) {
                    notifyData(replies);
                } else {
                    addData(replies);
                }
            }
        }
    }

    // 本地添加二级回复
    public final void addSecondReply(SecondReplyItem replyItem) {
        // Without a ticket, or with an empty list, the local reply is dropped.
        if (TextUtils.isEmpty(ticket)) {
            return;
        }
        List<BaseDetailEntity> datas = getData();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        datas.add(replyItem);
        // The scan includes the reply just added, so a new item flagged iaLastItem can itself
        // trigger the footer.
        for (int i = 0; i < datas.size(); i++) {
            BaseDetailEntity item = (BaseDetailEntity) getData().get(i);
            if (item instanceof SecondReplyItem) {
                SecondReplyItem secondItem = (SecondReplyItem) item;
                if (secondItem.iaLastItem) {
                    if (getFooterLayoutCount() == 0) {// 没有尾部时添加尾部视图
                        View footerView = View.inflate(activity, R.layout.lib_ec_footer, null);
                        addFooterView(footerView);
                    }
                }
            }
        }
        // A full refresh covers both the added reply and any footer added above.
        notifyDataSetChanged();
    }
}
