/*
 * Builds, entirely in code, a vertical question-and-answer box. It has a title row with a
 * check-more link, a question row with a switch-question link, a multi-line answer input, an
 * action bar that stays folded until the input gains focus, and a hidden success tip. Every user
 * action goes to the QaClickListener given to setClickListener and is dropped while none is set.
 * The page calls bindQuestion for each new question and refreshAnswer once an answer is published.
 * When refreshAnswer's fade ends, the StateHandler held in listener can fold the box again.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 评价成功页的商品问答框：展示一个问题，用户可以换题、查看更多、匿名、语音输入并提交回答
 */
public class JdSuccessQaView extends LinearLayout {
    //回答最多字数
    private static final int MAX_INPUT = 100;

    /**
     * 问答框的用户操作，由页面实现
     */
    public interface QaClickListener {
        /**
         * @param result   回答内容
         * @param qid      匿名标记，"1"匿名，"0"不匿名
         * @param position 当前问题是第几个（换题次数）
         * @param info     当前问题
         */
        void onSubmitAnswer(String result, String qid, int position, QuestionInfo info);

        void onAnotherQuestion();

        void onCheckMore();

        void onQaInputFocus(boolean isFold);

        void onAnonymousClick();

        void onMicClick();

        void onDisallowIntercept();

        void onInputViewFocus(View v);
    }

    /**
     * Same role as QaClickListener; the page implements it under this name.
     */
    public interface OnQaActionListener extends QaClickListener {
    }

    /**
     * 问答框内部状态变化：提交成功动画结束、匿名开关切换
     */
    interface QaStateListener {
        void onAnimationDone(boolean done);

        void onSwitchChanged();
    }

    /**
     * Package-private, as are inputView and inputCount, so other classes in this package can reach
     * them. StateHandler is an inner class, so it acts on this view's own success tip, action bar
     * and click listener.
     */
    QaStateListener listener = new StateHandler();
    EditText inputView;
    //输入框已有字数
    int inputCount;

    private QaClickListener clickListener;
    private QuestionInfo questionInfo;
    //换题次数
    private int questionPosition;
    private TextView questionView;
    private TextView countView;
    private TextView successView;
    private CheckBox anonymousBox;
    //匿名、语音、字数和提交所在的操作栏，输入框获得焦点前折叠
    private LinearLayout actionBar;
    /**
     * Created on the first voice tap and reused after that; closed when the view leaves the
     * window.
     */
    private JDVoiceInputUtils voiceInputUtils;

    public JdSuccessQaView(Context context) {
        super(context);
        initView(context);
    }

