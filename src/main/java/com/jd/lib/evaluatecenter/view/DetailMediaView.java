/*
 * Displays one detail-page media item as either an image or a video player, with an optional
 * translucent overlay that carries review-status text. bind picks the child to show by media type,
 * sizes it from the reported pixel dimensions via computeLayoutParams, and rebuilds the overlay
 * through updateStatusOverlay. Taps go to listener objects built with this view and the media.
 * Full-screen playback goes through the static playFullScreen, which may show a mobile-data dialog
 * before openPreview launches DetailPreviewActivity.
 */
package com.jd.lib.evaluatecenter.view;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailMedia;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.view.activity.DetailPreviewActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.VideoPlayerController;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * Detail page media item view (image or video).
 */
public class DetailMediaView extends RelativeLayout implements LifecycleObserver {
    Context context;
    SimpleDraweeView imageView;
    ItemVideoPlayer videoPlayer;
    private RelativeLayout statusOverlay;
    /**
     * Set on every bind and used in tracking extras and in the preview launch.
     */
    String primaryId;
    String secondaryId;
    private String sourceTag;

    /**
     * The tracking extra is "0_" followed by the two ids and eventSuffix joined by underscores;
     * ids "a" and "b" with suffix "c" give "0_a_b_c". The reminder flag defaults to true when
     * unset. With no network, or on wifi, the preview opens directly and takes player.previewFlag
     * as its video flag.
     */
    static void playFullScreen(DetailMediaView view, int index, ArrayList<PictureInfo> pictures, ItemVideoPlayer player, String eventSuffix) {
        MtaTracker.sendClickWithExtra(view.context, "Evaluate_CommentDetail", "CommentsShare_DetailFullScreenPlayAuto",
                "0_" + view.primaryId + "_" + view.secondaryId + "_" + eventSuffix);
        boolean remindNoneWifi = CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true);
        // Ask before using mobile data when not on wifi
        if (NetUtils.isNetworkAvailable() && remindNoneWifi && !NetUtils.isWifi()) {
            VideoPlayerController.createTrafficDailog(view.context, new TrafficDialogCallback(view, index, pictures, player)).show();
        } else {
            view.openPreview(index, pictures, player.previewFlag, player);
        }
    }

    public DetailMediaView(Context context) {
        super(context);
        initViews(context);
    }

    public DetailMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        if (context instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            lifecycle.addObserver(this);
        }
        // Children are added as image, video, overlay. In a RelativeLayout later children draw on
        // top, so the overlay covers whichever media child is visible.
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer = new ItemVideoPlayer(context);
        statusOverlay = new RelativeLayout(context);
        statusOverlay.setBackgroundColor(Color.parseColor("#A6000000"));
        statusOverlay.setVisibility(GONE);
        addView(imageView);
        addView(videoPlayer);
        addView(statusOverlay);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
        // The 15dp left and right padding add up to the 30dp that computeLayoutParams subtracts
        // from the app width, so media fills the padded width.
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(0), DPIUtil.dip2px(15), DPIUtil.dip2px(15));
    }

    /**
     * The ids and source tag are stored before the null check, so a null media still updates them
     * but leaves the previous content showing.
     */
    public final void bind(DetailMedia media, String primaryId, String secondaryId, String sourceTag) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.sourceTag = sourceTag;
        if (media == null) {
            return;
        }
        // mediaType "2" means video; any other value, null included, is shown as an image.
        if (TextUtils.equals("2", media.mediaType)) {
            imageView.setVisibility(GONE);
            videoPlayer.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = computeLayoutParams(media.picWidth, media.picHeight, true);
            videoPlayer.setLayoutParams(layoutParams);
            if (context != null) {
                videoPlayer.setBackgroundColor(ContextCompat.getColor(context, com.weltetia.common.R.color.black));
            }
            videoPlayer.setPrimaryId(primaryId);
            // picURL is preferred, with largePicURL used when picURL is empty.
            videoPlayer.setVideoData(TextUtils.isEmpty(media.picURL) ? media.largePicURL : media.picURL, media.mediaId, media.mediaLength);
            videoPlayer.setPlayListener(new MediaClickListener(this, media));
            updateStatusOverlay(media, true);
        } else {
            imageView.setVisibility(VISIBLE);
            videoPlayer.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = computeLayoutParams(media.picWidth, media.picHeight, false);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new MediaPlayClickListener(this, media));
            JDImageUtils.displayImage(media.largePicURL, imageView);
            updateStatusOverlay(media, false);
        }
    }

    private void updateStatusOverlay(DetailMedia media, boolean isVideo) {
        // Cleared first because the view is rebound; otherwise a previous item's overlay and text
        // would remain.
        statusOverlay.setVisibility(GONE);
        statusOverlay.removeAllViews();
        // No overlay is shown for added media, for an empty or "1" status, without a context, or
        // when there is no text.
        if (media.isAdd || TextUtils.isEmpty(media.imageStatus) || "1".equals(media.imageStatus) || context == null || TextUtils.isEmpty(media.imageStatusText)) {
            return;
        }
        // Status "-1" expects imageStatusText to be a JSON array. Element 0 fills the first tip
        // line, and element 1, if present, fills the second. Unparseable text or an empty array
        // leaves the overlay hidden.
        if ("-1".equals(media.imageStatus)) {
            JDJSONArray tipArray;
            try {
                tipArray = JDJSONArray.parseArray(media.imageStatusText);
            } catch (Exception e) {
                tipArray = null;
            }
            if (tipArray != null && !tipArray.isEmpty()) {
                View rejectView = LayoutInflater.from(context).inflate(R.layout.lib_ec_audit_reject, null);
                ((TextView) rejectView.findViewById(R.id.lib_ec_audit_tip1)).setText(tipArray.getString(0));
                ((TextView) rejectView.findViewById(R.id.lib_ec_audit_tip2)).setText(tipArray.size() > 1 ? tipArray.getString(1) : "");
                RelativeLayout.LayoutParams rejectParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rejectParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                statusOverlay.addView(rejectView, rejectParams);
                RelativeLayout.LayoutParams overlayLPs = computeLayoutParams(media.picWidth, media.picHeight, isVideo);
                // The reject overlay is at least 90dp tall. When the media would be shorter, the
                // media child gets the same enlarged params so that the overlay still covers it
                // exactly.
                if (overlayLPs.height < DPIUtil.dip2px(90)) {
                    overlayLPs.height = DPIUtil.dip2px(90);
                    if (isVideo) {
                        if (videoPlayer != null) {
                            videoPlayer.setLayoutParams(overlayLPs);
                        }
                    } else {
                        if (imageView != null) {
                            imageView.setLayoutParams(overlayLPs);
                        }
                    }
                }
                statusOverlay.setLayoutParams(overlayLPs);
                statusOverlay.setVisibility(VISIBLE);
            }
        } else {
            TextView statusText = new TextView(context);
            statusText.setText(media.imageStatusText);
            statusText.setTextSize(13f);
            statusText.setTextColor(Color.WHITE);
            statusText.setIncludeFontPadding(false);
            statusText.setSingleLine();
            statusText.setCompoundDrawablePadding(DPIUtil.dip2px(5));
            statusText.setCompoundDrawablesWithIntrinsicBounds(com.weltetia.common.R.drawable.common_tip_icon, 0, 0, 0);
            RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            statusOverlay.addView(statusText, statusParams);
            // Other statuses get a 34dp strip as wide as the media. It has no position rule, so it
            // sits at the top of the padded area.
            RelativeLayout.LayoutParams overlayLPs = computeLayoutParams(media.picWidth, media.picHeight, isVideo);
            overlayLPs.height = DPIUtil.dip2px(34);
            statusOverlay.setLayoutParams(overlayLPs);
            statusOverlay.setVisibility(VISIBLE);
        }
    }

    /**
     * Width is always the app width minus 30dp. For video, a non-positive width or height gives a
     * square; landscape keeps its aspect (with a 1000px bound, 1920x1080 gives 1000x562); portrait
     * or square media stays square. For images, missing sizes give 4:3 (1000x750); otherwise the
     * aspect is kept, so 800x1200 gives 1000x1500, with no height cap.
     */
    private RelativeLayout.LayoutParams computeLayoutParams(String picWidth, String picHeight, boolean isVideo) {
        int width = EvaluateUtils.parseIntSafe(picWidth);
        int height = EvaluateUtils.parseIntSafe(picHeight);
        RelativeLayout.LayoutParams layoutParams = null;
        if (isVideo) {
            // A context that is not an Activity is passed to getAppWidth as null.
            Activity activity = this.context instanceof Activity ? (Activity) this.context : null;
            int boundWidth = DPIUtil.getAppWidth(activity) - DPIUtil.dip2px(30);
            if (width <= 0 || height <= 0) {
                layoutParams = new RelativeLayout.LayoutParams(boundWidth, boundWidth);
            } else {
                if (width > height) {
                    layoutParams = new RelativeLayout.LayoutParams(boundWidth, (int) (height * ((float) boundWidth / width)));
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(boundWidth, boundWidth);
                }
            }
        } else {
            Activity activity = this.context instanceof Activity ? (Activity) this.context : null;
            int boundWidth = DPIUtil.getAppWidth(activity) - DPIUtil.dip2px(30);
            if (width <= 0 || height <= 0) {
                layoutParams = new RelativeLayout.LayoutParams(boundWidth, boundWidth * 3 / 4);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(boundWidth, (int) (height * ((float) boundWidth / width)));
            }
        }
        return layoutParams;
    }

    /**
     * Sends a click event, then launches the preview only when the context is a BaseActivity; with
     * any other context nothing opens.
     */
    void openPreview(int index, ArrayList<PictureInfo> pictures, boolean isVideo, View targetView) {
        MtaTracker.sendClick(context, "", "CommentsShare_DetailSmallPic");
        if (context instanceof BaseActivity) {
            DetailPreviewActivity.launch(((BaseActivity) context), pictures, index, isVideo, primaryId, targetView, sourceTag);
        }
    }

    /**
     * Returns the player even when the bound item is an image and the player is GONE.
     */
    public final ItemVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
}
