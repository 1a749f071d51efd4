/*
 * Owner's bottom bar for a detail screen: it inflates lib_ec_detail_owner_bottom into itself, with
 * two configurable action slots and a like control. Slot one is shown with setActionOne and hidden
 * with hideActionOne. Slot two shows either a normal action through setActionTwo or a greyed
 * close-reply state through showCloseReplyAction. setLikeInfo seeds likeCount and replyCount,
 * incrementLikeCount or decrementLikeCount adjust likeCount, and showLiked or showUnliked redraw
 * the control, play the matching animation and display the new count. replyCount is only stored
 * and returned, never displayed here.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.TextFormatUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class DetailReplyOwnerLayout extends LinearLayout {
    private Context context;
    private LinearLayout layoutOne, layoutTwo;
    private TextView textOne, textTwo;
    private View viewOne, viewTwo;
    private LinearLayout likeLayout;
    private FrameLayout likeContainer;
    private GiveALikeView likeView;
    private TextView likeNumberText;
    CustomLottieAnimationView likeLottie, cancelLottie;

    /**
     * Like number that showLiked and showUnliked display; setLikeInfo seeds it, and only the
     * increment and decrement methods change it.
     */
    private long likeCount;
    /**
     * Parsed by setLikeInfo only when the like views exist; otherwise it stays 0.
     */
    private long replyCount;

    public DetailReplyOwnerLayout(Context context) {
        super(context);
        initView(context);
    }

    public DetailReplyOwnerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        this.context = context;
        View v = inflate(this.context, R.layout.lib_ec_detail_owner_bottom, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layoutOne = v.findViewById(R.id.lib_ec_detail_layout_one);
        textOne = v.findViewById(R.id.lib_ec_detail_text_one);
        layoutTwo = v.findViewById(R.id.lib_ec_detail_layout_two);
        textTwo = v.findViewById(R.id.lib_ec_detail_text_two);
        viewOne = v.findViewById(R.id.lib_ec_detail_view_one);
        viewTwo = v.findViewById(R.id.lib_ec_detail_view_two);
        likeLayout = v.findViewById(R.id.lib_ec_detail_owner_like_layout);
        likeNumberText = v.findViewById(R.id.lib_ec_detail_owner_likeNumber);
        likeView = v.findViewById(R.id.lib_ec_detail_owner_like);
        likeContainer = v.findViewById(R.id.lib_ec_owner_like_container);
        likeLottie = v.findViewById(R.id.lib_ec_detail_owner_like_lottie);
        cancelLottie = v.findViewById(R.id.lib_ec_detail_owner_cancel_lottie);
        // Animation views start hidden; showLiked and showUnliked reveal one only when its
        // animation file loads.
        likeLottie.setVisibility(GONE);
        cancelLottie.setVisibility(GONE);
        FontsUtil.changeTextFont(likeNumberText, 4099);
        setClipChildren(false);
        setClipToPadding(false);
        addView(v);
    }

    public final long getLikeCount() {
        return likeCount;
    }

    public final long getReplyCount() {
        return replyCount;
    }

    /**
     * Shows slot one with the given text, reveals viewOne with it and replaces the slot's click
     * listener.
     */
    public final void setActionOne(String text, OnClickListener listener) {
        if (layoutOne != null && textOne != null) {
            layoutOne.setVisibility(View.VISIBLE);
            textOne.setText(text);
            viewOne.setVisibility(View.VISIBLE);
            layoutOne.setOnClickListener(listener);
        }
    }

    public final void hideActionOne() {
        if (layoutOne != null && textOne != null) {
            layoutOne.setVisibility(View.GONE);
            viewOne.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the icon, padding and colour that showCloseReplyAction sets, so the slot can switch
     * back from the close-reply look to a normal action.
     */
    public final void setActionTwo(String text, OnClickListener listener) {
        if (layoutTwo != null && textTwo != null) {
            layoutTwo.setVisibility(View.VISIBLE);
            textTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textTwo.setCompoundDrawablePadding(0);
            textTwo.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_2E2D2D));
            textTwo.setText(text);
            viewTwo.setVisibility(View.VISIBLE);
            layoutTwo.setOnClickListener(listener);
        }
    }

    /**
     * Restyles slot two with a right-hand icon, dip2px(6) padding, the c_DADADA colour and the
     * close-reply text. Only textTwo is made non-clickable; a listener set earlier on layoutTwo by
     * setActionTwo stays attached.
     */
    public final void showCloseReplyAction() {
        if (layoutTwo != null && textTwo != null) {
            layoutTwo.setVisibility(View.VISIBLE);
            textTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lib_ec_close_reply_icon, 0);
            textTwo.setCompoundDrawablePadding(DPIUtil.dip2px(6));
            textTwo.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_DADADA));
            textTwo.setText(R.string.lib_ec_close_reply);
            viewTwo.setVisibility(View.VISIBLE);
            textTwo.setClickable(false);
        }
    }

    /**
     * Shows the like views, stores the like and reply counts and writes the like text. A liked
     * item whose count parses to 0 is shown as 1: ("0", "1", "5") gives likeCount 1, the text "1"
     * and replyCount 5, while ("0", "0", "5") shows the like label instead. If either like view is
     * missing, nothing is stored.
     */
    public final DetailReplyOwnerLayout setLikeInfo(String strLikeCount, String isLike, String strReplyCount) {
        if (likeNumberText != null && likeView != null) {
            likeNumberText.setVisibility(View.VISIBLE);
            if (likeView != null) {
                likeView.setVisibility(View.VISIBLE);
                if (likeContainer != null) {
                    likeContainer.setVisibility(View.VISIBLE);
                }
            }
            // 存储原始的点赞数，便于后续增减
            likeCount = EvaluateUtils.parseLongSafe(strLikeCount);
            if (TextUtils.equals(isLike, "1")) {
                if (likeCount == 0) {
                    likeCount = 1;
                    updateLikeText("1");
                    replyCount = EvaluateUtils.parseLongSafe(strReplyCount);
                    return this;
                }
            }
            updateLikeText(strLikeCount);
            replyCount = EvaluateUtils.parseLongSafe(strReplyCount);
        }
        return this;
    }

    /**
     * A formatted "0" is replaced by the lib_ec_detail_like label; callers check likeNumberText
     * for null first.
     */
    private void updateLikeText(String countStr) {
        String formattedLikeCount = TextFormatUtils.formatCount(context, countStr);
        if (TextUtils.equals("0", formattedLikeCount)) {
            likeNumberText.setText(context.getString(R.string.lib_ec_detail_like));
        } else {
            likeNumberText.setText(formattedLikeCount);
        }
    }

    /**
     * Sets the checked state and listener without any animation or count change.
     */
    public final void setLikeState(boolean isLike, OnClickListener l) {
        if (likeView != null) {
            likeView.setChecked(isLike);
            likeView.setOnClickListener(l);
        }
    }

    /**
     * Changes the number only; call it before showLiked so the new value is displayed.
     */
    public final void incrementLikeCount() {
        likeCount++;
    }

    public final void decrementLikeCount() {
        likeCount--;
    }

    /**
     * Checks the control, plays the like animation if setAnimationSafely loads it, then shows
     * likeCount. For example, after setLikeInfo("4", "0", ...) and incrementLikeCount, it shows
     * the formatted 5.
     */
    public final void showLiked() {
        if (likeView != null) {
            likeView.setChecked(true);
            if (likeLottie != null) {
                if (likeLottie.setAnimationSafely("lib_ec_reply_like.json")) {
                    likeLottie.setVisibility(VISIBLE);
                    likeLottie.addAnimatorListener(new HideOwnerFirstAnimatorListener(this));
                    likeLottie.playAnimation();
                }

            }
        }
        if (likeNumberText != null) {
            updateLikeText(String.valueOf(likeCount));
        }
    }

    /**
     * Unchecks the control, plays the cancel animation if it loads, then shows likeCount as left
     * by decrementLikeCount.
     */
    public final void showUnliked() {
        if (likeView != null) {
            likeView.setChecked(false);
            if (cancelLottie != null) {
                if (cancelLottie.setAnimationSafely("lib_ec_reply_cancel.json")) {
                    cancelLottie.setVisibility(VISIBLE);
                    cancelLottie.addAnimatorListener(new HideOwnerSecondAnimatorListener(this));
                    cancelLottie.playAnimation();
                }
            }
        }
        if (likeNumberText != null) {
            updateLikeText(String.valueOf(likeCount));
        }
    }

    /**
     * False when the control is missing or already checked.
     */
    public final boolean canLike() {
        return likeView != null && !likeView.isChecked();
    }
}
