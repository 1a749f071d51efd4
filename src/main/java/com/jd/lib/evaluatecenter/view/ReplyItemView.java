/*
 * Renders one detail-page reply: bindItem fills a reused inflated layout from a DetailReplyItem,
 * first resetting views that earlier binds may have changed, then wiring user info, reply text, an
 * optional nested second-reply list, like state with a one-shot Lottie animation, and click and
 * touch listeners. The context field is set only when construction gets a non-null Context, and
 * bindItem and showAnchorPopup do nothing while it is null. playHighlightAnimation is separate
 * from binding and can be called after bindItem to flash the row background.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.helper.TextFormatUtils;
import com.jd.lib.evaluatecenter.presenter.adapter.SecondReplyAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 详情回复item
 */
public class ReplyItemView extends LinearLayout {
    /**
     * Set only by initView when the Context is non-null; a null here makes bindItem and
     * showAnchorPopup return early.
     */
    Context context;
    /**
     * The tag given to the most recent bindItem call; it is overwritten on every bind.
     */
    String replyTag;
    private View rootView;
    private TextView likeNumberView;
    private GiveALikeView likeView;
    boolean animationPending = true;
    /**
     * Starting color of the highlight fade; it is public, static and mutable, so a change affects
     * every instance.
     */
    public static int highlightColor = 0xFFFEF2F1;

    // 在锚点视图处弹出菜单
    static void showAnchorPopup(ReplyItemView view, View anchor, String firstValue, String secondValue) {
        if (view.context != null) {
            ReplyPopupWindow popup = new ReplyPopupWindow(view.context, anchor, DPIUtil.dip2px(20.0F));
            popup.setContentClickListener(new ReplyReportClickListener(view, popup, secondValue, firstValue));
            popup.togglePopup();
        }
    }

    public ReplyItemView(Context context) {
        super(context);
        initView(context);
    }

