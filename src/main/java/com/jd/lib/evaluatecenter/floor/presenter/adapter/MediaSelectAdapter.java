/*
 * Lays out the media grid of a review-editing screen as square thumbnails, three per row, with
 * either a media cell or an add-media cell per position, chosen by the view type the base adapter
 * reports. Media cells show a local file preview and, for videos, an upload-state overlay. Tapping
 * a cell opens the preview screen for result 1002, and its delete button edits the shared data
 * list in place. setPictureFieldInfo should run before binding, because the add cell passes its
 * stored field info and timestamp on to MediaEmptyView.
 */
package com.jd.lib.evaluatecenter.floor.presenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;
import com.jd.lib.evaluatecenter.floor.view.view.MediaEmptyView;
import com.jd.lib.evaluatecenter.floor.view.view.MediaSelectView;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.view.activity.EditMediaPreviewActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 晒单流程中评价图片video上传等进行操作
 */
public class MediaSelectAdapter extends BaseQuickAdapter<UploadMedia, BaseViewHolder> {
    /**
     * Starts non-null and is only replaced by non-null values, so the add cell never binds a null
     * field info.
     */
    @NonNull
    private PictureFieldInfo pictureFieldInfo = new PictureFieldInfo();
    /**
     * Upper bound on the cells getItemCount reports.
     */
    private static final int ITEM_MAX = 9;
    private long timeStamp;
    private int itemWidth;

    public MediaSelectAdapter(List<UploadMedia> data) {
        super(data);
    }

