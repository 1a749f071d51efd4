package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.videoplayer.TextureVideoView;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * Stand-in for the host's video play view: a FrameLayout holding a TextureVideoView, a cover
 * picture, a centre play button and a thin progress bar at the bottom. Playback is the
 * MediaPlayer on the given path or URL; where no surface exists it simply does not play.
 * The tracking details (video id, sku, jump source, address load time) are logged.
 */
public class VideoPlayView extends FrameLayout {

    private static final String TAG = "VideoPlayView";
    private static final int PROGRESS_INTERVAL_MS = 500;

    /** Last known play position in milliseconds. */
    public int playPostion;

    private final TextureVideoView videoView;
    private final SimpleDraweeView coverView;
    private final ImageView centerPlayer;
    private final ProgressBar bottomBar;

    private String playSource;
    private AVideoPlayStateListener stateListener;
    private IVideoViewOnTouchListener touchListener;
    private boolean needJudgeNetOnStart = true;
    private boolean resumeBgMusicOnPause = true;
    private boolean centerPlayerHidden;
    private boolean playRequested;
    private String videoId;
    private String sku;
    private int jumpFrom;
    private long loadUrlTime;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                playPostion = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                if (duration > 0) {
                    bottomBar.setProgress((int) (playPostion * 1000L / duration));
                }
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new SimpleDraweeView(context);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerPlayer = new ImageView(context);
        centerPlayer.setImageResource(android.R.drawable.ic_media_play);
        addView(centerPlayer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomBar.setMax(1000);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        centerPlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        });
        videoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchListener != null && touchListener.onTouch(v, event);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (stateListener != null) {
                    stateListener.onPrepared(mp.getDuration());
                }
                if (playRequested) {
                    post(progressTask);
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    coverView.setVisibility(GONE);
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playRequested = false;
                playPostion = videoView.getDuration();
                removeCallbacks(progressTask);
                if (stateListener == null || !stateListener.onCustomCompletion()) {
                    coverView.setVisibility(VISIBLE);
                    showCenterPlayer(true);
                    videoView.seekTo(0);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "play error " + what + "/" + extra + " on " + playSource);
                playRequested = false;
                removeCallbacks(progressTask);
                showCenterPlayer(true);
                return true;
            }
        });
    }

    public void setCoverUrl(String url) {
        JDImageUtils.displayImage(url, coverView);
        coverView.setVisibility(VISIBLE);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setJumpFrom(int jumpFrom) {
        this.jumpFrom = jumpFrom;
    }

    public void setLoadUrlTime(long loadUrlTime) {
        this.loadUrlTime = loadUrlTime;
    }

    public void setOnPlayerStateListener(AVideoPlayStateListener listener) {
        stateListener = listener;
    }

    public void setVideoViewOnTouchListener(IVideoViewOnTouchListener listener) {
        touchListener = listener;
    }

    /** When true, a remote source is not started while there is no network. */
    public void setNeedJudgeNetOnStart(boolean needJudgeNetOnStart) {
        this.needJudgeNetOnStart = needJudgeNetOnStart;
    }

    /** When true, pausing the page gives the audio focus back so background music may resume. */
    public void setResumeBgMusicOnPause(boolean resumeBgMusicOnPause) {
        this.resumeBgMusicOnPause = resumeBgMusicOnPause;
    }

    /** This stand-in has no top bar (title/back); nothing to hide. */
    public void hideTopBar(boolean hide) {
    }

    public void hideBottomBar(boolean hide) {
        bottomBar.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideCenterPlayer(boolean hide) {
        centerPlayerHidden = hide;
        centerPlayer.setVisibility(hide ? GONE : VISIBLE);
    }

    /** This stand-in has no voice button; the sound stays as the device has it. */
    public void setShowVoice(boolean showVoice, boolean mute) {
    }

    /** Sets the source and starts playing. */
    public void setPlaySource(String path) {
        setSource(path);
        startPlay();
    }

    /** Sets the source without playing; showCover keeps the cover over the video until it plays. */
    public void setPlaySourceWithoutPlay(String path, boolean showCover) {
        setSource(path);
        coverView.setVisibility(showCover ? VISIBLE : GONE);
        showCenterPlayer(true);
    }

    public void startPlay() {
        if (TextUtils.isEmpty(playSource)) {
            return;
        }
        if (needJudgeNetOnStart && isRemote(playSource) && !NetUtils.isNetworkAvailable()) {
            Log.w(TAG, "no network, not starting " + playSource);
            return;
        }
        VideoPlayUtil.muteAudioFocus(getContext(), true);
        playRequested = true;
        showCenterPlayer(false);
        videoView.start();
        removeCallbacks(progressTask);
        post(progressTask);
        Log.d(TAG, "play videoId=" + videoId + " sku=" + sku + " jumpFrom=" + jumpFrom
                + " loadUrlTime=" + loadUrlTime);
    }

    public void pausePlay() {
        playRequested = false;
        if (videoView.isPlaying()) {
            playPostion = videoView.getCurrentPosition();
        }
        videoView.pause();
        removeCallbacks(progressTask);
        showCenterPlayer(true);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Duration in milliseconds, 0 while unknown. */
    public int getDuration() {
        return videoView.getDuration();
    }

    public void onPause() {
        pausePlay();
        if (resumeBgMusicOnPause) {
            VideoPlayUtil.muteAudioFocus(getContext(), false);
        }
    }

    public void onDestroy() {
        if (videoView.isPlaying()) {
            playPostion = videoView.getCurrentPosition();
        }
        playRequested = false;
        removeCallbacks(progressTask);
        videoView.stopPlayback();
        VideoPlayUtil.muteAudioFocus(getContext(), false);
        Log.d(TAG, "end videoId=" + videoId + " sku=" + sku + " position=" + playPostion);
    }

    private void setSource(String path) {
        playSource = path;
        playPostion = 0;
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoUri(Uri.parse(path));
        }
    }

    private void showCenterPlayer(boolean show) {
        centerPlayer.setVisibility(show && !centerPlayerHidden ? VISIBLE : GONE);
    }

    private static boolean isRemote(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }
}
