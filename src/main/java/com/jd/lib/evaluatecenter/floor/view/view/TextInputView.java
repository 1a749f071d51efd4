package com.jd.lib.evaluatecenter.floor.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.InstallCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ServicePlusFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.TradeCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;
import com.jd.lib.evaluatecenter.floor.util.FloorText;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorEditActivity;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * 楼层文字输入：输入框、字数统计和语音输入入口。输入内容直接写回楼层数据
 */
public class TextInputView extends LinearLayout {

    private EditText editText;
    private TextView countTv;
    private ImageView voiceIv;
    /**
     * Where the text, the voice count and the floor's time stamp live.
     */
    private FloorText textHolder;
    private int maxLength;
    /**
     * true inside the car service list, which is a list within the floor list: a touch on the
     * input then also stops that inner list from taking the gesture (events 4102/4103 instead of
     * 4097/4100).
     */
    private boolean isInnerList;
    private boolean isMainFloor;
    /**
     * Set while the text is put in from the data, so that it is not written back as an edit.
     */
    private boolean isBinding;

    public TextInputView(Context context) {
        super(context);
        init(context);
    }

    public TextInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setOrientation(VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(10), DPIUtil.dip2px(15), DPIUtil.dip2px(10));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF7F7F7);
        background.setCornerRadius(DPIUtil.dip2px(6));
        box.setBackground(background);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinHeight(DPIUtil.dip2px(100));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(0xFF262626);
        editText.setHintTextColor(0xFFBFBFBF);
        editText.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(4));
        box.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), DPIUtil.dip2px(8));
        box.addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voiceIv = new ImageView(context);
        voiceIv.setImageResource(R.drawable.lib_ec_input_voice);
        bottom.addView(voiceIv, new LayoutParams(DPIUtil.dip2px(24), DPIUtil.dip2px(24)));

        countTv = new TextView(context);
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countTv.setTextColor(0xFF848484);
        countTv.setGravity(Gravity.END);
        bottom.addView(countTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isBinding || textHolder == null) {
                    return;
                }
                textHolder.setCommentData(s.toString());
                // The page tags the input with the length of a voice result before it puts the
                // text in, so such an edit counts as one voice input.
                if (editText.getTag() instanceof Integer) {
                    editText.setTag(null);
                    textHolder.setVoiceNumber(textHolder.getVoiceNumber() + 1);
                }
                refreshCount(s.length());
            }
        });

        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        onInputStart(isInnerList ? 4102 : 4097);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The lists may take the gesture again.
                        EventBus.getDefault().post(new FloorEditEvent(isInnerList ? 4103 : 4100, null));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        voiceIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoiceInput();
            }
        });
    }

    /**
     * 商品评价的文字
     *
     * @param defaultIsNotAnonymous the floor's anonymity default; the anonymity itself is kept by
     *                              the identity check box
     */
    public void bindData(boolean defaultIsNotAnonymous, @NonNull TextFieldInfo textFieldInfo, @NonNull final CommentInfo commentInfo) {
        bind(textFieldInfo, commentInfo, false);
    }

    /**
     * 追评的文字
     */
    public void bindData(@NonNull TextFieldInfo textFieldInfo, @NonNull final AfterComment afterComment, boolean isInnerList) {
        bind(textFieldInfo, afterComment, isInnerList);
    }

    /**
     * 车服务一项服务的文字
     */
    public void bindData(@NonNull TextFieldInfo textFieldInfo, @NonNull final ServiceInfo serviceInfo, boolean isInnerList) {
        bind(textFieldInfo, serviceInfo, isInnerList);
    }

    /**
     * 物流服务楼层的文字
     */
    public void bindData(@NonNull TextFieldInfo textFieldInfo, @NonNull final TradeCommentFloorBean floorBean, boolean isInnerList) {
        bind(textFieldInfo, floorBean, isInnerList);
    }

    /**
     * 安装服务楼层的文字
     */
    public void bindData(@NonNull TextFieldInfo textFieldInfo, @NonNull final InstallCommentFloorBean floorBean, boolean isInnerList) {
        bind(textFieldInfo, floorBean, isInnerList);
    }

    /**
     * 服务加楼层的文字
     */
    public void bindData(@NonNull TextFieldInfo textFieldInfo, @NonNull final ServicePlusFloorBean floorBean, boolean isInnerList) {
        bind(textFieldInfo, floorBean, isInnerList);
    }

    /**
     * Shows the view with the floor's text, hint and limit; the voice entrance shows when
     * voiceSwitch is "1".
     */
    private void bind(TextFieldInfo textFieldInfo, FloorText holder, boolean isInnerList) {
        this.textHolder = holder;
        this.isInnerList = isInnerList;
        this.maxLength = textFieldInfo.getMaxContentLength();
        setVisibility(VISIBLE);
        editText.setHint(textFieldInfo.editPageWord == null ? "" : textFieldInfo.editPageWord);
        String text = holder.getCommentData();
        isBinding = true;
        editText.setText(text);
        editText.setSelection(text.length());
        isBinding = false;
        voiceIv.setVisibility("1".equals(textFieldInfo.voiceSwitch) ? VISIBLE : GONE);
        refreshCount(text.length());
    }

    /**
     * @param isMainFloor the input of the product comment, whose count is always shown
     * @param hasOfficer  the officer tip stands right above the input in place of the guide, so
     *                    the input needs no top gap of its own
     */
    public void setFloorEvaStatus(boolean isMainFloor, boolean hasOfficer) {
        this.isMainFloor = isMainFloor;
        setPadding(getPaddingLeft(), hasOfficer ? 0 : DPIUtil.dip2px(10), getPaddingRight(), getPaddingBottom());
        refreshCount(editText.getText().length());
    }

    /**
     * Focuses the input, hands it to the page as the one being written and opens the keyboard.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        onInputStart(4097);
        editText.requestFocus();
        if (getContext() instanceof BaseActivity) {
            EvaluateUtils.showKeyboardDelayed((BaseActivity) getContext(), editText, false);
        }
        return true;
    }

    /**
     * Makes this floor the one the page works on and gives the page the input and its limit.
     */
    private void onInputStart(int eventType) {
        if (textHolder != null) {
            FloorConstants.setTimeStamp(textHolder.getTimeStamp());
        }
        EventBus.getDefault().post(new FloorEditEvent(eventType, editText, maxLength));
    }

    /**
     * Opens the voice input page. Its results come back as events to the page, which puts them
     * into the input handed over just before.
     */
    private void openVoiceInput() {
        onInputStart(4097);
        Context context = getContext();
        Intent intent = new Intent(context, CommentFloorEditActivity.class);
        intent.putExtra("currentLength", editText.getText().length());
        intent.putExtra("maxLength", maxLength);
        if (context instanceof CommentFloorActivity) {
            intent.putExtra("EXTRA_MTA_PAGE_PARAM", MtaTracker.getPageTag(((CommentFloorActivity) context).getPresenter().getCommentSceneType()));
        }
        context.startActivity(intent);
    }

    /**
     * "n/max"; on the product floor the count shows even before anything is written, elsewhere
     * only once there is text.
     */
    private void refreshCount(int length) {
        countTv.setText(length + "/" + maxLength);
        countTv.setVisibility(isMainFloor || length > 0 ? VISIBLE : INVISIBLE);
    }

}
