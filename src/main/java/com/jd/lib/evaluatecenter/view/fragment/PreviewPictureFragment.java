package com.jd.lib.evaluatecenter.view.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.jd.lib.evaluatecenter.helper.CooActivityListener;
import com.jd.lib.evaluatecenter.view.VideoPlayer;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.utils.CooTouchImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;

public class PreviewPictureFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    VideoPlayer videoPlayer;

    @Nullable
    CooTouchImageView imageView;

    ImageView videoIcon;

    /**
     * True only after pauseVideo has paused a playing video; cleared in onPause and when playback
     * completes. playVideo reads it to resume without resetting the source.
     */
    boolean videoPaused;

    private LocalMedia localMedia;

    private boolean isVideo;

    /**
     * Set by the first playVideo call, and it stops startPendingVideo from autoplaying again.
     */
    private boolean playedOnce;

    Bitmap bitmap;

    /**
     * Unlike the remote image options in DetailPreviewFragment, these also take EXIF parameters
     * into account.
     */
    JDDisplayImageOptions displayOptions = JDDisplayImageOptions.createSimple().isUseThumbnail(true).considerExifParams(true);

    public static PreviewPictureFragment newInstance(LocalMedia localMedia) {
        PreviewPictureFragment fragment = new PreviewPictureFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("localMedia", localMedia);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle argument = getArguments();
        if (argument != null) {
            localMedia = argument.getParcelable("localMedia");
        }
        if (localMedia == null) {
            // Empty placeholder, so later calls on localMedia need no null check; its empty path
            // skips both display branches.
            localMedia = new LocalMedia("", 0, false, "");
        }
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.lib_ec_preview_viewpager_item, null);
        videoPlayer = mainView.findViewById(R.id.lib_ec_preview_video_view);
        // A color value of 0 is fully transparent.
        videoPlayer.setBackgroundColor(0);
        imageView = mainView.findViewById(R.id.lib_ec_preview_viewpager_item);
        videoIcon = mainView.findViewById(R.id.lib_ec_preview_video_icon);
        imageView.setOnClickListener(this);
        videoPlayer.setOnClickListener(this);
        mainView.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        videoPlayer.setOnCompletionListener(new PreviewCompletionListener(this));

        if (videoPlayer != null && imageView != null) {
            filePath = localMedia.getPath();
            // Video detection checks the picture type's suffix, not the file path.
            isVideo = MediaTypeUtils.isVideoSuffix(localMedia.getPictureType());
            // The URI is set for images as well as videos, and even when the path is empty.
            videoPlayer.setVideoUri(Uri.parse(filePath));
            if (!StringUtil.isEmpty(filePath)) {
                if (isVideo) {
                    //默认显示封面
                    new BitmapLoadThread(this).start();
                } else {
                    videoPlayer.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    JDImageUtils.displayImage("file://" + filePath, imageView, displayOptions, false);
                }
            }
        }
        return mainView;
    }

    /**
     * 标记视频在可播放时直接开始播放
     */
    public final void setPendingPlay() {
        pendingPlay = true;
    }

    private boolean pendingPlay = false;

    /**
     * Starts only when both views exist, the page is a video and nothing is playing. A fresh start
     * reloads the URI and cover, while after pauseVideo the source is left as is so playback
     * resumes. The play icon and the cover image view are both hidden.
     */
    private void playVideo() {
        if (videoPlayer != null && imageView != null && isVideo && !videoPlayer.videoView.isPlaying()) {
            if (!videoPaused) {
                videoPlayer.setVideoUri(Uri.parse(filePath));
                videoPlayer.setCoverBitmap(bitmap);
            }
            videoPlayer.startPlayback();
            playedOnce = true;
            videoIcon.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs playVideo once for a page marked by setPendingPlay, and only if it has never played.
     * The flag is cleared only when playback was attempted.
     */
    public final void startPendingVideo() {
        if (isVideo && pendingPlay && !playedOnce && videoPlayer != null && !videoPlayer.videoView.isPlaying()) {
            playVideo();
            pendingPlay = false;
        }
    }

    public final void pauseVideo() {
        // Shows the play icon and the cover image again over the paused video.
        if (videoPlayer != null && imageView != null && isVideo && videoPlayer.videoView.isPlaying()) {
            videoPaused = true;
            videoPlayer.pausePlayback();
            videoIcon.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no autoplay is pending and nothing is playing, the play icon is shown again.
        if (isVideo && !pendingPlay) {
            if (videoPlayer != null && !videoPlayer.videoView.isPlaying()) {
                videoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A video that is still playing and was not paused through pauseVideo is stopped rather
        // than paused, and the cover is shown. videoPaused is then reset on every pause, so a
        // later playVideo reloads the source.
        if (videoPlayer != null && imageView != null && !videoPaused && isVideo && videoPlayer.videoView.isPlaying()) {
            videoPlayer.stopPlayback();
            imageView.setVisibility(View.VISIBLE);
        }
        videoPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Recycles the cover thumbnail made by BitmapLoadThread when one exists and is not already
        // recycled, then drops the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the play icon starts the video. Taps on the image, player or page ask the host
        // activity to close with code "3" when it implements CooActivityListener.
        if (v.getId() == videoIcon.getId()) {
            if (isVideo) {
                playVideo();
            }
        } else {
            if (thisActivity instanceof CooActivityListener) {
                ((CooActivityListener) thisActivity).onCooActivityBack("3");
            }
        }
    }

    /**
     * 视频或未放大的图片时允许横向滚动
     */
    public final boolean canScrollHorizontally() {
        return isVideo || (imageView != null && !imageView.isZoomed());
    }

    /**
     * 预览页的埋点页面
     */
    public final String getPageId() {
        return "Evaluate_CooImage";
    }

    /**
     * 下拉取消：暂停的视频继续播放
     */
    public final void onDropDownRestore() {
        // Only a video paused through pauseVideo resumes; because videoPaused is true, playVideo
        // keeps the current source.
        if (videoPaused) {
            playVideo();
        }
    }

    public final String getMediaPath() {
        // Returns null only before onCreate has run; the placeholder gives an empty path.
        return localMedia != null ? localMedia.getPath() : null;
    }

    //    --------------------------------------------------------------------------------------------Video Player

    String filePath = "";
}