    public ReplyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        setClipChildren(false);
        setClipToPadding(false);
        this.context = context;
        // Inflating with a null parent leaves the root without layout params, so the next line
        // sets full width and wrap-content height before adding it.
        rootView = inflate(context, R.layout.lib_ec_view_reply, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView);
    }


    /**
     * 设置回复
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindItem(DetailReplyItem replyItem, boolean isReplyItem, String replyTag, OnClickListener onPlusClickListener) {
        // Both are null only if the view was built with a null Context, in which case binding is
        // skipped.
        if (context == null || rootView == null) {
            return;
        }
        this.replyTag = replyTag;
        ReplyLinearLayout mainLayout = rootView.findViewById(R.id.lib_ec_detail_item_root);
        CustomLottieAnimationView likeLottie = rootView.findViewById(R.id.lib_ec_detail_like_lottie);
        CustomLottieAnimationView cancelLottie = rootView.findViewById(R.id.lib_ec_detail_cancel_lottie);
        // This view is reused across items, so both Lottie views are hidden first and shown again
        // below only while an animation plays.
        likeLottie.setVisibility(GONE);
        cancelLottie.setVisibility(GONE);

        View nickWidthFlag = rootView.findViewById(R.id.lib_ec_nick_width_flag);
        if (nickWidthFlag.getVisibility() != VISIBLE) {
            nickWidthFlag.setVisibility(VISIBLE);
        }
        // Only the last item gets 15dp of bottom padding; every other item gets 0, which clears
        // padding left by an earlier bind.
        mainLayout.setPadding(0, 0, 0, replyItem.iaLastItem ? DPIUtil.dip2px(15) : 0);

        rootView.findViewById(R.id.lib_ec_detail_item_header);

        RelativeLayout shopReplyAvatarContainer = rootView.findViewById(R.id._lib_ec_reply_officer_avatar);
        shopReplyAvatarContainer.setVisibility(View.GONE);

        rootView.findViewById(R.id.lib_ec_detail_item_officer_userFace);

        // 获取用户icon
        SimpleDraweeView userFace = rootView.findViewById(R.id.lib_ec_detail_item_userFace);
        userFace.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(replyItem.userImgURL, userFace, JDDisplayImageOptions.createSimple().setPlaceholder(18));

        SimpleDraweeView officer = rootView.findViewById(R.id.lib_ec_reply_person);
        officer.setVisibility(View.GONE);
        officer.setOnClickListener(new ReplyOfficerClickListener(this));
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

        TextView data = rootView.findViewById(R.id.lib_ec_detail_item_replyData);
        // Replies are indented 30dp on the left and other items 15dp, so replies sit visibly
        // nested.
        data.setPadding(DPIUtil.dip2px(isReplyItem ? 30 : 15), DPIUtil.dip2px(15), DPIUtil.dip2px(15), DPIUtil.dip2px(15));
        // With no parent nickname the reply HTML is shown as is; otherwise a prefix naming the
        // parent in grey is added, and a null replyData would show as the text "null".
        if (TextUtils.isEmpty(replyItem.parentNickName)) {
            data.setText(TextUtils.isEmpty(replyItem.replyData) ? "" : Html.fromHtml(replyItem.replyData));
        } else {
            data.setText(Html.fromHtml("回复 <font\ncolor='#848484'>" + replyItem.parentNickName + "</font>：" + replyItem.replyData));
        }

        View divider = rootView.findViewById(R.id.lib_ec_detail_item_divider);
        RecyclerView recyclerView = rootView.findViewById(R.id.lib_ec_detail_item_rc);

        // The nested list is built only when the Context is a BaseActivity, which the adapter
        // requires, and there is at least one second reply; in every other case the list is
        // cleared and hidden.
        if (context instanceof BaseActivity && replyItem.secondReplyList != null && !replyItem.secondReplyList.isEmpty()) {
            divider.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // 复制一份列表传入适配器
            SecondReplyAdapter adapter = new SecondReplyAdapter((BaseActivity) context, new ArrayList<>(replyItem.secondReplyList), replyItem.replyId);
            // A non-empty viewSecendReplies becomes the footer label; otherwise any footers are
            // removed from the new adapter.
            if (!TextUtils.isEmpty(replyItem.viewSecendReplies)) {
                addFooterView(context, replyItem.viewSecendReplies, replyItem.replyId, adapter);
            } else {
                adapter.removeAllFooterView();
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SecondReplyItemClickListener(this, replyItem));
        } else {
            divider.setVisibility(isReplyItem ? VISIBLE : GONE);
            recyclerView.setVisibility(GONE);
            // Clearing the adapter and child views keeps rows from a previous item out of the
            // reused view.
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
        }

        likeNumberView = rootView.findViewById(R.id.lib_ec_detail_item_likeNumber);
        FontsUtil.changeTextFont(likeNumberView, 4099);
        likeNumberView.setText(TextFormatUtils.formatCount(context, replyItem.praiseCount));
        likeView = rootView.findViewById(R.id.lib_ec_detail_item_like);
        // Only the exact string "1" counts as liked; null or any other value shows the unliked
        // state.
        likeView.setChecked("1".equals(replyItem.isLiked));

        // 播放动画：2 取消点赞，1 点赞
        int animationType = replyItem.getAnimationType();
        if (animationType == 2) {
            if (cancelLottie.setAnimationSafely("lib_ec_white_bg_cancel.json")) {
                cancelLottie.setVisibility(VISIBLE);
                cancelLottie.addAnimatorListener(new LottieHideAnimatorListener(this, cancelLottie));
                cancelLottie.playAnimation();
            }
            // Resetting the type to 0 makes the animation play once; binding the same item again
            // does not replay it.
            replyItem.setAnimationType(0);
        } else if (animationType == 1) {
            if (likeLottie.setAnimationSafely("lib_ec_white_bg_like.json")) {
                likeLottie.setVisibility(VISIBLE);
                likeLottie.addAnimatorListener(new LottieHideNullSafeListener(this, likeLottie));
                likeLottie.playAnimation();
            }
            replyItem.setAnimationType(0);
        }

        likeView.setOnClickListener(new UsefulClickListener(this, replyItem));

        mainLayout.setOnTouchListener(new FakeItemTouchListener(this, replyItem));

        // For a fake item the layout intercepts every touch, so children never get them and only
        // the touch listener set above handles them.
        if (replyItem.isFakeItem) {
            mainLayout.setInterceptTouch(true);
        } else {
            mainLayout.setInterceptTouch(false);
        }

        SimpleDraweeView more = rootView.findViewById(R.id.lib_ec_detail_item_more);
        more.setOnClickListener(new ReplyOwnerClickListener(this, replyItem));
        nickWidthFlag.getViewTreeObserver().addOnPreDrawListener(new ReplyPreDrawListener(this, nickWidthFlag, nickName));
    }

    /**
     * Builds the "see all" footer for the nested list; tapping it uses the reply id and the
     * Context, and the label is the text the caller passes in.
     */
    private void addFooterView(Context context, String desc, String replyId, SecondReplyAdapter adapter) {
        View footerView = View.inflate(context, R.layout.lib_ec_detail_see_all, null);
        footerView.setOnClickListener(new ReplySecondJumpClickListener(this, context, replyId));
        TextView tv = footerView.findViewById(R.id.lib_ec_detail_seeAll);
        FontsUtil.changeTextFont(tv, 4097);
        tv.setText(desc);
        adapter.addFooterView(footerView);
    }

    /**
     * Sets the highlight color at once, waits 2000ms, then fades to opaque white over 2000ms, so
     * the whole effect lasts about 4 seconds.
     */
    public final void playHighlightAnimation() {
        if (rootView == null) {
            return;
        }
        rootView.setBackgroundColor(highlightColor);
        ValueAnimator backgroundAnimator = ObjectAnimator.ofInt(rootView, "backgroundColor", highlightColor, 0xFFFFFFFF);
        backgroundAnimator.setDuration(2000);
        // ArgbEvaluator blends each color channel separately; without it, ofInt would interpolate
        // the packed int as one number and show unrelated colors along the way.
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.setRepeatCount(0);
        backgroundAnimator.setStartDelay(2000);
        backgroundAnimator.start();
    }

}
