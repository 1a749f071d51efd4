/*
 * Plays a video in a TextureVideoView with a cover image, a loading indicator, an error layout
 * with a retry button and an animated top bar, and exposes playback figures through IVideoMtaInfo.
 * The player registers itself for the view's prepare, error, completion, seek and click callbacks.
 * startPlayback starts the video and sends MESSAGE_SHOW_PROGRESS to PlayerHandler. The static
 * updateProgress compares successive positions to show the loading indicator when playback stalls
 * and to hide it when playback moves again. startLoading and stopLoading record when each stall
 * begins and ends, and checkCaton turns that span into the stall figures read by the getters.
 * VideoPlayMtaUtil uploads those figures on a stop while playing, on completion and when an error
 * layout is shown.
 */
package com.jd.lib.evaluatecenter.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.weltetia.common.unification.video.mta.IVideoMtaInfo;
import com.weltetia.common.unification.video.mta.VideoPlayMtaUtil;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.videoplayer.IVideoPlayerClickListener;
import com.weltetia.common.videoplayer.IVideoPlayerCtrlViewListener;
import com.weltetia.common.videoplayer.TextureVideoView;
import com.weltetia.jdsdk.image.JDFrescoUtils;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayer extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener,
		View.OnTouchListener, IVideoMtaInfo {

	/**
	 * Message codes sent to PlayerHandler. The hide code is scheduled by showControls and
	 * onPrepared, and the stop-loading code is scheduled by startLoading and removed by
	 * stopLoading and clearMessages.
	 */
	private static final int MESSAGE_HIDE_CONTROL = 1;
	private static final int MESSAGE_SHOW_PROGRESS = 2;
	private static final int MESSAGE_STOP_LOADING = 3;
	/**
	 * Delay in milliseconds before startLoading's MESSAGE_STOP_LOADING is delivered, unless
	 * stopLoading removes it first.
	 */
	private static final long STOP_LOADING_TIME_OUT = 15000L;

	public static final int STATE_IDLE = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_ERROR = 3;
	public static final int STATE_STOPPED = 6;
	/**
	 * Delay in milliseconds before MESSAGE_HIDE_CONTROL is delivered after onPrepared or an
	 * auto-fading showControls.
	 */
	private static final int DEFUALT_TIMEOUT = 3000;

    private ProgressDialog loadingDialog;
    private TextView titleView;
	private LinearLayout loadingView;
	private LinearLayout errorLayout;
	private ImageView errorIconView;
	private TextView errorTipView;
    private TextView retryView;
    SimpleDraweeView coverView;

    private RelativeLayout topView;

	private Context context;
	public TextureVideoView videoView;
	private Uri videoUri;

	private StringBuilder formatBuilder;
	private Formatter formatter;
	private MediaPlayer.OnPreparedListener userPreparedListener;
	private MediaPlayer.OnCompletionListener userCompletionListener;
	private IVideoPlayerCtrlViewListener ctrlViewListener;

	/**
	 * currentPosition and lastPosition hold the latest two progress samples; updateProgress
	 * compares them to detect a stall.
	 */
	int currentPosition = 0;
	int lastPosition = 0;
	/**
	 * Ten times the buffer percentage reported by the view, so 50 percent is stored as 500.
	 */
	int bufferPercent = 0;
	/**
	 * Set from the MediaPlayer extra in onError, to 3 in showNetError and to 4 by
	 * setLoadTimeoutError. getErrorCode reports it only while isError is true.
	 */
	int errorCode=0;
	public String videoId;

	public int videoDuration;
	/**
	 * Last nonzero playback position; onCompletion sets it to the full duration.
	 */
	public int playPosition;

	private boolean errorBlocked = false;
	/**
	 * 视频准备完成后要跳转到的位置
	 */
	private int seekPosition=0;
	
	/**
	 * 标示当前播放器的状态
	 * {@link #STATE_IDLE} 
	 * {@link #STATE_PLAYING} 
	 * {@link #STATE_ERROR}
	 * {@link #STATE_STOPPED}
	 */
	public int playState=-1;

	/**
	 * 标示视频是否初始化完成
	 */
	public boolean isPrepared = false;
	
	private boolean isError;
	
	// 上传信息会用到的
	private String sku;
	/**
	 * Wall-clock times of the latest startLoading and stopLoading. Each stall overwrites them, so
	 * only the most recent stall is measured.
	 */
	private long loadStartTime;
	private long loadEndTime;
	private long catonTime;
	
	/**
	 * Receives the MESSAGE_ codes above; clearMessages removes the hide and stop-loading messages.
	 */
	final Handler handler = new PlayerHandler(this);
	Runnable progressRunnable = new EnterFullScreenRunnable(this);

	Runnable hideRunnable = new ExitFullScreenRunnable(this);

	/**
	 * 刷新播放进度，并根据进度是否前进来显示或隐藏加载状态
	 */
	static int updateProgress(VideoPlayer player) {
		// Samples are kept only when the duration is positive, and a position of 0 never replaces
		// playPosition, so the last real position survives a reset.
		int position = player.videoView.getCurrentPosition();
		player.videoDuration = player.videoView.getDuration();
		if (player.videoDuration > 0) {
			player.currentPosition = position;
			if (position != 0) {
				player.playPosition = position;
			}
			player.bufferPercent = player.videoView.getBufferPercentage() * 10;
		}
		// While the video plays and bufferPercent is not 1090, an unchanged position with no
		// loading shown starts loading, or shows the network error when offline. A changed
		// position while loading stops it. For example, lastPosition 5000 and a sample of 5000
		// start loading, and a later sample of 5400 stops it.
		if (player.videoView.isPlaying() && player.bufferPercent != 1090) {
			// position did not advance while playing
			if (player.lastPosition == player.currentPosition && !player.isLoading) {
				if (!NetUtils.isNetworkAvailable()) {
					player.showNetError();
				} else {
					player.startLoading();
				}
			} else if (player.lastPosition != player.currentPosition && player.isLoading) {
				player.stopLoading();
			}
		}
		player.lastPosition = player.currentPosition;
		return position;
	}

	/**
	 * Sets and returns error code 4; like the other codes, it is reported only while isError is
	 * true.
	 */
	static int setLoadTimeoutError(VideoPlayer player) {
		player.errorCode = 4;
		return 4;
	}

	public VideoPlayer(Context context) {
		super(context);
		initView();
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@TargetApi(21)
	public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	/**
	 * Every constructor runs this, so the child views, the listeners on videoView and the loading
	 * dialog exist before any public method is called.
	 */
	private void initView() {
		context = getContext();
		inflate(context, R.layout.lib_ec_video_player, this);
		coverView = (SimpleDraweeView)findViewById(R.id.loadingCover);
		videoView = (TextureVideoView) findViewById(R.id.videoView);
		topView = (RelativeLayout) findViewById(R.id.topView);
		loadingView = (LinearLayout)findViewById(R.id.loading);
		errorLayout = (LinearLayout)findViewById(R.id.errorLayout);
		errorTipView = (TextView)findViewById(R.id.errorTipTv);
		retryView = (TextView)findViewById(R.id.retry);
		errorIconView = (ImageView)findViewById(R.id.loadErrorIv);
		retryView.setOnClickListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnSeekCompleteListener(this);
		// Clicks on videoView itself come to onClick, where its id matches none of the named
		// buttons.
		videoView.setOnClickListener(this);

		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(context.getString(com.weltetia.common.R.string.un_video_loading));
		titleView = (TextView)findViewById(R.id.title);
		
		playState=STATE_IDLE;
	}

	public final void setVideoUri(Uri uri) {
		// A null uri is ignored and the previous video stays set.
		if (uri != null) {
			videoUri = uri;
			videoView.setVideoUri(videoUri);
		}
	}
	

	public final void stopPlayback() {
		videoView.stopPlayback();
		if(!JDFrescoUtils.needNoImage()){
			coverView.setVisibility(View.VISIBLE);
		}
		// The figures are uploaded only when stopping from STATE_PLAYING; because the state then
		// becomes STATE_STOPPED, a second stop does not report again.
		if(playState == VideoPlayer.STATE_PLAYING) {
			VideoPlayMtaUtil.upLoadMtaInfo(context, this);
		}
		playState=STATE_STOPPED;
	}

	/**
	 * start to play video
	 */
	public final void startPlayback() {
		// Drops pending hide and stop-loading messages, hides the loading and error layouts and
		// clears isPrepared before a new start.
		clearMessages();
		playState=STATE_PLAYING;
		isError = false;
		VideoPlayUtil.muteAudioFocus(getContext(), true);
		lastPosition = 0;
		// with a pending seek, playback starts in onSeekComplete
		if (seekPosition <= 0) {
			// Runs only when no seek is pending; otherwise onSeekComplete starts playback once the
			// seek lands.
			videoView.start();
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				videoView.setOnInfoListener(new VideoInfoListener(this));
			} else {
				// no info listener on older versions, handle it after a short delay
				handler.postDelayed(new HideProgressRunnable(this), 100);
			}
		}
	}
	
	/**
	 * 设置封面bitmap
	 * @param bitmap
	 */
	public final void setCoverBitmap(Bitmap bitmap) {
		if(bitmap != null) {
			coverView.setImageBitmap(bitmap);
		}
	}

	public final void pausePlayback() {
		// Clearing messages first keeps the loading timeout from firing while paused.
		clearMessages();
		videoView.pause();
	}

	private void clearMessages() {
		//clear loading
		handler.removeMessages(MESSAGE_HIDE_CONTROL);
		handler.removeMessages(MESSAGE_STOP_LOADING);
		stopLoading();
		//clear error
		hideErrorLayout();
		resetError();
	}

	public final void hideControls() {
		// Only a visible bar is animated out; it becomes GONE when the animation ends, through
		// VisibilityAnimationListener.
		if (topView.getVisibility() == View.VISIBLE) {
			if (ctrlViewListener != null) {
				ctrlViewListener.hide();
			}
			Animation anim = AnimationUtils.loadAnimation(context, com.weltetia.common.R.anim.vd_option_leave_from_top);
			topView.clearAnimation();
			anim.setAnimationListener(new VisibilityAnimationListener(View.GONE));
			topView.startAnimation(anim);
		}
	}

	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		userCompletionListener = listener;
	}

    private void showControls(final boolean autoFade) {
    	if (topView.getVisibility() != View.VISIBLE) {
			if(ctrlViewListener != null) {
				ctrlViewListener.show();
			}
			
			//show top
			Animation anim = AnimationUtils.loadAnimation(context, com.weltetia.common.R.anim.vd_option_entry_from_top);
			anim.setAnimationListener(new VisibilityAnimationListener(View.VISIBLE));
			topView.startAnimation(anim);

			// Any earlier hide message is dropped so the bar stays up for the full
			// DEFUALT_TIMEOUT. With autoFade false it stays until hideControls runs.
			handler.removeMessages(MESSAGE_HIDE_CONTROL);
			if (autoFade) {
				handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_HIDE_CONTROL), DEFUALT_TIMEOUT);
			}
    	}
    }

	@Override
	public void onClick(View v) {
		// Any id other than start, restart or retry, including videoView, sends a back press to
		// the context, which must be an Activity.
		int vId = v.getId();
		if (vId == R.id.start) {
			togglePlayback();
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		} else if (vId == R.id.restart) {
			// Restart rewinds to 0 before toggling, so a paused or finished video plays from the
			// beginning.
			videoView.seekTo(0);
			togglePlayback();
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		} else if (vId == R.id.retry) {
			resetError();
			// Retry clears the error, shows loading and hands this player to ShareDelayThread.
			startLoading();
			new ShareDelayThread(this).start();
		} else {
			((Activity)context).onBackPressed();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void togglePlayback() {
		// Toggling always clears the loading state, and the bar it shows does not fade on its own.
		stopLoading();
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
		showControls(false);
	}


	public boolean onTouch(View v, MotionEvent event) {
		int  vId = v.getId();
		if (vId == R.id.topView || vId == R.id.bottom) {
			// no-op
		} else if(vId == R.id.videoView) {
			//loading状态下
			if(isLoading) {
				// While loading, touches on the video are consumed and ignored.
				return true;
			}
			// isClick is a new local on each event and only ACTION_DOWN sets it, so every
			// ACTION_UP sees it as false and toggles the top bar. The bar auto-fades only while
			// the video plays.
			boolean isClick = false;
			isClick = (event.getAction() == MotionEvent.ACTION_DOWN) ? true : isClick;
			isClick = (event.getAction() == MotionEvent.ACTION_MOVE) ? false : isClick;
			if (event.getAction() == MotionEvent.ACTION_UP && !isClick) {
				if (topView.getVisibility() == View.VISIBLE) {
					hideControls();
				} else {
					showControls(videoView.isPlaying());
				}
			}
		} else {
			((Activity)context).finish();
		}
		// Every touch is consumed, whatever the view.
		return true;
	}

	public void onCompletion(MediaPlayer mp) {
		
		if (userCompletionListener != null) {
			// The user listener runs before the player resets its own state.
			userCompletionListener.onCompletion(mp);
		}
		playState = STATE_IDLE;
		stopLoading();
		showControls(false);
		// Setting playPosition to the duration makes the uploaded figures count the video as fully
		// played; rewinding and showing the cover prepare for a replay.
		playPosition = videoDuration;
		videoView.seekTo(0);
		coverView.setVisibility(View.VISIBLE);
		VideoPlayMtaUtil.upLoadMtaInfo(context, this);
		
		clearMessages();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// MEDIA_ERROR_IO shows the network error only when offline and otherwise shows nothing;
		// any other extra shows the load error. Returning true marks the error as handled, so
		// MediaPlayer does not go on to call onCompletion.
		errorCode = extra;
        switch (errorCode) {
            case MediaPlayer.MEDIA_ERROR_IO:
            	if(!NetUtils.isNetworkAvailable()) {
                    showNetError();
            	}
            	break;
            default:
                showLoadError();
            	break;
        }
		return true;
	}

	public void onPrepared(MediaPlayer mp) {
		playState = STATE_PLAYING;
		
		// Progress updates start, and the top bar is scheduled to hide after DEFUALT_TIMEOUT.
		handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		//hide the loading picture, show the controller
		stopLoading();
		handler.removeMessages(MESSAGE_HIDE_CONTROL);
		handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_HIDE_CONTROL), DEFUALT_TIMEOUT);
		
		stopLoading();
		hideErrorLayout();
		resetError();
		// A pending seekPosition is applied here, and playback for that case starts in
		// onSeekComplete.
		if(seekPosition>0){
			videoView.seekTo(seekPosition);
		}
		
		if (userPreparedListener != null) {
			userPreparedListener.onPrepared(mp);
		}
		
	}

	
	
	public final void showNetError() {
		// Sets STATE_ERROR and code 3, swaps the error icon for a refresh icon on the retry text,
		// and uploads the figures with isError already true.
		playState = STATE_ERROR;
		isError = true;
		errorCode = 3;
		stopLoading();
		errorLayout.setVisibility(View.VISIBLE);

		errorTipView.setText(context.getResources().getString(com.weltetia.common.R.string.video_player_net_error));


		errorIconView.setVisibility(View.GONE);
		// The bounds are set because setCompoundDrawables does not size the drawable itself.
		Drawable drawable = context.getResources().getDrawable(com.weltetia.common.R.drawable.video_player_fresh_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		retryView.setCompoundDrawables(drawable, null, null, null);
		retryView.setText(context.getResources().getString(com.weltetia.common.R.string.video_player_net_error_small));
		retryView.setVisibility(View.VISIBLE);
		
		VideoPlayMtaUtil.upLoadMtaInfo(context, this);
	}

	final void showLoadError() {
		if (!errorBlocked) {
			if (context == null) {
				return;
			}
			// Unlike the network error, this hides the retry button and shows the error icon, and
			// it leaves playState unchanged.
			stopLoading();
			errorLayout.setVisibility(View.VISIBLE);

			errorTipView.setText(context.getResources().getString(com.weltetia.common.R.string.video_player_load_error));
			errorIconView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.GONE);
			isError = true;
			VideoPlayMtaUtil.upLoadMtaInfo(context, this);
		}
	}

	private void hideErrorLayout() {
		errorLayout.setVisibility(View.GONE);
	}

	public void onSeekComplete(MediaPlayer mp) {
		// Only a pending seek starts playback here. seekPosition is then cleared, so later seeks
		// such as onCompletion's seekTo(0) do not restart the video.
		if(seekPosition>0){
			videoView.start();
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
			seekPosition=0;
		}
	}

	private boolean checkCaton() {
		// A stall from 1000 to 5200 ms gives 4200, which is over the 3000 ms limit, so isCaton
		// returns 1 and getCatonTotalTime returns 4200; a 2500 ms stall gives 0 for both.
		catonTime = loadEndTime - loadStartTime;
		if(catonTime > (3 * 1000)) {
			return true;
		}
		return false;
	}

    final class VisibilityAnimationListener implements Animation.AnimationListener {

        private int visibility = -1;

        public VisibilityAnimationListener(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // The bar's visibility changes only when the animation ends; values other than VISIBLE
            // and GONE change nothing.
            switch (visibility) {
                case View.VISIBLE:
                    topView.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    topView.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
    
    //for mta infos
    public String getSku() {
    	return sku;
    }

	public String getVideoId() {
		return videoId;
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public int getPlayPosition() {
		return playPosition;
	}

	@Override
	public int getJumpFrom() {
		return 1;
	}

	@Override
	public String getMark() {
		return null;
	}

	public int isCaton() {
		if(checkCaton()) {
			return 1;
		}
		return 0;
	}

	public int getCatonTotalTime() {
		if(checkCaton()) {
			return (int)catonTime;
		}
		return 0;
	}

	public int getIsError() {
		if(isError) {
			return 1; 
		}
		return 0;
	}

	public int getErrorCode() {
		if(isError) {
			// Returns 0 whenever no error layout has been shown, even if errorCode holds a value.
			return errorCode;
		} else {
			return 0;
		}
	}

	public String getVideoUrl() {
		return videoUri == null?null:videoUri.toString();
	}
    
	boolean isLoading = false;
    final void startLoading() {
    	// The isLoading guard keeps a repeated call from resetting loadStartTime or scheduling a
    	// second timeout.
    	if(!isLoading) {
    		loadStartTime = System.currentTimeMillis();
    		if(ctrlListener != null) {
    			ctrlListener.show();
    		}
    		loadingView.setVisibility(View.VISIBLE);
    		handler.sendEmptyMessageDelayed(MESSAGE_STOP_LOADING, STOP_LOADING_TIME_OUT);
    	}
    	isLoading = true;
    }
    
    final void stopLoading() {
    	// Only a real transition records loadEndTime, so stopping an idle indicator leaves the
    	// last stall's figures intact.
    	if(isLoading) {
    		loadEndTime = System.currentTimeMillis();
    		if(ctrlListener != null) {
    			ctrlListener.hide();
    		}
	    	loadingView.setVisibility(View.GONE);
	    	handler.removeMessages(MESSAGE_STOP_LOADING);
    	}
    	isLoading = false;
    }
    //reset the retry layout
    private void resetError() {
    	// Clears isPrepared along with the error layout, so both retry and clearMessages reset it.
    	isPrepared = false;
    	errorLayout.setVisibility(View.GONE);
    }
    IVideoPlayerClickListener clickListener;
    private IVideoPlayerCtrlViewListener ctrlListener;
}
