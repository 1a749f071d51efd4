/*
 * Builds and drives the header of the evaluation center's main list. It inflates one layout and
 * keeps its notice strip, official-info view, banner carousel, two tab blocks and a tip bubble.
 * The banner and the official view exclude each other: setBanners hides the official view, and
 * showOfficial hides the carousel. Tab clicks are not styled here; they go to the activity when it
 * is a TabClickListener, and selectTab restyles the tabs when it is called. Bubble tips are
 * limited by SharedPreferences flags and a 5 s delayed runnable. Instances come only from create;
 * with a null activity nothing is inflated and getHeaderView returns null.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DateUtils;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.TabClickListener;
import com.jd.lib.evaluatecenter.presenter.adapter.BannerImageAdapterListener;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 评价首页列表头布局
 */
public final class CenterMainHeader implements View.OnClickListener {
    //activity
    BaseActivity activity;
    //头布局view
    private View headerView;
    //通告
    private NoticeView noticeView;
    //官方页
    private CenterMainOfficerView officerView;
    //banner轮播view
    private CarouselFigureView bannerCarousel;

    //tab数量
    private TextView evalCountView;
    private TextView doneCountView;
    //提示气泡
    View bubbleView;
    /**
     * Set only in the first-ever-bubble branch of showBubbleTip; once true, showBubbleTip does
     * nothing more for this header instance.
     */
    private boolean bubbleShown = false;

    //tab相关view集合
    private TextView[] tabCountViews;
    /**
     * Parallel arrays built in the constructor: index 0 holds the eval tab's views and index 1 the
     * done tab's views, and selectTab walks them by the same index.
     */
    private View[] tabLineViews;
    private TextView[] tabTitleViews;

    // 淡出并隐藏提示气泡
    static void dismissPopup(CenterMainHeader header) {
        // Acts only on a visible bubble, so a second call does nothing. Visibility becomes GONE at
        // once rather than after the 1 s decelerating fade ends.
        if (header.bubbleView != null && header.bubbleView.getVisibility() == View.VISIBLE) {
            View bubble = header.bubbleView;
            if (bubble != null) {
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(1000L);
                animation.setInterpolator(new DecelerateInterpolator());
                bubble.startAnimation(animation);
            }
            header.bubbleView.setVisibility(View.GONE);
        }
    }

    public static CenterMainHeader create(BaseActivity activity) {
        return new CenterMainHeader(activity);
    }

    /**
     * A null activity returns before inflation, so every view field stays null; the public methods
     * below mostly check for null before they touch the views.
     */
    private CenterMainHeader(@Nullable BaseActivity activity) {
        if (activity == null) return;
        this.activity = activity;
        headerView = View.inflate(activity, R.layout.lib_ec_activity_center_main_header,null);
        noticeView = (NoticeView) headerView.findViewById(R.id.lib_ec_center_main_notice);
        officerView = (CenterMainOfficerView) headerView.findViewById(R.id.lib_ec_center_main_officer);
        bannerCarousel = (CarouselFigureView) headerView.findViewById(R.id.evaluate_center_main_banner_carousel);
        bannerCarousel.init(activity, activity.getSubRootView(), DPIUtil.dip2px(120f), true, true, DPIUtil.dip2px(21f));
        //设置轮播图标大小和背景
        int dot = DPIUtil.dip2px(6);
        bannerCarousel.setCursor(dot, dot, DPIUtil.dip2px(10), com.weltetia.common.R.drawable.common_banner_cursor_checked, com.weltetia.common.R.drawable.common_banner_cursor_hide);
        headerView.findViewById(R.id.lib_ec_main_tab_evalParent).setOnClickListener(this);
        headerView.findViewById(R.id.lib_ec_main_tab_doneParent).setOnClickListener(this);
        bubbleView = headerView.findViewById(R.id.lib_ec_done_bubble_view);
        evalCountView = (TextView) headerView.findViewById(R.id.lib_ec_center_main_tab_evalCount);
        doneCountView = (TextView) headerView.findViewById(R.id.lib_ec_center_main_tab_doneCount);
        // The order here fixes the tab index: the eval count is slot 0 and the done count is slot
        // 1, matching the line and title arrays below.
        tabCountViews = new TextView[]{evalCountView, doneCountView};
        tabLineViews = new View[]{
                headerView.findViewById(R.id.evaluate_center_main_line_wait4eval),
                headerView.findViewById(R.id.evaluate_center_main_line_done)
        };
        tabTitleViews = new TextView[]{
                (TextView) headerView.findViewById(R.id.lib_ec_center_main_tab_evalTitle),
                (TextView) headerView.findViewById(R.id.lib_ec_center_main_tab_doneTitle)
        };
    }

