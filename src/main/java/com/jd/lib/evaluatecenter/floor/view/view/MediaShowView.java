/*
 * Read-only four-column grid of published pictures and videos; bindData hands the list to a
 * MediaShowAdapter and hides the view when there is nothing to show.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.MediaShowAdapter;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 已发布的图片/视频，只读，每行四个
 */
public class MediaShowView extends RecyclerView {

    private static final int SPAN_COUNT = 4;

    private MediaShowAdapter adapter;

    public MediaShowView(Context context) {
        super(context);
        init(context);
    }

    public MediaShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // The floor list scrolls; this grid only lays its cells out.
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(5), DPIUtil.dip2px(15), DPIUtil.dip2px(5));
        // Created with no data; bindData supplies the list.
        adapter = new MediaShowAdapter(null);
        adapter.bindToRecyclerView(this);
    }

    /**
     * Shows the media; an empty list leaves the view hidden.
     */
    public void bindData(List<UploadMedia> picInfoList) {
        // The data is handed over even when empty, so cells from an earlier bind are replaced
        // before the view is hidden.
        adapter.setNewData(picInfoList);
        setVisibility(picInfoList == null || picInfoList.isEmpty() ? GONE : VISIBLE);
    }
}
