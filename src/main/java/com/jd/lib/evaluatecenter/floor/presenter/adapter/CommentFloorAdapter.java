/*
 * RecyclerView adapter for the list of comment floors. onCreateDefViewHolder builds one view per
 * floor type, and convert binds each bean to its view only when the bean and view types match.
 * Floor views edit their beans directly, and the page submits getData(). This adapter changes the
 * media lists of the product and follow-up floors in place when the album returns, media are added
 * or removed, or an upload state changes. The upload code asks it for the next picture or video to
 * upload. Floors marked as committed are skipped by the upload lookups and by text refresh. The
 * floor the media go to is chosen by matching FloorConstants.getTimeStamp() against each floor's
 * time stamp.
 */
package com.jd.lib.evaluatecenter.floor.presenter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseMultiItemQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.floor.engine.bean.AfterCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.CarServiceFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.CommentRewardFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.InstallCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ServicePlusFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.TradeCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.RemoteFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.presenter.CommentFloorPresenter;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;
import com.jd.lib.evaluatecenter.floor.view.floor.AfterCommentFloor;
import com.jd.lib.evaluatecenter.floor.view.floor.CarServiceFloor;
import com.jd.lib.evaluatecenter.floor.view.floor.CommentRewardFloor;
import com.jd.lib.evaluatecenter.floor.view.floor.InstallCommentFloor;
import com.jd.lib.evaluatecenter.floor.view.floor.ProductCommentFloor;
import com.jd.lib.evaluatecenter.floor.view.floor.ServicePlusCommentFloor;
import com.jd.lib.evaluatecenter.floor.view.floor.TradeCommentFloor;
import com.jd.lib.evaluatecenter.floor.view.view.MediaSelectView;
import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价楼层列表：每种楼层数据对应一种楼层视图。楼层视图直接改动楼层数据，
 * 页面取 getData() 提交；图片/视频的选择结果和上传状态由这里交给对应楼层
 */
public class CommentFloorAdapter extends BaseMultiItemQuickAdapter<BaseCommentFloorEntity, BaseViewHolder> {

    @Nullable
    private final CommentFloorPresenter presenter;

    public CommentFloorAdapter(BaseActivity activity, @Nullable List<BaseCommentFloorEntity> data, @Nullable CommentFloorPresenter presenter) {
        super(data);
        this.mContext = activity;
        this.presenter = presenter;
    }

