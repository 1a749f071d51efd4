/*
 * Runs voice dictation inside the panel: the mic button or start() checks the record-audio
 * permission and starts the speech SDK, whose callbacks drive the UI. When recording starts, a
 * Timer ticks once a second on its own thread and posts to handler, which shows the elapsed
 * seconds, counts down the last five and stops the SDK at 60. Partial results go to the activity
 * through VoiceInputListener. The last result, an error, the over button and stopAll each cancel
 * the timer task and stop the waves, while isDestroy gates the UI callbacks and isNetWorkError
 * swaps in a network error view.
 */
package com.jd.lib.evaluatecenter.floor.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.app.mall.voice.VoiceWaveView;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistance;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistanceCallBack;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceInputFragment extends BaseFragment implements View.OnClickListener, IntelligentAssistanceCallBack {
    /** 最大录音时长（秒） */
    public static final int MAX_TIME = 60;
    /** 提示剩余多少秒 */
    public static final int LIMIT_TIME = 55;

    /**
     * Seconds elapsed in the current recording; incremented on the Timer thread, shown by handler,
     * reset to 0 by removeTimerTask.
     */
    int i = 0;
    private LinearLayout layout_2;
    TextView title, over;
    private ImageView mic;
    TextView time;
    /**
     * Set in onDestroy and also by handler when the network drops mid-recording; once true, ticks
     * and the UI-updating SDK callbacks skip their work.
     */
    boolean isDestroy = false;
    private VoiceWaveView waveView1, waveView2, waveView3;
    /**
     * Collects the non-empty raw results of one session only to choose the final title; cleared at
     * session start and after a non-empty session.
     */
    private StringBuilder sb = new StringBuilder();
    private static final String TAG = "SpeechRecognizer";
    IntelligentAssistance mIat;

    public static VoiceInputFragment newInstance(Bundle args) {
        VoiceInputFragment fragment = new VoiceInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setIsUseBasePV(false);
        View view = inflater.inflate(R.layout.lib_ec_pane_voice, null);
        init(view);
        return view;
    }

    private void init(View view) {
        mIat = IntelligentAssistance.getInstance();
        mIat.initSdk("YOUR_APP_ID", this);
        // Maps volume to wave range so that range = volume * x + 30 equals dip2px(60) at the
        // capped volume 15; for example dip2px(60) = 120 gives x = 6.0, so volume 5 yields 60 and
        // volume 15 yields 120.
        x = (DPIUtil.dip2px(60) - 30) / 15.0;
        layout_2 = (LinearLayout) view.findViewById(R.id.lib_ec_voice_layout);
        title = (TextView) view.findViewById(R.id.lib_ec_voice_title);
        over = (TextView) view.findViewById(R.id.lib_ec_voice_over);
        mic = (ImageView) view.findViewById(R.id.lib_ec_voice_mic);
        time = (TextView) view.findViewById(R.id.lib_ec_voice_time);
        waveView1 = (VoiceWaveView) view.findViewById(R.id.lib_ec_voice_voiceWave1);
        waveView2 = (VoiceWaveView) view.findViewById(R.id.lib_ec_voice_voiceWave2);
        waveView3 = (VoiceWaveView) view.findViewById(R.id.lib_ec_voice_voiceWave3);
        errorLayout = (LinearLayout) view.findViewById(R.id.lib_ec_voice_error_layout);
        ImageView close = (ImageView) view.findViewById(R.id.lib_ec_voice_error_close);
        TextView errorTitle = (TextView) view.findViewById(R.id.lib_ec_voice_error_txt1);
        TextView errorContent = (TextView) view.findViewById(R.id.lib_ec_voice_error_txt2);
        TextView btn = (TextView) view.findViewById(R.id.lib_ec_voice_error_btn);
        errorTitle.setText(getString(R.string.lib_ec_voice_network_failed));
        errorContent.setText(getString(R.string.lib_ec_voice_network_please_check));
        btn.setText(getString(R.string.lib_ec_voice_network_please_setting));
        over.setOnClickListener(this);
        mic.setOnClickListener(this);
        close.setOnClickListener(this);
        btn.setOnClickListener(this);

        // A no-argument Handler binds to the creating thread's Looper, here the main thread, so
        // ticks from the Timer thread can touch views. Every tick uses msg.what = MAX_TIME; at i =
        // 57 the title shows 3 seconds left, and at i = 60 over is disabled and the SDK is
        // stopped.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isDestroy && msg.what == MAX_TIME) {
                    if (!NetUtils.isNetworkAvailable() && !isNetWorkError) {
                        isDestroy = true;
                        onShowNetWorkErrorView(false);
                    }
                    if (time != null) {
                        time.setText(String.valueOf(i));
                    }
                    if (i >= LIMIT_TIME && i < MAX_TIME) {
                        title.setText(getString(R.string.lib_ec_voice_less, MAX_TIME - i));
                    } else if (i >= MAX_TIME) {
                        title.setText(getString(R.string.lib_ec_voice_progress));
                        over.setEnabled(false);
                        if (mIat != null) {
                            if (OKLog.D) {
                                OKLog.d(TAG, "60秒超时自动停止");
                            }
                            mIat.stopSpeak();
                        }
                    }
                }
            }
        };

        // Picks the starting view: the recording layout when online, otherwise the error view with
        // isInit true, since no timer or wave is running yet.
        if (NetUtils.isNetworkAvailable()) {
            layout_2.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            onShowNetWorkErrorView(true);
        }
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    final void startJDVoiceInput() {
        // The SDK starts either here, when hasGrantedPermissions returns true, or later from
        // onGranted; the other four outcomes leave the panel idle.
        if (PermissionHelper.hasGrantedPermissions(getActivity(), PermissionHelper.generateBundle("voice", getActivity().getClass().getSimpleName(),
                "startJDVoiceInput"), new String[]{Manifest.permission.RECORD_AUDIO}, true, new PermissionHelper.PermissionResultCallBack() {
            @Override
            public void onGranted() {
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
        })) {
            if (mIat != null) {
                mIat.startSpeak();
            }
        }
    }

    boolean isNetWorkError = false;
    private LinearLayout errorLayout;

    /**
     * Acts only when the network is unavailable and no error view has been shown; nothing in this
     * class resets isNetWorkError, so later calls return false. With isInit false it also stops a
     * running timer and the waves. Callers use the return value to decide whether to restore the
     * normal layout.
     */
    final boolean onShowNetWorkErrorView(boolean isInit) {
        if (!NetUtils.isNetworkAvailable() && !isNetWorkError) {
            isNetWorkError = true;
            if (!isInit) {
                removeTimerTask();
                time.setText("");
                waveView1.stopVoiceWave();
                waveView2.stopVoiceWave();
                waveView3.stopVoiceWave();
            }
            layout_2.setVisibility(View.GONE);
            // Dims the activity window behind at half strength while the error view shows.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setDimAmount(0.5f);
            errorLayout.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    // 更新界面的handler
    Handler handler;

    /**
     * A fresh TimerTask is built for each schedule because java.util.Timer rejects a task that was
     * already scheduled or cancelled; at i = 60 the task cancels itself, otherwise it increments i
     * and posts one message.
     */
    public TimerTask getTimerTask() {
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // 录音时长控制
                if (i >= MAX_TIME) {
                    removeTimerTask();
                } else {
                    i++;
                    // 通知handler更新界面
                    Message msg = Message.obtain();
                    msg.what = MAX_TIME;
                    handler.sendMessage(msg);
                }
            }
        };
        return timerTask;
    }

    private boolean isSchedule = false;

    /**
     * Only acts while a task is scheduled, so repeated calls from result, error, over and stopAll
     * have no further effect; cancelling the task keeps the shared Timer for the next session.
     */
    public void removeTimerTask() {
        if (isSchedule && timerTask != null) {
            isSchedule = false;
            timerTask.cancel();
            i = 0;
        }
    }

    // 过滤识别结果中的字符
    private String checkResult(String result) {
        return result != null ? result.replace("。", "") : "";
    }

    private TimerTask timerTask;
    /**
     * One Timer serves the whole fragment; each session schedules a new task on it.
     */
    private Timer timer = new Timer();

    @Override
    public void initComplete(byte flag) {
        if (OKLog.D) {
            OKLog.d(TAG, "初始化：" + flag);
        }
    }

    @Override
    public void recognitionError(byte type) {
        if (!isDestroy) {
            if (OKLog.D) {
                OKLog.d(TAG, "发生错误,错误码为：" + type);
            }
            removeTimerTask();
            time.setText("");
            waveView1.stopVoiceWave();
            waveView2.stopVoiceWave();
            waveView3.stopVoiceWave();
            if (!onShowNetWorkErrorView(true)) {
                layout_2.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                mic.setVisibility(View.VISIBLE);
                over.setEnabled(true);
                over.setVisibility(View.INVISIBLE);
                title.setText(getString(R.string.lib_ec_voice_incomprehension));
            }
        }
    }

    @Override
    public void phoneticRecognitionStart() {
        if (!isDestroy) {
            if (OKLog.D) {
                OKLog.d(TAG, "开始录音！");
            }
            sb.setLength(0);
            // 开始录制
            title.setText(getString(R.string.lib_ec_voice_please_speak));
            mic.setVisibility(View.INVISIBLE);
            over.setEnabled(true);
            over.setVisibility(View.VISIBLE);
            waveView1.setRange(30);
            waveView2.setRange(20);
            waveView3.setRange(10);
            if (!isSchedule) {
                isSchedule = true;
                timer.schedule(getTimerTask(), 1 * 1000, 1 * 1000);
            }
        }
    }

    @Override
    public void phoneticRecognitionResult(String result, boolean isLast) {
        if (!isDestroy) {
            if (OKLog.D) {
                OKLog.d(TAG, "返回结果onResult：" + result);
            }
            // 实时返回识别结果
            if (this.getActivity() instanceof VoiceInputListener) {
                ((VoiceInputListener) this.getActivity()).onVoiceInputResult(checkResult(result), isLast);
            }
            if (!TextUtils.isEmpty(result)) {
                sb.append(result);
            }

            if (isLast) {
                removeTimerTask();
                time.setText("");
                waveView1.stopVoiceWave();
                waveView2.stopVoiceWave();
                waveView3.stopVoiceWave();
                mic.setVisibility(View.VISIBLE);
                over.setEnabled(true);
                over.setVisibility(View.INVISIBLE);
                if (sb.length() > 0) {
                    sb.setLength(0);
                    title.setText(getString(R.string.lib_ec_voice_click_speak));
                } else {
                    title.setText(getString(R.string.lib_ec_voice_incomprehension));
                }
            }
        }
    }

    @Override
    public void speechSynthesisStop(int i) {

    }

    @Override
    public void speakStop() {
        if (!isDestroy) {
            if (OKLog.D) {
                OKLog.d(TAG, "结束录音！");
            }
            removeTimerTask();
            time.setText("");
            if (isDestroy) {
            }
        }
    }

    private byte oldVolume = 0;
    private double x;

    @Override
    public void changVolum(byte volume) {
        if (!isDestroy) {
            if (OKLog.D) {
                OKLog.d(TAG, "当前音量：" + volume);
            }
            if (volume == 0) {
                volume = 1;
            }
            if (oldVolume != volume) {
                if (Math.abs(volume - oldVolume) > 2) {
                    if (volume >= 15) {
                        volume = 15;
                    }
                    oldVolume = volume;
                    if (waveView1 != null) {
                        waveView1.setRange(oldVolume * x + 30);
                    }
                    if (waveView2 != null) {
                        waveView2.setRange((oldVolume * x + 30) * 0.8);
                    }
                    if (waveView3 != null) {
                        waveView3.setRange((oldVolume * x + 30) * 0.7);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // This local i holds the clicked view id and shadows the seconds field.
        int i = view.getId();
        if (i == R.id.lib_ec_voice_mic) {
            startJDVoiceInput();
        } else if (i == R.id.lib_ec_voice_over) {
            // Ends dictation early: the title switches to the progress text and over stays
            // disabled until a result, an error or a new start enables it.
            title.setText(getString(R.string.lib_ec_voice_progress));
            over.setEnabled(false);
            removeTimerTask();
            time.setText("");
            waveView1.stopVoiceWave();
            waveView2.stopVoiceWave();
            waveView3.stopVoiceWave();
            if (mIat != null) {
                if (OKLog.D) {
                    OKLog.d(TAG, "中断语音听写");
                }
                mIat.stopSpeak();
            }
        } else if (i == R.id.lib_ec_voice_error_close) {
            // Closes the panel that holds the network error view, as back does.
            if (getParentFragment() instanceof CommentInputFragment) {
                ((CommentInputFragment) getParentFragment()).interceptBackPressed();
            }
        } else if (i == R.id.lib_ec_voice_error_btn) {
            // Settings open only once the network error view has been shown.
            if (isNetWorkError) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    public interface VoiceInputListener {
        void onVoiceInputResult(String result, boolean endRecord);
    }

    /**
     * Posts startJDVoiceInput to the current thread's Looper through a new Handler, so it runs
     * after the caller, such as showPaneView, returns.
     */
    public void start() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                startJDVoiceInput();
            }
        });
    }

    /**
     * Same teardown as the over button but leaves the title unchanged; it uses the views directly,
     * so onCreateView must have run first.
     */
    public void stopAll() {
        over.setEnabled(false);
        removeTimerTask();
        time.setText("");
        waveView1.stopVoiceWave();
        waveView2.stopVoiceWave();
        waveView3.stopVoiceWave();
        if (mIat != null) {
            if (OKLog.D) {
                OKLog.d(TAG, "中断语音听写");
            }
            mIat.stopSpeak();
        }
    }
}
