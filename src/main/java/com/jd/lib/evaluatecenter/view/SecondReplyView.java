/*
 * Renders one second-level reply in the same way ReplyItemView renders a top-level one, but for a
 * SecondReplyItem: bindItem resets the reused layout and then fills user info, reply text, like
 * state and listeners. The isFirstItem flag switches to a compact style with a transparent
 * background, smaller padding and no date or divider. alertViewUseWhiteBg picks white or grey
 * Lottie files, and the caller supplies the like-click listener. playHighlightAnimation keeps its
 * animator in a field.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.TextFormatUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 详情二级回复item
 */
public class SecondReplyView extends LinearLayout {
    Context context;
    /**
     * Holds the most recent highlight animator; it is replaced on every playHighlightAnimation
     * call and stays null until the first call.
     */
    ValueAnimator backgroundAnimator;
    View rootView;
    private TextView likeNumberView;
    private GiveALikeView likeView;
    public static int highlightColor = 0xFFFEF2F1;

    // 在锚点视图处弹出菜单
    static void showAnchorPopup(SecondReplyView view, View anchor, String firstValue, String secondValue) {
        if (view.context != null) {
            ReplyPopupWindow popup = new ReplyPopupWindow(view.context, anchor, DPIUtil.dip2px(30.0F));
            popup.setContentClickListener(new ReportClickListener(view, popup, secondValue, firstValue));
            popup.togglePopup();
        }
    }

    public SecondReplyView(Context context) {
        super(context);
        initView(context);
    }

