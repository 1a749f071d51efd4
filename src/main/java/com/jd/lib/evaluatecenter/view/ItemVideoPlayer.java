/*
 * Inline video with a cover, play circle and duration label stacked over a TextureVideoView, later
 * children on top. startPlay sets playing, then starts the known address or fetches one by video
 * id through VideoDataUitls. onPostPlay starts the video only while playing is still true, and
 * onRenderStart hides the cover and icon. Completion, error and release all go through
 * stopAndShowCover. It clears playing and pending handler work, so late callbacks after a stop do
 * nothing. play adds a mobile-data confirmation in front of startPlay.
 */
package com.jd.lib.evaluatecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.TextureVideoView;
import com.weltetia.common.videoplayer.VideoDataUitls;
import com.weltetia.common.videoplayer.VideoPlayerController;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 详情页列表里的内嵌视频：封面、时长和播放按钮，自动播放时静音播放，点击交给外部监听打开全屏预览
 */
public class ItemVideoPlayer extends RelativeLayout {
    //视频画面
    private TextureVideoView videoView;
    //封面
    View coverView;
    //播放按钮
    private ImageView playIcon;
    //时长
    private TextView durationView;
    /**
     * Posts the delayed cover lift; stopAndShowCover clears everything pending on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    //获取视频地址耗时
    long exTime;
    //视频地址
    String videoPath;
    //打开全屏预览时是否接着播放
    boolean previewFlag;
    //是否正在播放
    public boolean playing;
    //埋点参数，即视频id
    public String videoParam;

    private String primaryId;
    private String mediaId;

    public ItemVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        videoView = new TextureVideoView(context);
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, so the cover and controls sit above the video.
        addView(videoView, fill);
        SimpleDraweeView cover = new SimpleDraweeView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView = cover;
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playIcon = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#80000000"));
        // The play button is a 44dp translucent black circle with a white ring.
        circle.setStroke(DPIUtil.dip2px(2f), Color.WHITE);
        playIcon.setImageDrawable(circle);
        LayoutParams iconParams = new LayoutParams(DPIUtil.dip2px(44f), DPIUtil.dip2px(44f));
        iconParams.addRule(CENTER_IN_PARENT);
        addView(playIcon, iconParams);

        durationView = new TextView(context);
        durationView.setTextSize(12f);
        durationView.setTextColor(Color.WHITE);
        durationView.setGravity(Gravity.CENTER);
        LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationParams.addRule(ALIGN_PARENT_RIGHT);
        durationParams.addRule(ALIGN_PARENT_BOTTOM);
        durationParams.rightMargin = DPIUtil.dip2px(8f);
        durationParams.bottomMargin = DPIUtil.dip2px(8f);
        addView(durationView, durationParams);

        videoView.setOnInfoListener(new VideoRenderStartListener(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Inline play is silent; sound belongs to the full screen preview.
                mp.setVolume(0f, 0f);
                // Some players never report the first frame, so the cover is also lifted shortly
                // after preparation.
                handler.postDelayed(new VideoRenderStartRunnable(ItemVideoPlayer.this), 300L);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAndShowCover();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopAndShowCover();
                // Returning true marks the error handled, so the player does not also call
                // onCompletion.
                return true;
            }
        });
    }

    public final void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    /**
     * Binds a new video: any play in progress stops, the cover shows, and the length (seconds)
     * shows as m:ss, for example "75" as 1:15.
     */
    public final void setVideoData(String cover, String mediaId, String mediaLength) {
        // Rebinding the same id keeps the current playback and address; TextUtils.equals counts
        // two nulls as equal.
        if (!TextUtils.equals(this.mediaId, mediaId)) {
            release();
            videoPath = null;
        }
        this.mediaId = mediaId;
        this.videoParam = mediaId;
        JDImageUtils.displayImage(cover, (SimpleDraweeView) coverView);
        JDImageUtils.loadImage(cover, new PlayerImageLoadListener(this));
        int seconds = EvaluateUtils.parseIntSafe(mediaLength);
        // Zero or below hides the label. Minutes are not folded into hours: 605 shows 10:05 and
        // 3600 shows 60:00.
        if (seconds > 0) {
            durationView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            durationView.setVisibility(VISIBLE);
        } else {
            durationView.setVisibility(GONE);
        }
    }

    /**
     * A tap anywhere on the player goes to the listener. previewFlag tells the preview whether the
     * inline video was playing at that moment.
     */
    public final void setPlayListener(final OnClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before the listener runs, so the preview sees the state at the moment of
                // the tap.
                previewFlag = playing;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Auto play. On mobile data the traffic dialog asks first; its confirm calls startPlay.
     */
    public final void play() {
        // A second play while playing is dropped.
        if (playing) {
            return;
        }
        // Only connected, non-Wi-Fi networks ask first; with no network at all, startPlay runs
        // directly.
        if (NetUtils.isNetworkAvailable() && !NetUtils.isWifi()) {
            VideoPlayerController.createTrafficDailog(getContext(), new PlayerTrafficDialogListener(this)).show();
        } else {
            startPlay();
        }
    }

    /**
     * Plays the known address at once; otherwise the address is looked up by the video id first
     * and playback starts when it arrives (PlayerVideoResultListener posts onPostPlay).
     */
    public final void startPlay() {
        // Set before the address is known, so a release during the lookup clears it and onPostPlay
        // then skips the late start.
        playing = true;
        if (!TextUtils.isEmpty(videoPath)) {
            setVideoUri(Uri.parse(videoPath));
            onPostPlay();
        } else {
            // Without an Activity context the lookup gets null.
            Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
            VideoDataUitls.getVideoPath(activity, mediaId, new VideoResultDispatcher(this, new PlayerVideoResultListener(this)));
        }
    }

    final void setVideoUri(Uri uri) {
        videoView.setVideoUri(uri);
    }

    /**
     * Starts the video once its address is set; released players stay stopped.
     */
    final void onPostPlay() {
        if (playing) {
            videoView.start();
        }
    }

    /**
     * The first frame is on screen: the cover and the play button give way to the video.
     */
    final void onRenderStart() {
        // A frame that arrives after a stop leaves the cover in place.
        if (playing) {
            coverView.setVisibility(GONE);
            playIcon.setVisibility(GONE);
        }
    }

    private void stopAndShowCover() {
        playing = false;
        // Drops the pending cover lift so it cannot hide the cover after a stop.
        handler.removeCallbacksAndMessages(null);
        coverView.setVisibility(VISIBLE);
        playIcon.setVisibility(VISIBLE);
    }

    /**
     * Stops playback and frees the player; the cover shows again and a later play starts over.
     */
    public final void release() {
        // videoPath is kept, so a later play on the same video skips the lookup.
        videoView.stopPlayback();
        stopAndShowCover();
    }
}