    /**
     * Floor views build themselves, so each row type creates its view directly.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The view is built with the parent's context, not the adapter's stored context.
        Context context = parent.getContext();
        View floorView;
        switch (viewType) {
            case FloorConstants.FLOOR_TYPE_PRODUCT_COMMENT:
                floorView = new ProductCommentFloor(context);
                break;
            case FloorConstants.FLOOR_TYPE_AFTER_COMMENT:
                floorView = new AfterCommentFloor(context);
                break;
            case FloorConstants.FLOOR_TYPE_CAR_SERVICE:
                floorView = new CarServiceFloor(context);
                break;
            case FloorConstants.FLOOR_TYPE_TRADE_COMMENT:
                floorView = new TradeCommentFloor(context);
                break;
            case FloorConstants.FLOOR_TYPE_INSTALL_COMMENT:
                floorView = new InstallCommentFloor(context);
                break;
            case FloorConstants.FLOOR_TYPE_SERVICE_PLUS:
                floorView = new ServicePlusCommentFloor(context);
                break;
            case FloorConstants.FLOOR_TYPE_COMMENT_REWARD:
                floorView = new CommentRewardFloor(context);
                break;
            default:
                // Covers FLOOR_TYPE_REMOTE and any unknown type. convert binds only a
                // RemoteFloorBean here, so any other bean in this view shows an empty text view.
                floorView = createRemoteView(context);
                break;
        }
        // A floor that set its own size (the reward banner is 50dp high) keeps it.
        if (floorView.getLayoutParams() == null) {
            floorView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(floorView);
    }

    private TextView createRemoteView(Context context) {
        TextView remoteView = new TextView(context);
        remoteView.setGravity(Gravity.CENTER);
        remoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        remoteView.setTextColor(0xFF848484);
        // 80dp of padding above and below keeps the placeholder text away from the list edges.
        remoteView.setPadding(0, DPIUtil.dip2px(80), 0, DPIUtil.dip2px(80));
        return remoteView;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCommentFloorEntity item) {
        View floorView = helper.itemView;
        // Both checks are needed because holders are reused. If a bean does not match its view,
        // nothing is bound and the view keeps its earlier content.
        if (item instanceof ProductCommentFloorBean && floorView instanceof ProductCommentFloor) {
            ((ProductCommentFloor) floorView).bindData((ProductCommentFloorBean) item);
        } else if (item instanceof AfterCommentFloorBean && floorView instanceof AfterCommentFloor) {
            ((AfterCommentFloor) floorView).bindData((AfterCommentFloorBean) item);
        } else if (item instanceof CarServiceFloorBean && floorView instanceof CarServiceFloor) {
            ((CarServiceFloor) floorView).bindData((CarServiceFloorBean) item);
        } else if (item instanceof TradeCommentFloorBean && floorView instanceof TradeCommentFloor) {
            ((TradeCommentFloor) floorView).bindData((TradeCommentFloorBean) item);
        } else if (item instanceof InstallCommentFloorBean && floorView instanceof InstallCommentFloor) {
            ((InstallCommentFloor) floorView).bindData((InstallCommentFloorBean) item);
        } else if (item instanceof ServicePlusFloorBean && floorView instanceof ServicePlusCommentFloor) {
            ((ServicePlusCommentFloor) floorView).bindData((ServicePlusFloorBean) item);
        } else if (item instanceof CommentRewardFloorBean && floorView instanceof CommentRewardFloor) {
            ((CommentRewardFloor) floorView).bindData((CommentRewardFloorBean) item);
        } else if (item instanceof RemoteFloorBean && floorView instanceof TextView) {
            bindRemoteView((TextView) floorView, (RemoteFloorBean) item);
        }
    }

    /**
     * No floor came from the server: a failed request may be asked again with a tap; without an
     * order or a product there is nothing to comment.
     */
    private void bindRemoteView(TextView remoteView, RemoteFloorBean remoteFloorBean) {
        if (remoteFloorBean.canRetry) {
            // A failed request: the row shows the request-failed text and reloads the page data
            // when tapped.
            remoteView.setText(R.string.lib_ec_network_request_failed);
            remoteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isRapidClick drops repeated taps, so one tap starts only one initData.
                    if (presenter != null && !EvaluateUtils.isRapidClick()) {
                        presenter.initData();
                    }
                }
            });
        } else {
            remoteView.setText(R.string.lib_ec_center_empty_eval);
            // The listener is cleared because the view may be reused from a retry row; otherwise a
            // tap here would still reload.
            remoteView.setOnClickListener(null);
        }
    }

    /**
     * Rebinds one floor after its own data changed; a floor no longer in the list is ignored.
     */
    public void notifyFloorDataChanged(BaseCommentFloorEntity floorEntity) {
        // indexOf uses equals, so the floor must be the same object, or an equal one, as the one
        // in the list.
        int position = getData().indexOf(floorEntity);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * 商品评价提交成功：该楼层不再提交
     */
    public void refreshProductCommentDataToFinish(CommentSubmitEntity entity) {
        for (int i = 0; i < getData().size(); i++) {
            BaseCommentFloorEntity floor = getData().get(i);
            // Only the first product floor that is not yet committed is marked and redrawn; any
            // later one stays open.
            if (floor instanceof ProductCommentFloorBean && !floor.hasCommit()) {
                floor.setCommit(true);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 追评提交成功：该楼层不再提交
     */
    public void refreshAfterCommentDataToFinish(CommentSubmitEntity entity) {
        for (int i = 0; i < getData().size(); i++) {
            BaseCommentFloorEntity floor = getData().get(i);
            // Only the first follow-up floor that is not yet committed is marked and redrawn.
            if (floor instanceof AfterCommentFloorBean && !floor.hasCommit()) {
                floor.setCommit(true);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The album's result for the floor that opened it (the floor time stamp kept on the tap):
     * its media become the new list. Media picked before keep their upload state, so an uploaded
     * video or picture is not sent again.
     */
    public void setNewMediaList(@Nullable List<UploadMedia> mediaList) {
        int position = getMediaFloorPosition();
        if (position < 0) {
            return;
        }
        List<UploadMedia> floorMedia = getMediaList(getData().get(position));
        List<UploadMedia> newMedia = new ArrayList<>();
        if (mediaList != null) {
            for (UploadMedia media : mediaList) {
                // Each media is matched to an existing one by URI, so its old object, with its
                // upload state, is reused. For example, a floor holding [A uploaded, ADD] and an
                // album returning [A, B] becomes [A uploaded, B].
                UploadMedia picked = findSameMedia(floorMedia, media);
                newMedia.add(picked != null ? picked : media);
            }
        }
        // After the clear, the list holds exactly what mediaList held, in its order; a null
        // mediaList empties it. The list object itself stays the one the comment entity holds.
        floorMedia.clear();
        floorMedia.addAll(newMedia);
        notifyItemChanged(position);
    }

    /**
     * Adds one picture or video to the floor that opened the album, before its add cell.
     */
    public void addMedia(@Nullable UploadMedia media) {
        int position = getMediaFloorPosition();
        if (media == null || position < 0) {
            return;
        }
        List<UploadMedia> floorMedia = getMediaList(getData().get(position));
        // When there is no add cell, the new media goes at the end. For example, with [P1, P2,
        // ADD] the index is 2, so the media lands between P2 and ADD.
        int index = floorMedia.size();
        for (int i = 0; i < floorMedia.size(); i++) {
            if (floorMedia.get(i) != null && floorMedia.get(i).MEDIA_SUFFIX == MediaSuffix.FUN_ADD) {
                index = i;
                break;
            }
        }
        floorMedia.add(index, media);
        notifyItemChanged(position);
    }

    public void removeMedia(@Nullable UploadMedia media) {
        if (media == null) {
            return;
        }
        // Removes the first equal entry from the first floor that holds one, then stops. Floors
        // without media lists give null and are skipped.
        for (int i = 0; i < getData().size(); i++) {
            List<UploadMedia> floorMedia = getMediaList(getData().get(i));
            if (floorMedia != null && floorMedia.remove(media)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * An upload state changed: only the media grid of that floor is redrawn, so an input being
     * written in keeps its focus. A floor not on screen is rebound when it shows.
     */
    public void refreshMedia(@Nullable UploadMedia media) {
        if (media == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            List<UploadMedia> floorMedia = getMediaList(getData().get(i));
            if (floorMedia == null || !floorMedia.contains(media)) {
                continue;
            }
            RecyclerView recyclerView = getRecyclerView();
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, which
            // leads to the full rebind below.
            RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(i);
            View mediaView = holder == null ? null : holder.itemView.findViewById(R.id.lib_ecv_mediaSelectView);
            // Redrawing only the media grid leaves the rest of the floor, including its input,
            // untouched.
            if (mediaView instanceof MediaSelectView && ((MediaSelectView) mediaView).getAdapter() != null) {
                ((MediaSelectView) mediaView).getAdapter().notifyDataSetChanged();
            } else {
                // Without a laid-out media grid, the whole floor is rebound instead.
                notifyItemChanged(i);
            }
            return;
        }
    }

    /**
     * The text, the anonymity and the voice count written on the full text page, for the product
     * comment.
     */
    public void refreshTextInput(String text, boolean isAnonymous, int voiceNumber) {
        for (int i = 0; i < getData().size(); i++) {
            BaseCommentFloorEntity floor = getData().get(i);
            // Only the first open product floor takes the text, the anonymity and the voice count.
            if (floor instanceof ProductCommentFloorBean && !floor.hasCommit()) {
                CommentInfo commentInfo = ((ProductCommentFloorBean) floor).getCommentInfo();
                commentInfo.setCommentData(text);
                commentInfo.setAnonymous(isAnonymous);
                commentInfo.setVoiceNumber(voiceNumber);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The next picture of an open comment floor that has no address yet, or null.
     */
    @Nullable
    public UploadMedia getNextUnUploadPic() {
        for (BaseCommentFloorEntity floor : getData()) {
            // Committed floors and floors without media lists are skipped.
            List<UploadMedia> floorMedia = floor.hasCommit() ? null : getMediaList(floor);
            if (floorMedia == null) {
                continue;
            }
            for (UploadMedia media : floorMedia) {
                // Returns the first picture, in list order, that has a null or empty address. The
                // caller must set its address before asking again, or the same picture comes back.
                if (media != null && media.MEDIA_SUFFIX == MediaSuffix.PIC && (media.getPicURL() == null || media.getPicURL().length() == 0)) {
                    return media;
                }
            }
        }
        return null;
    }

    /**
     * The next video of an open comment floor that is waiting for its upload, or null. Videos
     * that are uploading, uploaded or failed are passed over (a retry puts a failed one back).
     */
    @Nullable
    public UploadMedia getNextUnUploadVideo() {
        for (BaseCommentFloorEntity floor : getData()) {
            List<UploadMedia> floorMedia = floor.hasCommit() ? null : getMediaList(floor);
            if (floorMedia == null) {
                continue;
            }
            for (UploadMedia media : floorMedia) {
                // Only videos in INIT are returned. Changing the status when an upload starts
                // keeps the next call from returning the same video.
                if (media != null && media.MEDIA_SUFFIX == MediaSuffix.VIDEO && media.VIDEO_UPLOAD_STATUS == VideoUploadStatus.INIT) {
                    return media;
                }
            }
        }
        return null;
    }

    /**
     * The floor whose time stamp was kept last (the one that opened the album), or else the
     * first open comment floor; -1 when there is none.
     */
    private int getMediaFloorPosition() {
        // The time stamp kept when an album was opened; only floors with a media list are compared
        // with it.
        long timeStamp = FloorConstants.getTimeStamp();
        int firstOpen = -1;
        for (int i = 0; i < getData().size(); i++) {
            BaseCommentFloorEntity floor = getData().get(i);
            if (getMediaList(floor) == null) {
                continue;
            }
            // A time stamp match wins even if that floor is committed; only the fallback below
            // requires an open floor.
            if (floor.getTimeStamp() == timeStamp) {
                return i;
            }
            if (firstOpen < 0 && !floor.hasCommit()) {
                firstOpen = i;
            }
        }
        // -1 when no floor has a media list, or when none matched and all are committed. Callers
        // then do nothing.
        return firstOpen;
    }

    /**
     * The media list a floor edits: the product comment's or the follow-up's; null for floors
     * without media.
     */
    @Nullable
    private static List<UploadMedia> getMediaList(BaseCommentFloorEntity floor) {
        if (floor instanceof ProductCommentFloorBean) {
            return ((ProductCommentFloorBean) floor).getCommentInfo().getUploadMediaList();
        }
        if (floor instanceof AfterCommentFloorBean) {
            // Assumes the follow-up comment has an afterComment; a null one throws here.
            return ((AfterCommentFloorBean) floor).getCommentInfo().getAfterComment().getUploadMediaList();
        }
        return null;
    }

    /**
     * The media of the list with the same file as the given one, or null.
     */
    @Nullable
    private static UploadMedia findSameMedia(List<UploadMedia> floorMedia, UploadMedia media) {
        // A media without a URI never matches, so it always enters the list as a new object.
        if (media == null || media.getMediaUri() == null) {
            return null;
        }
        for (UploadMedia picked : floorMedia) {
            // The add cell is never matched, and URIs are compared with equals.
            if (picked != null && picked.MEDIA_SUFFIX != MediaSuffix.FUN_ADD && media.getMediaUri().equals(picked.getMediaUri())) {
                return picked;
            }
        }
        return null;
    }
}
