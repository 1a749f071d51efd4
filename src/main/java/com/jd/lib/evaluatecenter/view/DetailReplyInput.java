/*
 * Bottom reply bar for a detail screen: it inflates lib_ec_detail_bottom into itself and wires up
 * a reply input, a submit button, a reply count and a like control. Callers set the counts with
 * setReplyCount and setLikeCount, and choose who is being answered with setReplyTarget,
 * setReplyTargetWithId or clearReplyTarget. They then read back the input, ids and counts.
 * likeCount is the shared like state: incrementLikeCount and decrementLikeCount change only the
 * number, and showLiked or showUnliked then redraw the checked state, play the matching animation
 * and show the new count.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.KeyboardListener;
import com.jd.lib.evaluatecenter.helper.TextFormatUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.FontsUtil;

public class DetailReplyInput extends LinearLayout {
    private TextView replyEditText, submitButton;
    private LinearLayout likeLayout;
    private FrameLayout likeContainer;
    private GiveALikeView likeView;
    private TextView likeNumberText;
    CustomLottieAnimationView likeLottie, cancelLottie;

    private TextView replyNumberText;
    private LinearLayout replyLayout;
    private long replyCount;
    Context context;
    String commentId;
    String replyId;
    private String nickname;
    /**
     * Id of the current reply target: the comment id after setReplyTarget, the reply id after
     * setReplyTargetWithId, and "" after clearReplyTarget.
     */
    private String targetId;
    /**
     * Cached input text, set by setInputText and refreshed from the field by getInputText, so it
     * is only current right after one of those calls.
     */
    String inputText;
    /**
     * Like number that showLiked and showUnliked display; setLikeCount seeds it and
     * incrementLikeCount or decrementLikeCount adjust it.
     */
    private long likeCount;
    public DetailReplyInput(Context context) {
        super(context);
        initView(context);
    }

    public DetailReplyInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        this.context = context;
        View v = inflate(this.context, R.layout.lib_ec_detail_bottom, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        replyEditText = v.findViewById(R.id.coo_evaluate_detail_et_reply);
        submitButton = v.findViewById(R.id.coo_evaluate_detail_bt_submit);
        likeLayout = v.findViewById(R.id.lib_ec_detail_like_layout);
        likeNumberText = v.findViewById(R.id.lib_ec_detail_likeNumber);
        likeView = v.findViewById(R.id.lib_ec_detail_like);
        likeContainer = v.findViewById(R.id.lib_ec_like_container);
        likeLottie = v.findViewById(R.id.lib_ec_detail_like_lottie);
        cancelLottie = v.findViewById(R.id.lib_ec_detail_cancel_lottie);
        // Both animation views start hidden; showLiked and showUnliked make one visible only when
        // its animation file loads.
        likeLottie.setVisibility(GONE);
        cancelLottie.setVisibility(GONE);
        FontsUtil.changeTextFont(likeNumberText, 4099);
        replyNumberText = v.findViewById(R.id.lib_ec_detail_replyNumber);
        replyNumberText.setText(context.getString(R.string.lib_ec_detail_comment));
        FontsUtil.changeTextFont(replyNumberText, 4099);
        replyLayout = v.findViewById(R.id.lib_ec_detail_replyLayout);
        // 初始化事件监听器
        if (replyEditText != null) {
            replyEditText.setOnKeyListener(new ReplyInputKeyListener(this));
        }
        if (replyEditText != null) {
            replyEditText.addTextChangedListener(new ReplyInputTextWatcher(this));
        }
        replyEditText.setCursorVisible(false);
        setClipChildren(false);
        setClipToPadding(false);
        addView(v);
    }

    /**
     * A null count leaves the reply area untouched, and an empty one only makes it visible while
     * keeping the previous number and text. Otherwise the count is parsed into replyCount and
     * shown formatted. A formatted "0" shows the lib_ec_detail_comment label instead, so "0" gives
     * the label and "12" gives whatever formatCountOrNumber returns for 12.
     */
    public final DetailReplyInput setReplyCount(String strCount) {
        if (replyLayout != null) {
            if (strCount != null) {
                replyLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(strCount)) {
                    replyCount = EvaluateUtils.parseLongSafe(strCount);
                    String formattedCount = TextFormatUtils.formatCountOrNumber(context, strCount);
                    if (TextUtils.equals("0", formattedCount)) {
                        replyNumberText.setText(context.getString(R.string.lib_ec_detail_comment));
                    } else {
                        replyNumberText.setText(formattedCount);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Shows the like number and control and stores the parsed count in likeCount. When isLike is
     * "1" but the count parses to 0, the count is raised to 1 so a liked item does not show zero.
     * For example, ("0", "1") gives likeCount 1 and the text "1", while ("0", "0") shows the
     * lib_ec_detail_like label through updateLikeText.
     */
    public final DetailReplyInput setLikeCount(String strCount, String isLike) {
        if (likeNumberText != null && likeView != null) {
            likeNumberText.setVisibility(View.VISIBLE);
            if (likeView != null) {
                likeView.setVisibility(View.VISIBLE);
                if (likeContainer != null) {
                    likeContainer.setVisibility(View.VISIBLE);
                }
            }
            // 存储原始的点赞数，便于后续增减
            likeCount = EvaluateUtils.parseLongSafe(strCount);
            if (TextUtils.equals(isLike, "1")) {
                if (likeCount == 0) {
                    likeCount = 1;
                    updateLikeText("1");
                    return this;
                }
            }
            updateLikeText(strCount);
        }
        return this;
    }

    /**
     * Formats a count for likeNumberText and replaces a formatted "0" with the like label; callers
     * check likeNumberText for null first.
     */
    private void updateLikeText(String countStr) {
        String formattedLikeCount = TextFormatUtils.formatCount(context, countStr);
        if (TextUtils.equals("0", formattedLikeCount)) {
            likeNumberText.setText(context.getString(R.string.lib_ec_detail_like));
        } else {
            likeNumberText.setText(formattedLikeCount);
        }
    }

    public final void setReplyClickListener(View.OnClickListener l) {
        if (replyLayout != null) {
            replyLayout.setOnClickListener(l);
        }
    }

    public final void setLikeState(boolean isLike, View.OnClickListener l) {
        if (likeView != null) {
            likeView.setChecked(isLike);
            likeView.setOnClickListener(l);
        }
    }

    /**
     * Changes only the stored number; the text is redrawn by the next showLiked or showUnliked, so
     * call this before them.
     */
    public final void incrementLikeCount() {
        likeCount++;
    }

    public final void decrementLikeCount() {
        likeCount--;
    }

    /**
     * Checks the control and plays the like animation only when setAnimationSafely loads its file.
     * It then shows likeCount, so incrementLikeCount should run first. The count text is updated
     * even when likeView is absent.
     */
    public final void showLiked() {
        if (likeView != null) {
            likeView.setChecked(true);
            if (likeLottie != null) {
                if (likeLottie.setAnimationSafely("lib_ec_reply_like.json")) {
                    likeLottie.setVisibility(VISIBLE);
                    likeLottie.addAnimatorListener(new HideSendButtonAnimatorListener(this));
                    likeLottie.playAnimation();
                }
            }
        }
        if (likeNumberText != null) {
            updateLikeText(String.valueOf(likeCount));
        }
    }

    /**
     * Mirror of showLiked: it unchecks the control, plays the cancel animation if its file loads,
     * and shows the current likeCount.
     */
    public final void showUnliked() {
        if (likeView != null) {
            likeView.setChecked(false);
            if (cancelLottie != null) {
                if (cancelLottie.setAnimationSafely("lib_ec_reply_cancel.json")) {
                    cancelLottie.setVisibility(VISIBLE);
                    cancelLottie.addAnimatorListener(new HideCancelButtonAnimatorListener(this));
                    cancelLottie.playAnimation();
                }
            }
        }

        if (likeNumberText != null) {
            updateLikeText(String.valueOf(likeCount));
        }
    }

    /**
     * The given click listener is wrapped, together with this view, in a touch listener on the
     * input field rather than being set as a click listener.
     */
    public final void setReplyTouchListener(View.OnClickListener l) {
        if (replyEditText != null) {
            replyEditText.setOnTouchListener(new ReplyInputTouchListener(this,l));
        }
    }

    public final void setSubmitListener(ReplySubmitListener l) {
        if (submitButton != null) {
            submitButton.setOnClickListener(new ReplySubmitClickListener(this, l));
        }
    }

    /**
     * True only when the host context implements KeyboardListener and reports the keyboard as
     * shown; any other context gives false.
     */
    final boolean isKeyboardShown() {
        return context instanceof KeyboardListener && ((KeyboardListener) context).keyboardIsShow();
    }

    /**
     * Targets a top-level comment: replyId is cleared and targetId becomes the comment id. A null
     * or empty nickname is stored as "", so the hint is formatted with an empty name rather than
     * null.
     */
    public final void setReplyTarget(String commentId, String nickname) {
        this.commentId = commentId;
        this.replyId = "";
        this.nickname = nickname;
        targetId = this.commentId;
        if (replyEditText != null && context != null) {
            if (TextUtils.isEmpty(this.nickname)) {
                this.nickname = "";
            }
            replyEditText.setHint(context.getString(R.string.lib_ec_detail_reply_somebody, this.nickname));
        }
    }

    /**
     * Targets a reply inside a comment: both ids are kept and targetId becomes the reply id; the
     * nickname is normalized as in setReplyTarget.
     */
    public final void setReplyTargetWithId(String commentId, String replyId, String nickname) {
        this.commentId = commentId;
        this.replyId = replyId;
        this.nickname = nickname;
        targetId = this.replyId;
        if (replyEditText != null && context != null) {
            if (TextUtils.isEmpty(this.nickname)) {
                this.nickname = "";
            }
            replyEditText.setHint(context.getString(R.string.lib_ec_detail_reply_somebody, this.nickname));
        }
    }

    public final String getTargetId() {
        return targetId;
    }

    /**
     * Resets every target field to "" (targetId takes the cleared replyId) and restores the
     * generic input hint.
     */
    public final void clearReplyTarget() {
        this.commentId = "";
        this.replyId = "";
        this.nickname = "";
        this.targetId = this.replyId;
        if (replyEditText != null) {
            replyEditText.setHint(R.string.lib_ec_detail_reply_input_hint);
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity and isKeyboardShown reports the keyboard
     * as open.
     */
    public final void hideKeyboard() {
        if (context instanceof BaseActivity && isKeyboardShown()) {
            EvaluateUtils.hideKeyboardForActivity((BaseActivity) context);
        }
    }

    public final void hideKeyboard(View via) {
        if (context instanceof BaseActivity && isKeyboardShown()) {
            EvaluateUtils.hideKeyboardForView((BaseActivity) context, via);
        }
    }

    public final void setInputText(String text) {
        if (replyEditText != null) {
            replyEditText.setText(text);
            inputText = text;
        }
    }

    /**
     * Reads the live field text; input made only of whitespace clears the field and returns "".
     * Without the field, it returns the last cached value, which is null if setInputText was never
     * called.
     */
    public final String getInputText() {
        if (replyEditText != null) {
            inputText = replyEditText.getText().toString();
            if (TextUtils.isEmpty(inputText) || inputText.trim().length() == 0) {
                replyEditText.setText("");
                inputText = "";
            }
        }
        return inputText;
    }

    public final long getReplyCount() {
        return replyCount;
    }

    public final long getLikeCount() {
        return likeCount;
    }

    public final boolean canLike() {
        return likeView != null && !likeView.isChecked();
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final String getNickname() {
        return nickname;
    }
    public interface ReplySubmitListener {
        void onSubmit(String inputText, String commentId, String replyId);
    }
}