    /**
     * A null info keeps the previous value, but the timestamp is always overwritten.
     */
    public void setPictureFieldInfo(PictureFieldInfo pictureFieldInfo, long timeStamp) {
        if (pictureFieldInfo != null) {
            this.pictureFieldInfo = pictureFieldInfo;
        }
        this.timeStamp = timeStamp;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadMedia item) {
        // Recomputed on every bind: the app width minus 15dp, split into thirds; for example, a
        // width of 1080 and dip2px(15) of 45 gives (1080 - 45) / 3 = 345px square cells.
        itemWidth = (DPIUtil.getAppWidth(mContext instanceof Activity ? (Activity) mContext : null) - DPIUtil.dip2px(15)) / 3;
        if (OKLog.D) {
            OKLog.d("HGJ", "MediaSelectAdapter_itemWidth=" + itemWidth);
        }
        // selected media item
        if (helper.getItemViewType() == 262145) {
            RelativeLayout itemParent = helper.getView(R.id.lib_ec_item_parent);
            itemParent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams parentLayoutLayoutParams = itemParent.getLayoutParams();
            parentLayoutLayoutParams.height = parentLayoutLayoutParams.width =
                    itemWidth;
            itemParent.setLayoutParams(parentLayoutLayoutParams);

            RelativeLayout mediaPicParent = helper.getView(R.id.lib_ec_item_mediaPicParent);
            SimpleDraweeView mediaPic = helper.getView(R.id.lib_ec_item_mediaPic);
            FrameLayout mediaPicDel = helper.getView(R.id.lib_ec_item_mediaPicDel);
            SimpleDraweeView video = helper.getView(R.id.lib_ec_edit_add_video_icon);
            LinearLayout uploadingLayout = helper.getView(R.id.lib_ec_video_upload_mask);
            ProgressBar uploadingVideo = helper.getView(R.id.lib_ec_uploading_video);
            TextView uploadError = helper.getView(R.id.lib_ec_upload_video_error);
            TextView uploadRetry = helper.getView(R.id.lib_ec_upload_video_retry);

            // Holders are recycled, so every overlay is hidden first and then only the ones the
            // current item needs are shown again.
            mediaPicParent.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            uploadingLayout.setVisibility(View.GONE);
            uploadingVideo.setVisibility(View.GONE);
            uploadError.setVisibility(View.GONE);
            uploadRetry.setVisibility(View.GONE);

            mediaPicParent.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage("file://" + (item.getMediaUri() != null ? item.getMediaUri().getPath() : ""), mediaPic);
            // Only videos get overlays: uploading shows the mask and progress bar, failed or
            // cancelled shows the mask with the error and retry text, and any other status shows
            // just the play icon.
            if (item.MEDIA_SUFFIX == MediaSuffix.VIDEO) {
                if (item.VIDEO_UPLOAD_STATUS == VideoUploadStatus.UPLOADING) {
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadingVideo.setVisibility(View.VISIBLE);
                } else if (item.VIDEO_UPLOAD_STATUS == VideoUploadStatus.FAILED || item.VIDEO_UPLOAD_STATUS == VideoUploadStatus.CANCEL) {
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadError.setVisibility(View.VISIBLE);
                    uploadRetry.setVisibility(View.VISIBLE);
                } else {
                    //默认值-显示播放标记
                    video.setVisibility(View.VISIBLE);
                }
            }

            // A tap on the media opens the preview, where it can be deleted (request 1002).
            mediaPic.setTag(helper.getAdapterPosition());
            // The position is read back from the tag at click time; the whole data list is
            // converted and sent along with the index, and nothing opens unless the context is a
            // BaseActivity.
            mediaPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof BaseActivity) {
                        EditMediaPreviewActivity.launchForResult((BaseActivity) mContext, new Intent(), 1002,
                                UploadMedia.convert(getData()), (int) v.getTag(), v);
                    }
                }
            });

            // The delete button carries the same bind-time position that the removal below depends
            // on.
            mediaPicDel.setTag(helper.getAdapterPosition());
            mediaPicDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is tracked only when the host list is a MediaSelectView that can
                    // supply the page parameter.
                    if (getRecyclerView() instanceof MediaSelectView) {
                        MtaTracker.sendClickFull(mContext, "Evaluate_NewCommentEdit", ((MediaSelectView) getRecyclerView()).getPageParam(), "CommentsShare_PictureDelete", "");
                    }
                    // The item is removed, then every remaining item is rebound with payload 100,
                    // which refreshes the position tags. If one entry is left, it is removed as
                    // well and the padding is reset. Any exception, such as an index no longer in
                    // range, is printed and swallowed.
                    try {
                        //需要考虑ViewHolder的position问题
                        getData().remove((int) v.getTag());
                        //刷新删除item
                        //移除item控件刷新
                        notifyItemRemoved((int) v.getTag());
                        //刷新当前集合位置,避免控件回调
                        notifyItemRangeChanged(0, getData().size(), 100);
                        if (getData().size() == 1) {
                            getData().remove(0);
                            notifyItemChanged(0, 100);
                            getRecyclerView().setPadding(DPIUtil.dip2px(2.5f), DPIUtil.dip2px(5), DPIUtil.dip2px(2.5f), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        // "add media" item
        } else if (helper.getItemViewType() == 262146) {
            // The add cell takes the page parameter from a MediaSelectView host, is sized to the
            // same square, and gets the field info, this adapter, and the stored timestamp.
            MediaEmptyView emptyView = helper.getView(R.id.lib_ec_item_mediaBtn);
            if (getRecyclerView() instanceof MediaSelectView) {
                emptyView.setPageParam(((MediaSelectView) getRecyclerView()).getPageParam());
            }
            ViewGroup.LayoutParams emptyViewLayoutParams = emptyView.getLayoutParams();
            emptyViewLayoutParams.height = emptyViewLayoutParams.width =
                    itemWidth;

            emptyView.setLayoutParams(emptyViewLayoutParams);
            emptyView.bindData(pictureFieldInfo, this, timeStamp, false);

        }

    }

    @Override
    public int getItemCount() {
        // Below nine entries the count comes from the base adapter; at nine or more it is fixed at
        // nine, so entries from index nine onward are never shown.
        return getData().size() < ITEM_MAX ? super.getItemCount() : ITEM_MAX;
    }
}