    public JdSuccessQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Children are added in the order they show on screen. updateCount runs last because countView
     * must exist by then, and it starts the counter at 0/100.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DPIUtil.dip2px(12f);
        setPadding(padding, padding, padding, padding);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = createText(context, "\u5546\u54c1\u95ee\u7b54", 15f, "#FF262626");
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView moreView = createText(context, "\u67e5\u770b\u66f4\u591a", 12f, "#FF8C8C8C");
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCheckMore();
                }
            }
        });
        titleBar.addView(moreView);
        addView(titleBar);

        LinearLayout questionBar = new LinearLayout(context);
        questionBar.setOrientation(HORIZONTAL);
        questionBar.setGravity(Gravity.CENTER_VERTICAL);
        questionBar.setPadding(0, DPIUtil.dip2px(10f), 0, DPIUtil.dip2px(10f));
        questionView = createText(context, "", 14f, "#FF262626");
        questionBar.addView(questionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView anotherView = createText(context, "\u6362\u4e2a\u95ee\u9898", 12f, "#FF8C8C8C");
        anotherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted whether or not a listener is set, so taps made with no listener still
                // raise the position sent with the next answer.
                questionPosition++;
                if (clickListener != null) {
                    clickListener.onAnotherQuestion();
                }
            }
        });
        questionBar.addView(anotherView);
        addView(questionBar);

        inputView = new EditText(context);
        inputView.setTextSize(14f);
        inputView.setHint("\u8bf4\u8bf4\u4f60\u7684\u770b\u6cd5\u5427");
        inputView.setGravity(Gravity.TOP | Gravity.START);
        inputView.setMinLines(1);
        inputView.setMaxLines(4);
        // Text typed or pasted past 100 characters is cut off by the filter, so inputCount stays
        // within 0 to 100.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT)});
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while submit trims: two spaces then "ok"
                // shows 4/100 but sends "ok".
                inputCount = s.length();
                updateCount();
            }
        });
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus acts here. Losing focus leaves the bar open; it folds again
                // only through bindQuestion or the end of the success animation.
                if (hasFocus) {
                    // Reports whether the box was folded when the input took focus, then unfolds.
                    boolean isFold = actionBar.getVisibility() != VISIBLE;
                    actionBar.setVisibility(VISIBLE);
                    if (clickListener != null) {
                        clickListener.onQaInputFocus(isFold);
                    }
                }
            }
        });
        inputView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scrolling inside the input must not scroll the list around it.
                if (clickListener != null) {
                    clickListener.onDisallowIntercept();
                }
                // Returning false leaves the event to the EditText, so cursor placement and its
                // own scrolling keep working.
                return false;
            }
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        actionBar = new LinearLayout(context);
        actionBar.setOrientation(HORIZONTAL);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        actionBar.setPadding(0, DPIUtil.dip2px(8f), 0, 0);
        anonymousBox = new CheckBox(context);
        anonymousBox.setText("\u533f\u540d");
        anonymousBox.setTextSize(12f);
        anonymousBox.setOnCheckedChangeListener(new QaCheckedChangeListener(this));
        actionBar.addView(anonymousBox);
        TextView micView = createText(context, "\u8bed\u97f3", 12f, "#FF8C8C8C");
        micView.setPadding(DPIUtil.dip2px(12f), 0, DPIUtil.dip2px(12f), 0);
        micView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMicClick();
                }
                // The page hears about the tap before the voice session starts.
                startVoiceInput();
            }
        });
        actionBar.addView(micView);
        countView = createText(context, "", 12f, "#FF8C8C8C");
        countView.setGravity(Gravity.END);
        actionBar.addView(countView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView submitView = createText(context, "\u63d0\u4ea4", 14f, "#FFF0250F");
        submitView.setPadding(DPIUtil.dip2px(12f), 0, 0, 0);
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        actionBar.addView(submitView);
        // Folded from the start; the input's focus listener is what first shows it.
        actionBar.setVisibility(GONE);
        addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        successView = createText(context, "\u56de\u7b54\u6210\u529f\uff0c\u611f\u8c22\u4f60\u7684\u5206\u4eab", 13f, "#FFF0250F");
        successView.setGravity(Gravity.CENTER);
        successView.setPadding(0, DPIUtil.dip2px(8f), 0, 0);
        successView.setVisibility(GONE);
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateCount();
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string; every caller here
     * passes an #AARRGGBB literal.
     */
    private static TextView createText(Context context, String text, float size, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    private void updateCount() {
        countView.setText(inputCount + "/" + MAX_INPUT);
    }

    /**
     * The voice listener is set only on creation, so each later tap restarts the same helper.
     */
    private void startVoiceInput() {
        if (voiceInputUtils == null) {
            voiceInputUtils = new JDVoiceInputUtils();
            voiceInputUtils.setListener(new QaVoiceInputListener(this));
        }
        voiceInputUtils.start();
    }

    /**
     * Empty or blank answers are not sent. The anonymous switch goes out as "1" or "0".
     */
    private void submit() {
        // Trimming first makes an input of spaces only count as empty, so nothing is sent.
        String answer = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(answer) || clickListener == null) {
            return;
        }
        // Example: with the anonymous box ticked after two switch taps, the page gets the trimmed
        // text, "1", 2 and the bound question. The question is null if bindQuestion was never
        // called or was given null.
        clickListener.onSubmitAnswer(answer, anonymousBox.isChecked() ? "1" : "0", questionPosition, questionInfo);
    }

    public final void setClickListener(QaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows a new question with an empty, folded answer box.
     */
    public final void bindQuestion(QuestionInfo info) {
        questionInfo = info;
        questionView.setText(info == null ? "" : info.questionContent);
        // Clearing the text also fires the watcher, so the counter drops back to 0/100.
        inputView.setText("");
        actionBar.setVisibility(GONE);
        // With the bar folded and focus gone, the next tap on the input regains focus and reports
        // isFold as true.
        inputView.clearFocus();
        successView.setVisibility(GONE);
    }

    /**
     * Called once the answer is published: the input is cleared, focus leaves it, and a short
     * success tip fades in and out before the box folds again.
     */
    public final void refreshAnswer() {
        // Also resets the counter through the text watcher.
        inputView.setText("");
        if (clickListener != null) {
            // The page gets the whole box, not the input; getInputView is what returns the input.
            clickListener.onInputViewFocus(this);
        }
        // Alpha goes to 0 before the tip becomes visible, so it never flashes at full opacity
        // before fading in.
        successView.setAlpha(0f);
        successView.setVisibility(VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(successView, "alpha", 0f, 1f);
        fadeIn.setDuration(300L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(successView, "alpha", 1f, 0f);
        fadeOut.setDuration(300L);
        fadeOut.setStartDelay(1500L);
        AnimatorSet set = new AnimatorSet();
        // In sequence, the fade-out's delay counts from the end of the fade-in: 300 ms in, 1500 ms
        // shown, 300 ms out, about 2100 ms in all.
        set.playSequentially(fadeIn, fadeOut);
        set.addListener(new QaAnimatorListener(this));
        set.start();
    }

    public final View getInputView() {
        return inputView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (voiceInputUtils != null) {
            voiceInputUtils.close();
        }
    }

    private final class StateHandler implements QaStateListener {
        @Override
        public void onAnimationDone(boolean done) {
            // A false flag leaves both views as they are; only true hides the tip and folds the
            // bar.
            if (done) {
                successView.setVisibility(GONE);
                actionBar.setVisibility(GONE);
            }
        }

        @Override
        public void onSwitchChanged() {
            if (clickListener != null) {
                clickListener.onAnonymousClick();
            }
        }
    }
}
