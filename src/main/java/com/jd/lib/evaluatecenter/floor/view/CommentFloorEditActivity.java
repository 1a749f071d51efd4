/*
 * Runs a bottom-sheet voice dictation screen that turns speech into text for the comment editor
 * that opened it. onCreate reads the length limits, sets up the speech SDK with a
 * SpeechRecognitionListener and builds the views; initView ends by showing the speech panel after
 * 200 ms and asking for the microphone permission before speaking starts. The listener posts each
 * recognized chunk through EventBus, updates the count label and resets the panel when an
 * utterance ends. A one-second Timer posts to a main-thread Handler to show elapsed seconds, count
 * down from 55 and stop recording at 60. The speech and error layouts' visibility, isDestroy and
 * hideSpeechLayout together decide which callbacks still touch the UI; every close path goes
 * through finishActivity, which posts an event back to the editor.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistance;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistanceCallBack;
import com.weltetia.app.mall.voice.JDVoiceInputActivity;
import com.weltetia.app.mall.voice.VoiceWaveView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 评价楼层编辑页面（语音输入）
 */
public class CommentFloorEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CommentFloorEditActivity";
    /** 最大录音时间60s*/
    public static final int MAX_TIME = 60;
    /** 倒数时间5s*/
    public static final int LIMIT_TIME = 55;
    //录音计时（秒）
    int elapsedSeconds = 0;
    //布局相关
    LinearLayout speechLayout;
    /**
     * Shown in place of speechLayout only when the network is lost; most listener callbacks return
     * early unless speechLayout is visible.
     */
    private LinearLayout speechErrorLayout;
    private RelativeLayout micLayout;
    private VoiceWaveView speechWave1, speechWave2, speechWave3;
    TextView speechOver, speechTime, speechTitle;
    private TextView countLimitTv;
    private ImageView speechMic;
    private View transparentView;
    //多线程
    Handler handler;
    /**
     * Holds only the current utterance's text, to tell whether anything was heard; it is cleared
     * when recording starts and when an utterance ends.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * A single Timer serves the whole activity and runs its tasks on its own thread; isSchedule
     * stops a second task from being scheduled while one is running.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private boolean isSchedule = false;
    //分发事件、音量波动系数
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Last volume level applied to the waves; a new level is applied only if it differs from this
     * by more than 2.
     */
    private byte oldVolume = 0;
    /**
     * Pixels of wave range added per volume level, computed once in initConfig.
     */
    private double x;
    // 语音输入
    IntelligentAssistance mIat;
    /**
     * Set in onDestroy, and also when the network drops during recording; listener callbacks and
     * the Handler do nothing once it is true.
     */
    boolean isDestroy, isNetWorkError = false;
    /**
     * Creation time in milliseconds; finishActivity reports the time elapsed since then.
     */
    private long startVoice;

    /**
     * Character limit from the intent, 400 by default; currentLength starts from the intent's
     * count and grows with each recognized chunk.
     */
    private int maxLength;
    private int currentLength;
    private String mtaPageParam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.weltetia.common.R.anim.jd_dialog_bottom_enter, 0);
        statusBarTintEnable = true;statusBarTransparentEnable = true;
        setContentView(R.layout.lib_ec_activity_floor_edit);
        Intent intent = getIntent();
        maxLength = intent.getIntExtra("maxLength",400);
        currentLength = intent.getIntExtra("currentLength",0);
        String mtaPageParamTmp = intent.getStringExtra("EXTRA_MTA_PAGE_PARAM");
        // An empty or missing tracking parameter falls back to "a".
        mtaPageParam = TextUtils.isEmpty(mtaPageParamTmp) ? "a" : mtaPageParamTmp;
        setUseBasePV(false);
        // initConfig must run first because initView ends by starting voice input, which needs
        // mIat to exist.
        initConfig();
        initView();
        startVoice = System.currentTimeMillis();
    }

    /** 语音识别回调*/
    private class SpeechRecognitionListener implements IntelligentAssistanceCallBack {

        @Override
        public void initComplete(byte result) {
            if (OKLog.D) OKLog.d(TAG, "初始化：" + result);
        }

        @Override
        public void phoneticRecognitionStart() {
            // Ignores late callbacks once the screen is destroyed or the speech panel is hidden,
            // for example after a switch to the error panel.
            if(isDestroy || speechLayout.getVisibility() != View.VISIBLE)
                return;
            if(OKLog.D) OKLog.d(TAG,"开始录音！");
            // Starts a fresh utterance so the end-of-utterance check sees only newly heard text.
            sb.setLength(0);
            speechTitle.setText("请说出您想输入的内容");
            speechMic.setVisibility(View.INVISIBLE);//设置点击事件无效
            speechOver.setEnabled(true);
            speechOver.setVisibility(View.VISIBLE);//设置点击事件有效
            // Gives the waves a resting size, 30/20/10, until the first volume callback arrives.
            speechWave1.setRange(30);speechWave2.setRange(20);speechWave3.setRange(10);//初识化波动幅度;
            if (!isSchedule) {
                isSchedule = true;
                // First tick after one second and then every second; the ticks drive the
                // elapsed-time display.
                timer.schedule(getTimerTask(), 1000, 1000);
            }
        }

        @Override
        public void phoneticRecognitionResult(String subResult, boolean morePackage) {
            if(isDestroy || speechLayout.getVisibility() != View.VISIBLE)
                return;
            if(OKLog.D) OKLog.d(TAG, "返回结果onResult：" + subResult);
            if(!TextUtils.isEmpty(subResult)) {
                sb.append(subResult);
            }
            // The text is sent to the editor without full stops and counted without them: "你好。"
            // posts "你好" and adds 2, while a lone "。" posts an empty string and adds nothing.
            if (!TextUtils.isEmpty(subResult)) {
                String pointResult = subResult.replace("。","");
                eventBus.post(new FloorEditEvent(4099,pointResult));
                if (!TextUtils.isEmpty(pointResult)) {
                    currentLength += pointResult.length();
                    changeSendStatus(currentLength);
                }
            }
            //标识一次说话的结束
            if (morePackage) {
                // morePackage marks the end of an utterance: stop the timer and the waves, then
                // either close or return the panel to its tap-to-speak state.
                removeTimerTask();
                speechTime.setText("");
                stopWave();
                // Set by the done button, so a result that arrives after it closes the screen
                // instead of offering another round.
                if(hideSpeechLayout){
                    finishActivity();
                } else {
                    speechMic.setVisibility(View.VISIBLE);//设置点击事件有效
                    speechOver.setEnabled(true);
                    speechOver.setVisibility(View.INVISIBLE);
                    // Non-empty text means this utterance produced something, so the prompt
                    // invites the user to continue; otherwise it says the speech was not
                    // understood.
                    if (sb.length() > 0) {
                        sb.setLength(0);
                        speechTitle.setText("点击继续说话");
                    } else {
                        speechTitle.setText("好像没听清楚你说的话");
                    }
                }
            }
        }

        @Override
        public void speechSynthesisStop(int status) {
        }

        @Override
        public void speakStop() {
            // By operator precedence this returns only if destroyed or if neither panel is
            // showing, so it still stops the timer while the error panel is visible.
            if(isDestroy || speechLayout.getVisibility() != View.VISIBLE && speechErrorLayout.getVisibility() != View.VISIBLE)
                return;
            if(OKLog.D) OKLog.d(TAG,"结束录音！");
            removeTimerTask();
            speechTime.setText("");
        }

        @Override
        public void changVolum(byte volum) {
            if(isDestroy || speechLayout.getVisibility() != View.VISIBLE)
                return;
            //录音音量波动，音量数值
            if(OKLog.D) OKLog.d(TAG, "当前音量：" + volum);
            // A zero level is treated as 1 so the waves never collapse to their bare base size.
            volum = volum == 0 ? 1 : volum;
            // Skips small jitter: with oldVolume 5, a new level of 7 (difference 2) is ignored
            // while 9 is applied. The clamp to 15 happens after this comparison.
            if(oldVolume != volum && Math.abs(volum-oldVolume) > 2){//相邻两次音量相差大于2才改变
                volum = volum >= 15 ? 15 : volum;
                oldVolume = volum;
                // Each wave's range is level times x plus 30, with the second and third at 80% and
                // 70%; with x = 6 and level 10 this gives 90, 72 and 63.
                if(speechWave1 != null)
                    speechWave1.setRange(volum * x + 30);
                if(speechWave2 != null)
                    speechWave2.setRange((volum * x + 30) * 0.8);
                if(speechWave3 != null)
                    speechWave3.setRange((volum * x + 30) * 0.7);
            }

        }

        @Override
        public void recognitionError(byte error) {
            if(isDestroy || speechLayout.getVisibility() != View.VISIBLE)
                return;
            if(OKLog.D) OKLog.d(TAG, "发生错误,错误码为：" + error);
            // Stops the timer and the waves before choosing between closing, the network error
            // panel, or a "not understood" prompt with the mic available again.
            removeTimerTask();
            speechTime.setText("");
            stopWave();
            if(hideSpeechLayout){
                finishActivity();
            } else {
                // Returns true only when it has just swapped to the error panel; otherwise the
                // speech panel is reset for another try.
                if(!onShowNetWorkErrorView(true)) {
                    if(OKLog.D) OKLog.d(TAG, "Visible:521");
                    speechLayout.setVisibility(View.VISIBLE);
                    speechErrorLayout.setVisibility(View.GONE);
                    speechMic.setVisibility(View.VISIBLE);//设置点击事件有效
                    speechOver.setEnabled(true);
                    speechOver.setVisibility(View.INVISIBLE);
                    speechTitle.setText(getString(com.weltetia.common.R.string.lib_voice_incomprehension));
                }
            }
        }
    }

    /** 初始化*/
    private void initConfig() {
        if(OKLog.D) OKLog.d(TAG, "语音输入控件启动成功！");
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
        Window mWindow = getWindow();
        // Dimming is enabled but set to 0 here; onShowNetWorkErrorView raises it to 0.5 when it
        // shows the error panel.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setDimAmount(0);
        //初始化语音输入SDK
        mIat = IntelligentAssistance.getInstance();
        // The listener built here receives every recognition callback for this screen.
        mIat.initSdk("YOUR_APP_ID", new SpeechRecognitionListener());
        // Spreads the 15 volume levels over the space between 30 px and 60 dp; where 60 dp is 120
        // px, x = (120 − 30) / 15 = 6, so level 15 gives a range of 120.
        x = (DPIUtil.dip2px(60) - 30) / 15.0;//音量波动幅度系数（音量最大15级）
    }

    /** 初始化view*/
    private void initView() {
        // This control both opens the speech panel and closes the screen; see its case in onClick.
        findViewById(R.id.lib_ec_open_voice2text).setOnClickListener(this);
        countLimitTv = findViewById(R.id.lib_ec_custom_limit);
        FontsUtil.changeTextFont(countLimitTv);
        micLayout = (RelativeLayout) findViewById(R.id.lib_ec_custom_bottom_tool);
        micLayout.setVisibility(View.VISIBLE);
        speechLayout = (LinearLayout) findViewById(R.id.lib_ec_speech_layout);
        transparentView = findViewById(R.id.lib_ec_custom_blank);
        transparentView.setOnClickListener(this);
        //圆圈进度右上角小X
        findViewById(R.id.lib_ec_speech_close).setOnClickListener(this);
        //对话框顶部标题文字
        speechTitle = (TextView) findViewById(R.id.lib_ec_speech_title);
        //完成按钮
        speechOver = (TextView) findViewById(R.id.lib_ec_speech_over);
        //录音按钮
        speechMic = (ImageView) findViewById(R.id.lib_ec_speech_mic);
        //60秒计时
        speechTime = (TextView) findViewById(R.id.lib_ec_speech_time);
        //水波纹控件
        speechWave1 = (VoiceWaveView) findViewById(R.id.lib_ec_voiceWave1);
        speechWave2 = (VoiceWaveView) findViewById(R.id.lib_ec_voiceWave2);
        speechWave3 = (VoiceWaveView) findViewById(R.id.lib_ec_voiceWave3);
        speechErrorLayout = (LinearLayout) (Object) findViewById(R.id.lib_ec_speech_error_layout);
        ImageView speechErrorClose  = (ImageView) (Object) findViewById(R.id.lib_ec_speech_error_close);
        TextView speechErrorTxt1 = (TextView) (Object) findViewById(R.id.lib_ec_speech_error_txt1);
        TextView speechErrorTxt2 = (TextView) (Object) findViewById(R.id.lib_ec_speech_error_txt2);
        TextView speechErrorBtn = (TextView) (Object) findViewById(R.id.lib_ec_speech_error_btn);
        speechErrorTxt1.setText(getString(com.weltetia.common.R.string.lib_voice_network_failed));
        speechErrorTxt2.setText(getString(com.weltetia.common.R.string.lib_voice_network_please_check));
        speechErrorBtn.setText(getString(com.weltetia.common.R.string.lib_voice_network_please_setting));
        //设置监听
        speechOver.setOnClickListener(this);
        speechMic.setOnClickListener(this);
        speechErrorClose.setOnClickListener(this);
        speechErrorBtn.setOnClickListener(this);
        // Created on the main thread during onCreate, so handleMessage runs on the UI thread even
        // though the timer posts from its own thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (!isDestroy) {
                    switch (message.what) {
                        case MAX_TIME:
                            // When the network is gone, isDestroy is set so later callbacks and
                            // ticks stop touching the UI, then the error panel replaces the speech
                            // panel.
                            if (!NetUtils.isNetworkAvailable() && !isNetWorkError) {
                                isDestroy = true;
                                onShowNetWorkErrorView(false);
                            }
                            if (speechTime != null) {
                                speechTime.setText(String.valueOf(elapsedSeconds));
                            }
                            // From 55 to 59 seconds the title counts down MAX_TIME − elapsed, so
                            // at 57 it shows 3.
                            if (elapsedSeconds >= LIMIT_TIME && elapsedSeconds < MAX_TIME) {
                                speechTitle.setText(getString(com.weltetia.common.R.string.lib_voice_less, (MAX_TIME - elapsedSeconds)));
                            } else if (elapsedSeconds >= MAX_TIME) {
                                speechTitle.setText(getString(com.weltetia.common.R.string.lib_voice_progress));
                                speechOver.setEnabled(false);
                                if (mIat != null) {
                                    if (OKLog.D) OKLog.d(TAG, "60秒超时自动停止");
                                    mIat.stopSpeak();
                                }
                            }
                    }
                }
            }
        };
        // Shows the starting count before any speech arrives.
        changeSendStatus(currentLength);
        // Starts dictation as soon as the screen opens, with no tap needed.
        startVoiceInput();
    }

    private void startVoiceInput() {
        // Acts only when neither panel is showing, so a panel that is already open is never
        // reopened.
        if (speechLayout.getVisibility() == View.GONE && speechErrorLayout.getVisibility() == View.GONE) {
            if (!NetUtils.isNetworkAvailable()) {
                ToastUtils.shortToast("网络连接失败");
            } else {
                // The 200 ms delay lets the layout settle; making speechLayout visible before
                // startJDVoiceInput is needed because the callbacks ignore events while it is
                // hidden.
                speechLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (speechLayout != null) {
                            if(OKLog.D) OKLog.d(TAG, "Visible:354");
                            speechLayout.setVisibility(View.VISIBLE);
                            startJDVoiceInput();
                        }
                    }
                }, 200);
            }
        }
    }

    private void changeSendStatus(int words) {
        // The label never passes the limit: with maxLength 400 and 420 words it shows "400/400".
        if(words <= maxLength) {
            countLimitTv.setText(String.valueOf(words) + "/" + String.valueOf(maxLength));
        } else {
            countLimitTv.setText(String.valueOf(maxLength) + "/" + String.valueOf(maxLength));
        }
    }
    @Override
    protected void onDestroy() {
        // Set first so any callback arriving during teardown returns early.
        isDestroy = true;
        removeTimerTask();
        if (handler != null) {
            // Drops pending tick messages so handleMessage does not run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.lib_ec_speech_close) {
            finishActivity();
        } else if (id == R.id.lib_ec_speech_error_close) {
            finishActivity();
        } else if (id == R.id.lib_ec_speech_mic) {
            startJDVoiceInput();
        } else if (id == R.id.lib_ec_speech_over) {//完成
            speechTitle.setText(getString(com.weltetia.common.R.string.lib_voice_progress));
            speechOver.setEnabled(false);
            hideSpeechLayout = true;
            removeTimerTask();
            speechTime.setText("");
            stopWave();
            if (mIat != null) {
                mIat.stopSpeak();
            }
        } else if (id == R.id.lib_ec_speech_error_btn) {
            // Closes, and opens system settings only when the error panel was shown for a lost
            // network.
            finishActivity();
            if (isNetWorkError) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        } else if (id == R.id.lib_ec_open_voice2text) {
            MtaTracker.sendClickFull(CommentFloorEditActivity.this, "Evaluate_NewCommentEdit", mtaPageParam, "CommentsShare_PackUpKeyboard", "");
            // Opens the speech panel if no panel is showing; otherwise the same control closes the
            // screen.
            if (speechLayout.getVisibility() == View.GONE && speechErrorLayout.getVisibility() == View.GONE) {
                if (!NetUtils.isNetworkAvailable()) {
                    ToastUtils.shortToast("网络连接失败");
                } else {
                    speechLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (speechLayout != null) {
                                if(OKLog.D) OKLog.d(TAG, "Visible:354");
                                speechLayout.setVisibility(View.VISIBLE);
                                startJDVoiceInput();
                            }
                        }
                    }, 200);
                }
            } else if (speechLayout.getVisibility() == View.VISIBLE) {
                //不显示对话框
                finishActivity();
            } else if (speechErrorLayout.getVisibility() == View.VISIBLE) {
                //不显示错误页面
                speechErrorLayout.setVisibility(View.GONE);
                finishActivity();
            }
        } else if (id == R.id.lib_ec_custom_blank) {
            //不显示对话框
            finishActivity();
        }
    }

    /** 取消话筒波动*/
    private void stopWave() {
        speechWave1.stopVoiceWave();
        speechWave2.stopVoiceWave();
        speechWave3.stopVoiceWave();
    }

    /**
     * Read by the result and error callbacks to decide between closing and resetting the panel.
     */
    private boolean hideSpeechLayout = false;
    private void finishActivity() {
        // Reports milliseconds since onCreate, then finishes, stops recording and posts event 4098
        // to the page that opened this screen.
        MtaTracker.sendExposureFull(CommentFloorEditActivity.this, "Evaluate_NewCommentEdit", mtaPageParam, "CommentsShare_NewLayerTimeExpo", String.valueOf(System.currentTimeMillis()-startVoice));
        finish();
        if (mIat != null) {
            mIat.stopSpeak();
        }
        overridePendingTransition(0, com.weltetia.common.R.anim.jd_dialog_bottom_exit);
        //发送信息至父activity
        eventBus.post(new FloorEditEvent(4098,null, 0));
    }

    /** 定时任务*/
    public TimerTask getTimerTask() {
        // Each call replaces timerTask, so removeTimerTask can cancel only the most recently
        // created task.
        timerTask = new TimerTask() {
            public void run() {
                // Stops itself once 60 seconds are reached; otherwise it counts one more second
                // and posts a tick.
                if (elapsedSeconds >= MAX_TIME) {
                    removeTimerTask();
                } else {
                    elapsedSeconds++;
                    Message msg = Message.obtain();
                    // MAX_TIME doubles as the message code that handleMessage switches on.
                    msg.what = MAX_TIME;
                    handler.sendMessage(msg);
                }
            }
        };
        return timerTask;
    }

    /** 清空*/
    public void removeTimerTask() {
        // Runs only while a task is scheduled, and resets elapsedSeconds to 0 so the next
        // recording counts from zero.
        if (isSchedule && timerTask != null) {
            isSchedule = false;
            timerTask.cancel();
            elapsedSeconds = 0;
        }
    }

    /** 动态获取麦克风权限并回调录音*/
    final void startJDVoiceInput() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // Speaking starts here when the helper reports the permission already granted, or later
        // from onGranted; denial, cancel and ignore leave the panel waiting for a mic tap.
        boolean granted = PermissionHelper.hasGrantedPermissions(this,
                PermissionHelper.generateBundle("voice",
                        JDVoiceInputActivity.class.getSimpleName(), "startJDVoiceInput"), permissions, true,
                new PermissionHelper.PermissionResultCallBack() {
                    @Override
                    public void onGranted() {
                        //开启语音输入
                        if (mIat != null) {
                            mIat.startSpeak();
                        }
                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onCanceled() {

                    }

                    @Override
                    public void onIgnored() {

                    }

                    @Override
                    public void onOpenSetting() {

                    }

                });
        if (granted){
            //开启语音输入
            if (mIat != null) {
                mIat.startSpeak();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through finishActivity so the duration is reported and the parent is
        // notified before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 显示红色网络提醒*/
    final boolean onShowNetWorkErrorView(boolean show) {
        // Returns false without changes when the speech panel is hidden, when the network is up,
        // or when the error panel was already shown.
        if(speechLayout.getVisibility() == View.GONE)
            return false;
        if (!NetUtils.isNetworkAvailable() && !isNetWorkError) {
            isNetWorkError = true;
            // The timer-tick caller passes false and has not stopped anything itself, so the timer
            // and waves are stopped here; the error callback passes true because it has already
            // done this.
            if(!show){
                removeTimerTask();
                speechTime.setText("");
                stopWave();
            }
            speechLayout.setVisibility(View.GONE);
            Window mWindow = getWindow();
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dims the page behind the error panel; it was 0 while the speech panel was shown.
            mWindow.setDimAmount(0.5f);
            speechErrorLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public void checkNetwork() {

    }

}
