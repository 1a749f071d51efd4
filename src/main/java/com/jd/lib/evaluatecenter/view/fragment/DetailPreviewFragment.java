/*
 * Shows one media item, either a remote image or a video, inside a horizontally scrolling preview.
 * onCreate reads the arguments written by newInstance, and onCreateViews picks the image or video
 * branch from mediaType. For a video, onCreateViews calls startPlaying, which either uses a known
 * mediaPath or asks VideoDataUitls to resolve one, finishing in DetailVideoResultListener and
 * DetailVideoPlayRunnable. The pendingPlay and playerReady flags, shared with those helpers,
 * decide whether playback starts at once, on the next onResume, or not at all after the source
 * loads. onStop reports how far the video was watched and pauses the player.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;
import com.jd.lib.evaluatecenter.helper.CooActivityListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.unification.video.player.VideoPlayView;
import com.weltetia.common.utils.CooTouchImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.VideoDataUitls;
import com.weltetia.corelib.utils.Log;

public class DetailPreviewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Packs the media item and both ids into the argument bundle under the same keys that onCreate
     * reads back.
     */
    public static DetailPreviewFragment newInstance(PictureInfo pictureInfo, String skuId, String categoryId) {
        DetailPreviewFragment fragment = new DetailPreviewFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("media_info", pictureInfo);
        argument.putString("sku_id", skuId);
        argument.putString("category_id", categoryId);
        fragment.setArguments(argument);
        return fragment;
    }

    PictureInfo pictureInfo;

    VideoPlayView videoPlayView;

    private CooTouchImageView imageView;

    private boolean isVideo;

    private String skuId;

    private String categoryId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle argument = getArguments();
        if (argument != null) {
            pictureInfo = argument.getParcelable("media_info");
            skuId = argument.getString("sku_id");
            categoryId = argument.getString("category_id");
        }
        // A missing bundle or media item is replaced by an empty PictureInfo, so later code
        // dereferences pictureInfo without null checks.
        if (pictureInfo == null) {
            pictureInfo = new PictureInfo();
        }
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.lib_ec_detail_preview, null);
        videoPlayView = mainView.findViewById(R.id.lib_ec_preview_video_view);
        imageView = mainView.findViewById(R.id.lib_ec_preview_viewpager_item);
        mainView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        videoPlayView.setVideoViewOnTouchListener(new DetailVideoTouchListener(this));
        videoPlayView.setOnPlayerStateListener(new DetailVideoStateListener(this));
        mediaPath = pictureInfo.mediaPath;
        // Media type "2" marks a video; any other value, including null, takes the image branch.
        isVideo = TextUtils.equals("2", pictureInfo.mediaType);
        if (isVideo) {
            imageView.setVisibility(View.GONE);
            videoPlayView.hideTopBar(true);
            videoPlayView.hideBottomBar(true);
            videoPlayView.hideCenterPlayer(false);
            //暂停播放时不恢复背景音乐
            videoPlayView.setResumeBgMusicOnPause(false);
            videoPlayView.setShowVoice(false, false);
            // The cover falls back to largePicURL when picURL is null or empty.
            videoPlayView.setCoverUrl(TextUtils.isEmpty(pictureInfo.picURL) ? pictureInfo.largePicURL : pictureInfo.picURL);
            videoPlayView.setVideoId(pictureInfo.mediaId);
            videoPlayView.setSku(skuId);
            videoPlayView.setJumpFrom(1);
            // startPlaying runs after the player is configured above, because it may hand the
            // source to the player at once.
            startPlaying();
        } else {
            videoPlayView.setVisibility(View.GONE);
            // Images load from largePicURL with thumbnails enabled, and the video view is hidden
            // so only the zoomable image view shows.
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().isUseThumbnail(true);
            JDImageUtils.displayImage(pictureInfo.largePicURL, imageView, options);
        }
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVideo) {
            // Playback deferred by setPendingPlay starts here only after DetailVideoPlayRunnable
            // has set playerReady. pendingPlay is cleared even when the player was already
            // playing, so a later resume does not start it again.
            if (pendingPlay && playerReady) {
                if (videoPlayView != null && !videoPlayView.isPlaying()) {
                    videoPlayView.startPlay();
                }
                pendingPlay = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A video page reports position_duration_category_sku as one exposure string, with -100
        // for a missing category or sku, then pauses the player. For example, position 3200,
        // duration 15000, no category and sku 123 give 3200_15000_-100_123.
        if (isVideo && videoPlayView != null) {
            if (videoPlayView != null && isVideo) {
                int videoTime;
                // With no duration from the player, mediaLength is taken as seconds and scaled to
                // milliseconds, e.g. "15" gives 15000. An empty or non-numeric value gives 0.
                if (videoPlayView.getDuration() <= 0) {
                    try {
                        videoTime = TextUtils.isEmpty(pictureInfo.mediaLength) ? 0 : (int) (Double.parseDouble(pictureInfo.mediaLength) * 1000);
                    } catch (NumberFormatException e) {
                        videoTime = 0;
                    }
                } else {
                    videoTime = videoPlayView.getDuration();
                }
                if (Log.D) {
                    Log.d("CommentsShare_DetailVideoLength", videoPlayView.playPostion + "_" + videoTime);
                }
                final String exposureParam = videoPlayView.playPostion + "_"
                        + videoTime + "_"
                        + (TextUtils.isEmpty(categoryId) ? "-100" : categoryId) + "_"
                        + (TextUtils.isEmpty(this.skuId) ? "-100" : this.skuId);
                MtaTracker.sendExposureWithExtra(thisActivity, "Evaluate_CommentDetail", "CommentsShare_DetailVideoLength", exposureParam);
            }
            videoPlayView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only video pages release the player; image pages leave the hidden view untouched.
        if (isVideo && videoPlayView != null) {
            videoPlayView.onDestroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key events are never consumed here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any tap on the page or image asks the host activity to close with code "3", but only
        // when it implements CooActivityListener; otherwise the tap does nothing.
        if (thisActivity instanceof CooActivityListener) {
            ((CooActivityListener) thisActivity).onCooActivityBack("3");
        }
    }

    /**
     * 视频或未放大的图片时允许横向滚动
     */
    public final boolean canScrollHorizontally() {
        return isVideo || (imageView != null && !imageView.isZoomed());
    }

    /**
     * 大图页的埋点页面
     */
    public final String getPageId() {
        return "Evaluate_CooImage";
    }

    /**
     * 视频或未放大的图片时允许下拉关闭
     */
    public final boolean isScrollTop() {
        return canScrollHorizontally();
    }

    /**
     * 开始下拉时暂停视频
     */
    public final void onDropDownStart() {
        pauseVideo();
    }

    public final String getPicUrl() {
        // Returns picURL as is, possibly null or empty, without the largePicURL fallback used for
        // the video cover.
        return pictureInfo != null ? pictureInfo.picURL : null;
    }

    //    --------------------------------------------------------------------------------------------Video Player

    public boolean autoPlay = false;

    /**
     * Copy of the resolved path, set by DetailVideoResultListener; playback itself reads
     * pictureInfo.mediaPath.
     */
    String mediaPath = "";

    /**
     * With no stored path, the URL is resolved by mediaId asynchronously. Otherwise the known path
     * either plays at once when pendingPlay is set, clearing the flag, or is loaded without
     * playing. This branch leaves playerReady unchanged, so onResume's deferred start applies only
     * after an asynchronous lookup.
     */
    private void startPlaying() {
        if (videoPlayView != null && isVideo) {
            if (TextUtils.isEmpty(pictureInfo.mediaPath)) {
                VideoDataUitls.getVideoPath(thisActivity, pictureInfo.mediaId, new DetailVideoResultListener(this));
            } else {
                if (pendingPlay) {
                    videoPlayView.setNeedJudgeNetOnStart(false);
                    videoPlayView.setPlaySource(pictureInfo.mediaPath);
                    pendingPlay = false;
                } else {
                    videoPlayView.setPlaySourceWithoutPlay(pictureInfo.mediaPath, true);
                }
            }
        }
    }

    /**
     * 标记视频在播放源就绪后直接开始播放
     */
    public final void setPendingPlay() {
        // Consumed by startPlaying, DetailVideoPlayRunnable or onResume, whichever first sees it
        // together with a ready source.
        pendingPlay = true;
    }

    /**
     * Does nothing on image pages or before onCreateViews has created the player.
     */
    public final void pauseVideo() {
        if (videoPlayView != null && isVideo) {
            VideoPlayUtil.muteAudioFocus(thisActivity, false);
            videoPlayView.pausePlay();
        }
    }

    boolean pendingPlay = false;//准备好开始了
    /**
     * Set only by DetailVideoPlayRunnable once a resolved path reaches the player; nothing in this
     * class resets it.
     */
    boolean playerReady = false;//准备好开始了

    /**
     * Set by DetailVideoStateListener when playback completes.
     */
    boolean playCompleted;

    public boolean isPaused = false;

    /**
     * Created lazily by DetailVideoTouchListener on the first touch and reused afterwards.
     */
    GestureDetector gestureDetector;

}
