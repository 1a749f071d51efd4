package com.weltetia.common.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Stand-in for the host's texture video view: a TextureView that plays a path or URL with a
 * MediaPlayer once its surface exists. Without a surface nothing is opened and nothing plays.
 */
public class TextureVideoView extends TextureView {

    private static final String TAG = "TextureVideoView";

    private Uri uri;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean wantPlaying;
    private int pendingSeek = -1;
    private int bufferPercent;
    private int videoWidth;
    private int videoHeight;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(surfaceListener);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(surfaceListener);
    }

    public void setVideoUri(Uri uri) {
        this.uri = uri;
        pendingSeek = -1;
        openVideo();
        requestLayout();
    }

    public void start() {
        wantPlaying = true;
        if (prepared && player != null) {
            player.start();
        }
    }

    public void pause() {
        wantPlaying = false;
        if (prepared && player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        wantPlaying = false;
        release();
    }

    public void seekTo(int msec) {
        if (prepared && player != null) {
            player.seekTo(msec);
            pendingSeek = -1;
        } else {
            pendingSeek = msec;
        }
    }

    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    public int getDuration() {
        return prepared && player != null ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared && player != null ? player.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return player != null ? bufferPercent : 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (player != null) {
            player.setOnInfoListener(listener);
        }
    }

    private void openVideo() {
        release();
        if (uri == null || surface == null) {
            return;
        }
        try {
            MediaPlayer mp = new MediaPlayer();
            player = mp;
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    prepared = true;
                    String scheme = uri == null ? null : uri.getScheme();
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        bufferPercent = 100; // a local source is all there
                    }
                    videoWidth = p.getVideoWidth();
                    videoHeight = p.getVideoHeight();
                    requestLayout();
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(p);
                    }
                    if (pendingSeek >= 0) {
                        p.seekTo(pendingSeek);
                        pendingSeek = -1;
                    }
                    if (wantPlaying) {
                        p.start();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    wantPlaying = false;
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(p);
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    wantPlaying = false;
                    return onErrorListener != null && onErrorListener.onError(p, what, extra);
                }
            });
            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer p) {
                    if (onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete(p);
                    }
                }
            });
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer p, int percent) {
                    bufferPercent = percent;
                }
            });
            if (onInfoListener != null) {
                mp.setOnInfoListener(onInfoListener);
            }
            bufferPercent = 0;
            mp.setDataSource(getContext(), uri);
            mp.setSurface(surface);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + uri, e);
            if (onErrorListener != null && player != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            release();
        }
    }

    private void release() {
        if (player != null) {
            try {
                player.reset();
                player.release();
            } catch (RuntimeException ignored) {
                // already released
            }
            player = null;
        }
        prepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Keep the picture's aspect ratio inside the space given.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private final SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            openVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            release();
            if (surface != null) {
                surface.release();
                surface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };
}
