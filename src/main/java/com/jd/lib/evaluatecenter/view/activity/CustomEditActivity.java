/*
 * Runs a bottom-sheet style editor where the user writes a reply by keyboard or by voice-to-text,
 * then hands the text back to whoever opened it. The opener passes initial text, button label,
 * title, length limit, hint and tracking ids as Intent extras, and the result leaves as a
 * CustomEditEvent posted on the default EventBus: the trimmed text with true for send, or with
 * false for close, outside tap and back. Voice input goes through the IntelligentAssistance
 * singleton, whose IntelligentCallback drives the speech panel, the wave views and a one-second
 * Timer. The click handlers and those callbacks share the flags isSchedule, hideSpeechLayout,
 * isDestroy and isNetWorkError, so their order of setting matters.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.CustomEditEvent;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistance;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistanceCallBack;
import com.weltetia.app.mall.voice.JDVoiceInputActivity;
import com.weltetia.app.mall.voice.VoiceWaveView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 底部弹出的回复输入页面，支持语音转文字输入
 */
public class CustomEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CustomEditActivity";//打印TAG
    /**
     * Text placed in the edit box on open, with the cursor moved to its end.
     */
    public static final String KEY_INPUT_CONTENT = "key_input_content";//初始文本的KEY
    public static final String KEY_SEND_BTN_NICK = "key_send_btn_nick";//发送按钮内容的KEY
    public static final String KEY_TITLE_TEXT = "key_title_text";//主题的KEY
    /**
     * Read with a default of 400 when the extra is absent.
     */
    public static final String KEY_COMMENT_COUNT_LIMIT = "key_comment_count_limit";//字数限制的KEY
    public static final String KEY_CONTENT_HINT = "key_content_hint";//输入框的提示内容的KEY
    /**
     * Tracking is sent only when both this extra and KEY_MTA_PAGE_ID are non-empty.
     */
    public static final String KEY_MTA_EVENT_PARAM = "event_param";//上报的事件参数
    public static final String KEY_MTA_PAGE_ID = "page_id";//上报的PID
    EditText commentEditText;
    FrameLayout editContainer;
    private TextView sendBtn;
    /**
     * Set in initConfig to (dip2px(60) - 30) / 15.0, so that a clamped volume of 15 gives a top
     * wave range of 30 + 15 * x = dip2px(60).
     */
    private double x;
    View transparentView;
    private TextView countLimitTv;
    private ImageView scaleImage;
    LinearLayout speechLayout;
    private ImageView speechMic;
    TextView speechOver;
    LinearLayout speechErrorLayout;
    TextView speechTime;
    /**
     * Reset to 0 whenever removeTimerTask cancels a scheduled task.
     */
    int tickCount = 0;
    /**
     * Collects the recognized fragments of one recording; cleared when recording starts and after
     * a final result, and its being non-empty picks the prompt shown after the final result.
     */
    private StringBuilder resultBuffer = new StringBuilder();
    private VoiceWaveView speechWave1;
    private VoiceWaveView speechWave2;
    private VoiceWaveView speechWave3;
    /**
     * One Timer for the activity's lifetime; removeTimerTask cancels only the task, so the same
     * Timer can take a fresh task on the next recording.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Guards against scheduling a second tick task; set true in phoneticRecognitionStart and back
     * to false in removeTimerTask.
     */
    private boolean isSchedule = false;

    //title的内容
    TextView speechTitle;
    private EventBus eventBus = EventBus.getDefault();
    private String editContent;
    private String btnTxt;
    private String titleTxt;
    private int commentCountLimit;
    private String hintIn;
    public static final int MAX_TIME = 60;
    public static final int LIMIT_TIME = 55;
    private TextView titleTv;
    IntelligentAssistance mIat;
    Handler handler;
    /**
     * Last volume applied to the wave views, starting at 0; changVolum compares against it to skip
     * small changes.
     */
    private byte oldVolume = 0;
    private LinearLayout titleContainer;
    private TextView titleRightTv;
    LinearLayout micLayout;
    /**
     * Set first in onDestroy; every callback that touches views returns early once it is true.
     */
    boolean isDestroy;
    /**
     * True when the user has ended recording (finish button or mic toggle); a final result or an
     * error then closes the panel instead of showing the retry state. Reset to false when
     * recording starts.
     */
    private boolean hideSpeechLayout = false;

    //mta相关
    private String mEventParam;
    private String mPageId;
    /**
     * Cleared when either tracking extra is empty, and then every tracking call in this class is
     * skipped.
     */
    private boolean isCanMta = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 跳转动画
        overridePendingTransition(com.weltetia.common.R.anim.jd_dialog_bottom_enter, 0);
        statusBarTintEnable = true;
        statusBarTransparentEnable = true;
        setContentView(R.layout.lib_ec_activity_custom_edit);

        //获取传递而来的参数
        Intent intent = getIntent();
        editContent = intent.getStringExtra(KEY_INPUT_CONTENT);
        String fromSendBtn = intent.getStringExtra(KEY_SEND_BTN_NICK);
        String fromTitle = intent.getStringExtra(KEY_TITLE_TEXT);
        // 400 applies only when the extra is missing, not when it is present with another value.
        commentCountLimit = intent.getIntExtra(KEY_COMMENT_COUNT_LIMIT, 400);
        hintIn = intent.getStringExtra(KEY_CONTENT_HINT);

        mEventParam = intent.getStringExtra(KEY_MTA_EVENT_PARAM);
        mPageId = intent.getStringExtra(KEY_MTA_PAGE_ID);
        // Both ids are needed for every tracking call below, so one missing id turns all tracking
        // off.
        if (TextUtils.isEmpty(mEventParam) || TextUtils.isEmpty(mPageId)) {
            isCanMta = false;
        }

        if (OKLog.D) {
            OKLog.d(TAG, "mEventParam = " + mEventParam + " mPageId = " + mPageId + " isCanMta = " + isCanMta);
        }

        setUseBasePV(false);
        //MTA 上报PV数据
        if (isCanMta) {
            // Page view is reported with the caller's page id, only when tracking is enabled.
            MtaTracker.sendPagePvWithId(this, mPageId, mEventParam);
        }
        // Empty or missing extras fall back to fixed labels; btnTxt feeds both the bottom send
        // button and the title-bar right button.
        btnTxt = TextUtils.isEmpty(fromSendBtn) ? "发送" : fromSendBtn;
        titleTxt = TextUtils.isEmpty(fromTitle) ? "写回复" : fromTitle;
        // Must follow setContentView, because initConfig reads the first child of the content
        // frame and initView looks up views in the layout.
        initConfig();
        initView();
    }

    /**
     * 参数与初始化
     */
    private void initConfig() {
        if (OKLog.D) {
            OKLog.d(TAG, "语音输入控件启动成功！");
        }

        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)
                .setFitsSystemWindows(true);
        // Dims whatever lies behind this window to half strength, so the editor reads as a sheet
        // over the caller.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 背景变暗
        window.setDimAmount(0.5f);// 背景变暗

        // The callback passed here receives every recognition event handled in IntelligentCallback
        // below.
        mIat = IntelligentAssistance.getInstance();
        mIat.initSdk("YOUR_APP_ID", new IntelligentCallback()); // 初始化方法
        // Worked example: if dip2px(60f) returns 180, x = (180 - 30) / 15.0 = 10.0.
        x = (DPIUtil.dip2px(60f) - 30) / 15.0;
    }

    /**
     * Looks up every view, sets labels and listeners, and routes all clickable views to onClick;
     * the title bar starts GONE and appears only after expanding to full screen.
     */
    private void initView() {
        // 打开语音转文字
        findViewById(R.id.lib_ec_open_voice2text).setOnClickListener(this);
        //主标题
        titleContainer = (LinearLayout) findViewById(R.id.lib_ec_custom_title_container);
        titleTv = (TextView) findViewById(R.id.lib_ec_custom_title);
        countLimitTv = (TextView) findViewById(R.id.lib_ec_custom_limit);
        FontsUtil.changeTextFont(countLimitTv);
        titleRightTv = (TextView) findViewById(R.id.lib_ec_custom_title_right);
        //左侧关闭按钮
        findViewById(R.id.lib_ec_custom_title_left).setOnClickListener(this);
        //注册点击事件
        titleRightTv.setOnClickListener(this);
        // 设置标题文字
        titleTv.setText(titleTxt);
        titleRightTv.setText(btnTxt);
        titleContainer.setVisibility(View.GONE);

        //发送按钮
        sendBtn = (TextView) findViewById(R.id.lib_ec_custom_send);
        sendBtn.setText(btnTxt);
        sendBtn.setOnClickListener(this);
        //缩放图标
        scaleImage = (ImageView) findViewById(R.id.lib_ec_custom_scale);
        scaleImage.setOnClickListener(this);
        //编辑框框主体
        editContainer = (FrameLayout) findViewById(R.id.lib_ec_custom_edit_container);
        /**
         * 底部的麦克布局
         */
        micLayout = (LinearLayout) findViewById(R.id.lib_ec_custom_bottom_tool);
        //编辑框-要回复的内容显示
        commentEditText = (EditText) findViewById(R.id.lib_ec_custom_edit);
        // With initial text the cursor goes to its end, and an update runnable is queued on the
        // edit box to run after the current setup finishes.
        if (!TextUtils.isEmpty(editContent)) {
            commentEditText.setText(editContent);
            commentEditText.setSelection(editContent.length());
            commentEditText.post(new CustomEditUpdateRunnable(this));
        }
        commentEditText.post(new CustomEditFocusRunnable(this));
        // The counter uses the trimmed length, so initial text "  ab " with the default limit
        // shows "2/400".
        countLimitTv.setText(String.valueOf(commentEditText.getText().toString().trim().length()) +
                "/" + String.valueOf(commentCountLimit));

        if (!TextUtils.isEmpty(hintIn)) {
            commentEditText.setHint(hintIn);
        }

        commentEditText.setOnTouchListener(new CustomEditTouchListener(this));
        commentEditText.addTextChangedListener(new CustomEditTextWatcher(this));
        speechLayout = (LinearLayout) findViewById(R.id.lib_ec_speech_layout);
        transparentView = findViewById(R.id.lib_ec_custom_blank);
        transparentView.setOnClickListener(this);
        //关闭按钮
        findViewById(R.id.lib_ec_speech_close).setOnClickListener(this);
        //标题
        speechTitle = (TextView) findViewById(R.id.lib_ec_speech_title);
        //完成语音录制
        speechOver = (TextView) findViewById(R.id.lib_ec_speech_over);
        //语音
        speechMic = (ImageView) findViewById(R.id.lib_ec_speech_mic);
        //语音转译时间
        speechTime = (TextView) findViewById(R.id.lib_ec_speech_time);

        speechWave1 = (VoiceWaveView) findViewById(R.id.lib_ec_voiceWave1);
        speechWave2 = (VoiceWaveView) findViewById(R.id.lib_ec_voiceWave2);
        speechWave3 = (VoiceWaveView) findViewById(R.id.lib_ec_voiceWave3);
        //语音转译失败页面
        speechErrorLayout = (LinearLayout) findViewById(R.id.lib_ec_speech_error_layout);
        //关闭按钮
        ImageView speechErrorClose = (ImageView) findViewById(R.id.lib_ec_speech_error_close);
        //文本提示1
        TextView speechErrorTxt1 = (TextView) findViewById(R.id.lib_ec_speech_error_txt1);
        TextView speechErrorTxt2 = (TextView) findViewById(R.id.lib_ec_speech_error_txt2);
        //网络设置
        TextView speechErrorBtn = (TextView) findViewById(R.id.lib_ec_speech_error_btn);
        // The error panel texts come from shared voice string resources rather than from the
        // layout.
        speechErrorTxt1.setText(getString(com.weltetia.common.R.string.lib_voice_network_failed));
        speechErrorTxt2.setText(getString(com.weltetia.common.R.string.lib_voice_network_please_check));
        speechErrorBtn.setText(getString(com.weltetia.common.R.string.lib_voice_network_please_setting));
        speechOver.setOnClickListener(this);
        //语音
        speechMic.setOnClickListener(this);
        speechErrorClose.setOnClickListener(this);
        speechErrorBtn.setOnClickListener(this);

        // Created after all views exist; onDestroy drops its pending messages.
        handler = new CustomEditHandler(this);
    }

    /**
     * Equal to the limit still counts as allowed: 400 of 400 enables sending, 401 does not.
     */
    void changeSendStatus(int currentCount) {
        if (currentCount <= commentCountLimit) {//字数限制内
            countLimitTv.setText(String.valueOf(currentCount) + "/" + String.valueOf(commentCountLimit));
            sendBtn.setClickable(true);
            sendBtn.setEnabled(true);
            titleRightTv.setClickable(true);
            // Within the limit the counter is plain, both send controls are clickable, and the
            // title-bar button turns red.
            titleRightTv.setTextColor(Color.parseColor("#F0250F"));//默认点击红色
        } else {
            // Over the limit only the current count is coloured: 405 with limit 400 gives
            // "405/400" with the span covering indices 0 to 3, i.e. "405".
            StringBuilder wordSb = new StringBuilder();
            String word1 = String.valueOf(currentCount);
            String word2 = "/" + String.valueOf(commentCountLimit);
            wordSb.append(word1).append(word2);
            Spannable spannable = new SpannableString(wordSb);
            //超出的当前字数标红
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f0250f")),
                    0, word1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countLimitTv.setText(spannable);
            // The title-bar button is only made unclickable and grey, while the bottom button is
            // also disabled.
            sendBtn.setClickable(false);
            titleRightTv.setClickable(false);
            titleRightTv.setTextColor(Color.GRAY);
            sendBtn.setEnabled(false);//不可点击
        }
    }

    /**
     * 根据行数调整编辑框高度，达到最大高度时显示缩放图标
     */
    void changeEditContainerHeight() {
        //行数
        int lineCount = commentEditText.getLineCount();
        //每一行的行高（画出的Rect的高度）
        int lineHeight = commentEditText.getLineHeight();
        //根据行数生成的高度
        int frameLayoutCalHeight = lineCount > 1 ? lineHeight * (lineCount + 2) : lineHeight * lineCount;
        // Height so far is one line height for a single line, and (lineCount + 2) line heights for
        // more lines, giving extra room once text wraps.
        LinearLayout.LayoutParams frameLp = (LinearLayout.LayoutParams) editContainer.getLayoutParams();
        //不低于最小高度
        int targetHeight = frameLayoutCalHeight > DPIUtil.dip2px(40) ? frameLayoutCalHeight : DPIUtil.dip2px(40);
        int editContainerMeasuredHeight = editContainer.getMeasuredHeight();
        //最大高度为6.5行，达到后将scale图标显示
        int needShowScaleHeight = lineHeight * 7 - lineHeight / 2;
        // The cap is 6.5 lines: with lineHeight 40, needShowScaleHeight = 280 - 20 = 260, so 3
        // lines give 200 while 5 lines give 280 and are cut to 260.
        if (frameLayoutCalHeight >= needShowScaleHeight) {
            targetHeight = needShowScaleHeight;
        }
        // Layout params are reassigned only when the measured height differs, which avoids a
        // relayout on every keystroke at a steady size.
        if (editContainerMeasuredHeight != targetHeight) {
            frameLp.height = targetHeight;
            editContainer.setLayoutParams(frameLp);
        }
        // The scale icon shows exactly when the height sits at the cap; exposure is tracked only
        // as it turns from hidden to visible, so once per appearance.
        if (frameLp.height == needShowScaleHeight) {
            if (scaleImage.getVisibility() != View.VISIBLE && isCanMta) {
                MtaTracker.sendExposureWithExtra(this, mPageId, "InputEdit_DoubleArrowExpo", mEventParam);
            }
            scaleImage.setVisibility(View.VISIBLE);
        } else {
            scaleImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before anything else so callbacks that run after this point leave views
        // alone; then the tick task is cancelled and queued handler messages are dropped.
        isDestroy = true;
        //取消计时任务
        removeTimerTask();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        // Ids are compared in one if/else chain, so each click takes exactly one branch.
        if (v == null) {
            return;
        }
        int viewId = v.getId();

        if (viewId == R.id.lib_ec_speech_close) {
            // 语音布局关闭按钮
            hideSpeechLayout();

        } else if (viewId == R.id.lib_ec_speech_error_close) {
            // 语音错误布局关闭按钮
            hideSpeechLayout();

        } else if (viewId == R.id.lib_ec_speech_mic) {
            // 重新开始 语音转换 开启语音转文字 需要语音权限 开启语音权限
            startJDVoiceInput();

        } else if (viewId == R.id.lib_ec_speech_over) {
            // 点结束按钮
            speechTitle.setText(getString(com.weltetia.common.R.string.lib_voice_progress));
            speechOver.setEnabled(false);
            // With this flag set, the final result or an error closes the speech panel instead of
            // offering a retry.
            hideSpeechLayout = true;
            removeTimerTask();
            speechTime.setText("");
            stopWave();
            if (mIat != null) {
                mIat.stopSpeak();
            }

        } else if (viewId == R.id.lib_ec_speech_error_btn) {
            // 点网络设置按钮
            finishActivity();
            if (isNetWorkError) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }

        } else if (viewId == R.id.lib_ec_open_voice2text) {
            //麦克按钮
            //语音布局和错误布局都不显示时，打开语音布局
            if (speechLayout.getVisibility() == View.GONE && speechErrorLayout.getVisibility() == View.GONE) {
                if (isCanMta) {
                    MtaTracker.sendClickWithExtra(this, mPageId, "InputEdit_Voice", mEventParam);
                }

                // Without a network only a toast appears and no panel opens; otherwise focus and
                // keyboard are dropped first and the speech panel task runs 200 ms later.
                if (NetUtils.isNetworkAvailable()) {
                    // 显示语音布局
                    commentEditText.clearFocus();
                    EvaluateUtils.hideKeyboardForView((BaseActivity) this, commentEditText);
                    speechLayout.postDelayed(new CustomEditSpeechTask(this), 200);//下方布局
                } else {
                    ToastUtils.showToastInCenter(this.getString(R.string.lib_ec_detail_no_network));
                }

                //语音布局显示
            } else if (speechLayout.getVisibility() == View.VISIBLE) {
                // Start time is kept only for the debug timing logs below.
                long time = System.currentTimeMillis();
                // 隐藏语音布局
                if (mIat != null) {
                    mIat.stopSpeak();
                }
                if (OKLog.D) {
                    OKLog.d(TAG, "Visible:duration:1" + (System.currentTimeMillis() - time));
                }
                stopWave();
                if (OKLog.D) {
                    OKLog.d(TAG, "Visible:duration:2" + (System.currentTimeMillis() - time));
                }
                // Marks the session as ended by the user, as the finish button does, before the
                // panel is hidden and the keyboard shown again.
                hideSpeechLayout = true;
                speechLayout.setVisibility(View.GONE);
                commentEditText.requestFocus();
                EvaluateUtils.showKeyboard(this, commentEditText);
                if (OKLog.D) {
                    OKLog.d(TAG, "Visible:duration:" + (System.currentTimeMillis() - time));
                }
            } else if (speechErrorLayout.getVisibility() == View.VISIBLE) {
                if (mIat != null) {
                    mIat.stopSpeak();
                }
                speechErrorLayout.setVisibility(View.GONE);
                commentEditText.requestFocus();
                EvaluateUtils.showKeyboard(this, commentEditText);
            }
        } else if (viewId == R.id.lib_ec_custom_scale) {
            // 展开为全屏编辑
            if (transparentView.getVisibility() == View.VISIBLE) {
                if (isCanMta) {
                    MtaTracker.sendClickWithExtra(this, mPageId, "InputEdit_DoubleArrow", mEventParam);
                }
                titleContainer.setVisibility(View.VISIBLE);
                UnStatusBarTintUtil.defaultSetStatusBarbg(this);
                int transHeight = transparentView.getMeasuredHeight();
                int editHeight = editContainer.getMeasuredHeight();
                scaleImage.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                // Animates from 0 to the blank area's height over 300 ms; if either view has not
                // been measured yet (height 0) the container is expanded at once instead.
                if (transHeight > 0 && editHeight > 0) {
                    ValueAnimator va = ValueAnimator.ofInt(0, transHeight);
                    va.setDuration(300);
                    va.addUpdateListener(new CustomEditHeightAnimator(this, transHeight, editHeight));
                    va.start();
                    va.addListener(new CustomEditAnimatorListener(this));
                } else {
                    scaleEditContainer();
                }
            }
        } else if (viewId == R.id.lib_ec_custom_title_right || viewId == R.id.lib_ec_custom_send) {//发送
            if (OKLog.D) {
                OKLog.d(TAG, "发送按钮被点击了");
            }

            // The click is tracked before validation, so empty send attempts are counted too.
            if (isCanMta) {
                MtaTracker.sendClickWithExtra(this, mPageId, "InputEdit_Send", mEventParam);
            }

            String inputTxt = commentEditText.getText().toString().trim();
            // Empty or whitespace-only text keeps the page open with a toast; otherwise the
            // trimmed text is posted with true and the page closes.
            if (TextUtils.isEmpty(inputTxt)) {
                ToastUtils.showToastInCenter(this.getString(R.string.lib_ec_detail_add_comment));
            } else {
                eventBus.post(new CustomEditEvent(inputTxt, true));
                finishActivity();
            }
        } else if (viewId == R.id.lib_ec_custom_blank || viewId == R.id.lib_ec_custom_title_left) {//关闭按钮
            // Outside tap and close button share one exit but report different click names.
            if (isCanMta) {
                if (viewId == R.id.lib_ec_custom_blank) {
                    MtaTracker.sendClickWithExtra(this, mPageId, "InputEdit_OutSpace", mEventParam);
                } else if (viewId == R.id.lib_ec_custom_title_left) {
                    MtaTracker.sendClickWithExtra(this, mPageId, "InputEdit_Close", mEventParam);
                }
            }

            // The current trimmed text goes back with false even when it is empty, so the receiver
            // gets the draft on every close.
            eventBus.post(new CustomEditEvent(commentEditText.getText().toString().trim(), false));
            finishActivity();
        }
    }

    /**
     * 隐藏透明的布局
     */
    void scaleEditContainer() {
        // Weight 1 with height 0 lets the container take all the space freed by the hidden blank
        // area in its LinearLayout parent; padding is removed so the text reaches the edges.
        transparentView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editContainer.getLayoutParams();
        lp.weight = 1;
        lp.height = 0;
        editContainer.setLayoutParams(lp);
        editContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * 停止动画
     */
    void stopWave() {
        //动画停止
        speechWave1.stopVoiceWave();
        // Unlike changVolum, these calls do not check the wave views for null.
        speechWave2.stopVoiceWave();
        speechWave3.stopVoiceWave();
    }

    /**
     * Stops the SDK only if the speech panel was showing, hides both panels and returns the user
     * to the keyboard.
     */
    private void hideSpeechLayout() {
        // 关闭语音布局并停止 语音转换
        if (speechLayout.getVisibility() != View.GONE) {
            if (mIat != null) {
                mIat.stopSpeak();
            }
            stopWave();
            speechLayout.setVisibility(View.GONE);
        }

        // 关闭语音错误布局
        if (speechErrorLayout.getVisibility() != View.GONE) {
            speechErrorLayout.setVisibility(View.GONE);
        }
        // The cursor goes to the trimmed length, so with "ab  " it lands at 2, before the trailing
        // spaces.
        commentEditText.setSelection(commentEditText.getText().toString().trim().length());
        EvaluateUtils.showKeyboard(this, commentEditText);
    }

    private void finishActivity() {
        // Every exit in this class goes through here so the bottom exit animation replaces the
        // default one.
        finish();
        overridePendingTransition(0, com.weltetia.common.R.anim.jd_dialog_bottom_exit);
    }

    public TimerTask getTimerTask() {
        // A TimerTask can be scheduled only once, so a fresh one is built for each recording and
        // kept for removeTimerTask to cancel.
        timerTask = new CustomEditTimerTask(this);
        return timerTask;
    }

    /**
     * 取消计时任务
     */
    public void removeTimerTask() {
        // Does nothing unless a task is scheduled, so calling it from several places on one stop
        // is harmless.
        if (isSchedule && timerTask != null) {
            isSchedule = false;
            timerTask.cancel();
            tickCount = 0;
        }
    }

    /**
     * 启动语音输入
     */
    void startJDVoiceInput() {
        // Recording needs RECORD_AUDIO; when it is not yet granted, SpeechPermissionCallback gets
        // the outcome and this method returns without starting.
        Bundle permissionBundle = PermissionHelper.generateBundle(
                "voice", JDVoiceInputActivity.class.getSimpleName(), "startJDVoiceInput");
        if (!PermissionHelper.hasGrantedPermissions(this, permissionBundle, new String[]{Manifest.permission.RECORD_AUDIO}, true, new SpeechPermissionCallback(this))) {
            return;
        }
        if (mIat != null) {
            // Starting the SDK leads to phoneticRecognitionStart and the other callbacks below.
            mIat.startSpeak();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the draft with false and finishes, and the key still goes on to super; other
        // keys go only to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            eventBus.post(new CustomEditEvent(commentEditText.getText().toString().trim(), false));
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Receives SDK events and maps them onto the speech panel; the callbacks that change views
     * check isDestroy and panel visibility first, so late events after closing are ignored.
     */
    private final class IntelligentCallback implements IntelligentAssistanceCallBack {

        private IntelligentCallback() {
        }

        @Override
        public void initComplete(byte i) {
            if (OKLog.D) {
                OKLog.d(TAG, "初始化：" + i);
            }
        }

        @Override
        public void phoneticRecognitionStart() {
            // A recording start is ignored once the speech panel is hidden.
            if (isDestroy) {
                return;
            }
            if (speechLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (OKLog.D) {
                OKLog.d(TAG, "开始录音！");
            }

            // 恢复语音识别结果布局
            resultBuffer.setLength(0);
            hideSpeechLayout = false;
            speechTitle.setText("请说出您想输入的内容");
            speechMic.setVisibility(View.INVISIBLE);
            speechOver.setEnabled(true);
            speechOver.setVisibility(View.VISIBLE);
            speechWave1.setRange(30);
            speechWave2.setRange(20);
            speechWave3.setRange(10);
            // The first tick comes after 1 s and then every 1 s; isSchedule keeps a repeated start
            // from adding a second task.
            if (!isSchedule) {
                isSchedule = true;
                timer.schedule(getTimerTask(), 1000, 1000);
            }
        }

        @Override
        public void phoneticRecognitionResult(String s, boolean b) {
            if (isDestroy) {
                return;
            }
            if (speechLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (OKLog.D) {
                OKLog.d(TAG, "返回结果onResult：" + s);
            }
            // The buffer keeps the raw fragment, while the box gets it with "。" removed, so a
            // fragment of only "。" inserts nothing yet still counts as heard.
            if (!TextUtils.isEmpty(s)) {
                resultBuffer.append(s);
            }
            if (!TextUtils.isEmpty(s)) {
                s = s.replace("。", "");
                // Rebuilding the text from a string resets the cursor, so it is moved back to the
                // end of the trimmed text.
                commentEditText.setText(commentEditText.getText() + s);
                commentEditText.setSelection(commentEditText.getText().toString().trim().length());
            }
            // On the final result the timer and waves stop; if the user ended recording the panel
            // closes, otherwise the mic reappears for another try with a prompt chosen by whether
            // anything was heard.
            if (b) {
                removeTimerTask();
                speechTime.setText("");
                stopWave();
                if (hideSpeechLayout) {
                    hideSpeechLayout();
                } else {
                    speechMic.setVisibility(View.VISIBLE);
                    speechOver.setEnabled(true);
                    speechOver.setVisibility(View.INVISIBLE);
                    if (resultBuffer.length() > 0) {
                        resultBuffer.setLength(0);
                        speechTitle.setText("点击继续说话");
                    } else {
                        speechTitle.setText("好像没听清楚你说的话");
                    }
                }
            }
        }

        @Override
        public void speechSynthesisStop(int i) {
        }

        @Override
        public void speakStop() {
            // Only the timer and the time label are reset here; waves and panels are left to the
            // result and error callbacks.
            if (isDestroy) {
                return;
            }
            // Acts while either panel is visible, unlike the other callbacks, which need the
            // speech panel.
            if (speechLayout.getVisibility() != View.VISIBLE && speechErrorLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (OKLog.D) {
                OKLog.d(TAG, "结束录音！");
            }
            removeTimerTask();
            speechTime.setText("");
        }

        @Override
        public void changVolum(byte i) {
            if (isDestroy) {
                return;
            }
            if (speechLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (OKLog.D) {
                OKLog.d(TAG, "当前音量：" + i);
            }
            // A volume of 0 is treated as 1, and a change of 2 or less from the last applied value
            // is skipped to keep the waves steady.
            byte volume = i == 0 ? (byte) 1 : i;
            if (oldVolume == volume || Math.abs(volume - oldVolume) <= 2) {
                return;
            }
            // The clamp comes after the comparison, so with oldVolume 15 a new 20 passes the check
            // and is then applied as 15 again.
            if (volume >= 15) {
                volume = 15;
            }
            oldVolume = volume;
            if (speechWave1 != null) {
                // With x = 10.0 and volume 9 the ranges are 120, 96 and 84, the outer waves at 0.8
                // and 0.7 of the first.
                speechWave1.setRange(30 + volume * x);
            }
            if (speechWave2 != null) {
                speechWave2.setRange((30 + volume * x) * 0.8);
            }
            if (speechWave3 != null) {
                speechWave3.setRange((30 + volume * x) * 0.7);
            }
        }

        @Override
        public void recognitionError(byte i) {
            if (isDestroy) {
                return;
            }
            if (speechLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (OKLog.D) {
                OKLog.d(TAG, "发生错误,错误码为：" + i);
            }

            // Timer, label and waves stop on any error; if the user ended recording the panel just
            // closes.
            removeTimerTask();
            speechTime.setText("");
            stopWave();
            if (hideSpeechLayout) {
                hideSpeechLayout();
            } else {
                // A network failure swaps in the error panel; otherwise the speech panel stays in
                // the retry state with a not-understood message.
                if (!onShowNetWorkErrorView(true)) {
                    if (OKLog.D) {
                        OKLog.d(TAG, "Visible:521");
                    }
                    speechLayout.setVisibility(View.VISIBLE);
                    speechErrorLayout.setVisibility(View.GONE);
                    speechMic.setVisibility(View.VISIBLE);
                    speechOver.setEnabled(true);
                    speechOver.setVisibility(View.INVISIBLE);
                    speechTitle.setText(CustomEditActivity.this.getString(com.weltetia.common.R.string.lib_voice_incomprehension));
                }
            }
        }
    }

    /**
     * 网络错误的页面
     */
    boolean isNetWorkError = false;

    public void checkNetwork() {
    }

    /**
     * Shows the error panel only while the speech panel is not gone, the network is down and the
     * error is not already shown; recognitionError passes true because it has already stopped the
     * timer and waves itself.
     */
    boolean onShowNetWorkErrorView(boolean isCheckApi) {
        if (speechLayout.getVisibility() != View.GONE && !NetUtils.isNetworkAvailable() && !isNetWorkError) {
            isNetWorkError = true;
            if (!isCheckApi) {
                removeTimerTask();
                speechTime.setText("");
                stopWave();
            }
            speechLayout.setVisibility(View.GONE);
            // The dim is applied again as the error panel replaces the speech panel.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 背景变暗
            getWindow().setDimAmount(0.5f);// 背景变暗
            speechErrorLayout.setVisibility(View.VISIBLE);
            // True tells the caller the error panel took over, so it skips setting up the retry
            // state.
            return true;
        }
        return false;
    }
}