    /**
     * A tab is selected when its index equals currentOffset or when twice its index equals
     * currentOffset. For example, offset 0 selects tab 0, offset 2 selects tab 1 (2*1 = 2) and
     * offset 1 also selects tab 1; any other offset leaves both unselected.
     */
    public final void selectTab(int currentOffset) {
        if (tabCountViews != null && tabLineViews != null && tabTitleViews != null) {
            // The three arrays must have the same length, or no tab is restyled at all.
            if (tabCountViews.length != tabLineViews.length || tabCountViews.length != tabTitleViews.length) {
                return;
            } else {
                for (int i = 0; i < tabCountViews.length; i++) {
                    if (i == currentOffset || 2 * i == currentOffset) {
                        tabCountViews[i].setSelected(true);
                        FontsUtil.changeTextFont(tabCountViews[i], 4099);
                        tabTitleViews[i].setTypeface(Typeface.DEFAULT_BOLD);
                        // The underline's layout params are recomputed from the title text on each
                        // selection, before it is made visible.
                        tabLineViews[i].setLayoutParams(EvaluateUtils.applyTextWidthUnderline(evalCountView, tabLineViews[i], tabTitleViews[i].getText().toString()));
                        tabLineViews[i].setVisibility(View.VISIBLE);
                    } else {
                        tabCountViews[i].setSelected(false);
                        tabLineViews[i].setVisibility(View.INVISIBLE);
                        // Unselected tabs hide the underline with INVISIBLE rather than GONE, so
                        // it still takes up its space in the layout.
                        FontsUtil.changeTextFont(tabCountViews[i], 4098);
                        tabTitleViews[i].setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (Log.D) {
            Log.d("onClick", v instanceof TextView ? ((TextView) v).getText().toString() : "null");
        }
        // Any view other than the done parent counts as the eval tab: src "1" with tab index 0.
        // The done parent gives src "2" with index 2, which selectTab maps to slot 1.
        String src = "1";
        int tabIndex;
        if (v.getId() == R.id.lib_ec_main_tab_doneParent) {
            src = "2";
            tabIndex = 2;
        } else {
            tabIndex = 0;
        }
        MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_EvaluateTab", src);
        // The click is tracked first and then forwarded only if the activity implements
        // TabClickListener; otherwise the header itself changes nothing.
        if (activity instanceof TabClickListener) {
            ((TabClickListener) activity).onTabClick(tabIndex);
        }
    }

    /**
     * 设置待评价数量，为空或0时隐藏
     */
    public final void setEvalCount(String evalCount) {
        if (activity == null || evalCountView == null || doneCountView == null) {
            return;
        }
        TextView countView = evalCountView;
        // An empty string or exactly "0" hides the count. Any other text, such as "3", is
        // formatted into the count string resource and shown, and "00" would also show.
        if (TextUtils.isEmpty(evalCount) || TextUtils.equals("0", evalCount)) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(activity.getString(R.string.lib_ec_center_count, evalCount));
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set main page banners
     */
    public final void setBanners(ArrayList<BannerPic> pics) {
        if (bannerCarousel != null && officerView != null) {
            officerView.setVisibility(View.GONE);
            // The official view is hidden before the empty check, so a null or empty list leaves
            // both the banner and the official area hidden.
            if (pics == null || pics.size() == 0) {
                bannerCarousel.setVisibility(View.GONE);
                return;
            }
            bannerCarousel.setVisibility(View.VISIBLE);
            // Each call installs a new adapter listener built from this list.
            bannerCarousel.setCarouseFigureImageAdapterListener(new BannerImageAdapterListener(activity, pics));
        }
    }

    /**
     * 显示官方信息，隐藏banner
     */
    public final void showOfficial(CommentOfficialInfo info) {
        if (bannerCarousel != null && officerView != null) {
            // The carousel is hidden and the official view shown before binding, and the click
            // listener is rebuilt with the given info.
            bannerCarousel.setVisibility(View.GONE);
            officerView.setVisibility(View.VISIBLE);
            officerView.bindOfficialInfo(info);
            officerView.setOnClickListener(new OfficerBannerClickListener(this, info));
        }
    }

    /**
     * Null when the header was created without an activity.
     */
    @Nullable
    public final View getHeaderView() {
        return headerView;
    }

    public final void showBubbleTip(String src) {
        // There are two paths. The first time ever, the persisted flag is written and the bubble
        // shows with the layout's own background. After that, only src "1" or "2" can show it, at
        // most once per formatted calendar date. Any other src does nothing.
        if (!this.bubbleShown) {
            SharedPreferences sp = CommonUtil.getJdSharedPreferences();
            if (!sp.getBoolean("COMMENT_SHOW_DONE_LIST_TIP_BUBBLE_KEY", false)) {
                // The flag is stored with apply before the bubble shows, so later calls take the
                // daily branch even in a new instance.
                sp.edit().putBoolean("COMMENT_SHOW_DONE_LIST_TIP_BUBBLE_KEY", true).apply();
                this.bubbleShown = true;
                this.showBubble();
            } else if (!bubbleShown && (TextUtils.equals("1", src) || TextUtils.equals("2", src))) {
                // 每天最多显示一次
                sp = CommonUtil.getJdSharedPreferences();
                String currentDate = DateUtils.formatDate(System.currentTimeMillis());
                // The stored date is compared as a string with today's formatted date. A mismatch
                // stores today and shows the bubble; the daily branch does not set bubbleShown, so
                // the stored date alone blocks repeats on the same day.
                if (!TextUtils.equals(currentDate, sp.getString("COMMENT_SHOW_SERVICE_TIP_BUBBLE_KEY", ""))) {
                    sp.edit().putString("COMMENT_SHOW_SERVICE_TIP_BUBBLE_KEY", currentDate).apply();
                    // src "2" uses the add-comment background and src "1" the service background.
                    if (TextUtils.equals("2", src)) {
                        bubbleView.setBackgroundResource(R.drawable.lib_ec_add_comment_bubble);
                    } else {
                        bubbleView.setBackgroundResource(R.drawable.lib_ec_service_bubble);
                    }
                    this.showBubble();
                }
            }
        }
    }

    private void showBubble() {
        // do not have animation
        this.bubbleView.setVisibility(View.VISIBLE);
        // The bubble stays visible until the posted runnable runs 5000 ms later.
        this.bubbleView.postDelayed(new DismissPopupRunnable(this), 5000L);
    }

    /**
     * 头布局是否已滚过通告、banner和官方区域
     *
     * @return 是否滚走
     */
    public final boolean isHeaderScrolledAway() {
        // Each visible section adds its negative height, and hidden sections add 0.
        if (headerView != null && noticeView != null && bannerCarousel != null) {

            //通告
            int noticeHeight = noticeView.getVisibility() == View.VISIBLE ? -noticeView.getHeight() : 0;
            //banner
            int bannerHeight = bannerCarousel.getVisibility() == View.VISIBLE ? -bannerCarousel.getHeight() : 0;
            // 官方
            int officerHeight = officerView.getVisibility() == View.VISIBLE ? -officerView.getHeight() : 0;
            int period = noticeHeight + bannerHeight+officerHeight;
            // Example: a visible notice of 80 px, a visible banner of 240 px and a hidden official
            // view give a period of -320. A top of -330 returns true and a top of -320 returns
            // false. With all three sections hidden, any negative top returns true.
            return headerView.getTop() < period;
        }
        return false;
    }


    public final void setNotice(NoticeInfo noticeInfo) {
        if (noticeView != null) {
            noticeView.bindNotice(activity, noticeInfo);
        }
    }

    public final void stopNotice() {
        if (noticeView != null) {
            // NoticeView.stopNotice is called only while the notice strip is visible.
            if (noticeView.getVisibility() == View.VISIBLE) {
                NoticeView.stopNotice(activity);
            }
        }
    }


}