    public SecondReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        setClipChildren(false);
        setClipToPadding(false);
        // Inflated without a parent, so the root needs the explicit full-width, wrap-content
        // layout params set next.
        rootView = inflate(context, R.layout.lib_ec_view_second_reply, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView);
    }


    /**
     * 设置二级回复
     */
    public final void bindItem(boolean alertViewUseWhiteBg, SecondReplyItem replyItem, boolean isFirstItem, OnClickListener onPlusClickListener, OnClickListener onUsefulClickListener) {
        if (context == null || rootView == null){
            return;
        }
        // The first item is transparent so it blends into the parent reply's background; the
        // others are opaque white.
        rootView.setBackgroundColor(isFirstItem ? 0x00000000 : 0xFFFFFFFF);

        ReplyLinearLayout replyLinearLayout = rootView.findViewById(R.id.lib_ec_detail_item_all);
        CustomLottieAnimationView likeLottie = rootView.findViewById(R.id.lib_ec_detail_like_lottie);
        CustomLottieAnimationView cancelLottie = rootView.findViewById(R.id.lib_ec_detail_cancel_lottie);
        likeLottie.setVisibility(GONE);
        cancelLottie.setVisibility(GONE);

        LinearLayout topPart = rootView.findViewById(R.id.lib_ec_detail_item_top);
        // Example: the first item gets padding of 10dp, 0, 0, 0 (left, top, right, bottom), and
        // any other item gets 15dp, 15dp, 15dp, 0.
        topPart.setPadding(DPIUtil.dip2px(isFirstItem ? 10 : 15), DPIUtil.dip2px(isFirstItem ? 0 : 15), DPIUtil.dip2px(isFirstItem ? 0 : 15), DPIUtil.dip2px(0));

        View nickWidthFlag = rootView.findViewById(R.id.lib_ec_nick_width_flag);
        if (nickWidthFlag.getVisibility() != VISIBLE) {
            nickWidthFlag.setVisibility(VISIBLE);
        }

        RelativeLayout shopReplyAvatarContainer = rootView.findViewById(R.id._lib_ec_reply_officer_avatar);
        shopReplyAvatarContainer.setVisibility(View.GONE);

        rootView.findViewById(R.id.coo_evaluate_reply_officer_user_face);

        // 获取用户icon
        SimpleDraweeView userFace = rootView.findViewById(R.id.lib_ec_detail_item_userFace);
        userFace.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(replyItem.userImgURL, userFace, JDDisplayImageOptions.createSimple().setPlaceholder(18));

        SimpleDraweeView officer = rootView.findViewById(R.id.lib_ec_second_reply_person);
        officer.setVisibility(View.GONE);
        officer.setOnClickListener(new ReplyOfficerClickListener2(this));

        // 昵称
        TextView nickName = rootView.findViewById(R.id.lib_ec_detail_item_nickName);
        nickName.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nickName.setText(replyItem.userNickName != null ? replyItem.userNickName.trim() : "");
        if (replyItem.isShopReply) {
            nickName.setTextColor(Color.rgb(200, 135, 50));
        } else {
            nickName.setTextColor(Color.rgb(46, 45, 45));
        }
        TextView tryPlusView = rootView.findViewById(R.id.lib_ec_detail_item_tryPlus);
        SimpleDraweeView plusLogo = rootView.findViewById(R.id.lib_ec_detail_item_plus);
        EvaluateUtils.bindReplyStatus(nickName, plusLogo, tryPlusView, replyItem.plusAvailable, replyItem.plusLogoId, replyItem.isShowUserLevel, replyItem.userLevel, replyItem.isShopReply, onPlusClickListener);

        TextView date = rootView.findViewById(R.id.lib_ec_detail_item_replyDate);
        date.setText(replyItem.replyDate);
        // The date and the divider below appear only on items other than the first.
        date.setVisibility(isFirstItem ? GONE : VISIBLE);

        TextView data = rootView.findViewById(R.id.lib_ec_detail_item_replyData);
        // Second replies always get a 30dp left indent, whatever their position.
        data.setPadding(DPIUtil.dip2px(30), DPIUtil.dip2px(10), DPIUtil.dip2px(15), DPIUtil.dip2px(15));
        // A non-empty replyTo adds a grey "reply to" prefix; otherwise the reply HTML is shown
        // alone, or empty text when there is none.
        if (TextUtils.isEmpty(replyItem.replyTo)) {
            data.setText(TextUtils.isEmpty(replyItem.replyData) ? "" : Html.fromHtml(replyItem.replyData));
        } else {
            data.setText(Html.fromHtml("回复 <font\ncolor='#848484'>" + replyItem.replyTo + "</font>：" + replyItem.replyData));
        }

        rootView.findViewById(R.id.lib_ec_detail_item_divider).setVisibility(isFirstItem ? GONE : VISIBLE);

        likeNumberView = rootView.findViewById(R.id.lib_ec_detail_item_likeNumber);
        FontsUtil.changeTextFont(likeNumberView, 4099);
        likeNumberView.setText(TextFormatUtils.formatCount(context, replyItem.praiseCount));
        likeView = rootView.findViewById(R.id.lib_ec_detail_item_like);
        likeView.setChecked("1".equals(replyItem.isLiked));

        // For fake items the layout intercepts every touch below, so this listener handles them
        // instead of the child views.
        replyLinearLayout.setOnTouchListener(new FakeItemTouchListener2(this, replyItem));

        if (replyItem.isFakeItem) {
            replyLinearLayout.setInterceptTouch(true);
        } else {
            replyLinearLayout.setInterceptTouch(false);
        }

        // 播放动画：1 点赞，2 取消点赞
        int animationType = replyItem.getAnimationType();
        if (animationType == 1) {
            // The asset depends on the background: white-background files when alertViewUseWhiteBg
            // is true, grey ones otherwise; the Lottie view is shown only if the file loads.
            if (likeLottie.setAnimationSafely(alertViewUseWhiteBg ? "lib_ec_white_bg_like.json" : "lib_ec_gray_bg_like.json")) {
                likeLottie.setVisibility(VISIBLE);
                likeLottie.addAnimatorListener(new ShowLoadingAnimatorListener(this, likeLottie));
                likeLottie.playAnimation();
            }
            replyItem.setAnimationType(0);
        } else if (animationType == 2) {
            if (cancelLottie.setAnimationSafely(alertViewUseWhiteBg ? "lib_ec_white_bg_cancel.json" : "lib_ec_gray_bg_cancel.json")) {
                cancelLottie.setVisibility(VISIBLE);
                cancelLottie.addAnimatorListener(new HideLoadingAnimatorListener(this, cancelLottie));
                cancelLottie.playAnimation();
            }
            replyItem.setAnimationType(0);
        }
        // Unlike ReplyItemView, the like handler comes from the caller, so the caller decides what
        // a like tap does.
        likeView.setOnClickListener(onUsefulClickListener);

        SimpleDraweeView moreIcon = rootView.findViewById(R.id.lib_ec_detail_item_more);
        moreIcon.setOnClickListener(new ReplyActionClickListener(this, replyItem));

        nickWidthFlag.getViewTreeObserver().addOnPreDrawListener(new WidthFixPreDrawListener(this, nickWidthFlag, nickName));

    }

    /**
     * The timing matches ReplyItemView: the highlight holds for 2000ms, then fades to white over
     * 2000ms, with ArgbEvaluator blending the channels.
     */
    public final void playHighlightAnimation() {
        if (rootView == null) {
            return;
        }
        rootView.setBackgroundColor(highlightColor);
        backgroundAnimator = ObjectAnimator.ofInt(rootView, "backgroundColor", highlightColor, 0xFFFFFFFF);
        backgroundAnimator.setDuration(2000);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.setRepeatCount(0);
        backgroundAnimator.setStartDelay(2000);
        backgroundAnimator.start();
    }

}
