/*
 * Builds the scrolling header for the evaluate center: it inflates a layout with a banner carousel
 * and four tabs, each tab paired with an underline view whose layout is computed from the tab's
 * label string. The tabs and their lines are kept in two parallel arrays indexed 0 to 3, and that
 * index is shared by selectTab, onClick and the OnTabClickListener callback. A click reports an
 * event and passes the tab index to the activity, which can then call selectTab back on this view.
 * setTabCounts rewrites the tab labels with parsed counts, and setBannerPics shows or hides the
 * carousel depending on the list. setBannerPics and isHeaderScrolledAway use the carousel and root
 * view without checks, so they rely on construction with a non-null activity.
 */
package com.jd.lib.evaluatecenter.view;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.EventReporter;
import com.jd.lib.evaluatecenter.base.OnTabClickListener;
import com.jd.lib.evaluatecenter.common.TabLineUtil;
import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.jd.lib.evaluatecenter.presenter.adapter.BannerAdapter;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class CenterHeaderView implements View.OnClickListener {
    @Nullable
    private BaseActivity activity;
    private View rootView;
    private CarouselFigureView bannerCarousel;
    @Nullable
    private TextView waitEvalTab, waitPicTab, doneTab, serviceTab;
    /**
     * Parallel to tabLines: element i of both arrays belongs to tab position i, matching the pos
     * values chosen in onClick.
     */
    private TextView[] tabViews;
    private View[] tabLines;

    public static CenterHeaderView create(BaseActivity context) {
        return new CenterHeaderView(context);
    }

    /**
     * With a null context every field stays null; selectTab and setTabCounts then return early
     * through their null checks.
     */
    private CenterHeaderView(@Nullable BaseActivity context) {
        if (context == null) {
            return;
        }
        activity = context;
        // 初始化headerView
        rootView = View.inflate(context, R.layout.lib_ec_activity_center_header, null);
        // 初始化banner
        bannerCarousel = (CarouselFigureView) rootView.findViewById(R.id.evaluate_center_banner_carousel);
        // Sizes are given in dp and converted to pixels through DPIUtil, so the carousel scales
        // with screen density.
        bannerCarousel.init(context, context.getSubRootView(), DPIUtil.dip2px(120), true, true, DPIUtil.dip2px(6));
        bannerCarousel.setCursor(DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(10), R.drawable.lib_ecp_eva_center_banner_cursor_checked, R.drawable.lib_ecp_eva_center_banner_cursor_hide);
        // 处理四个tab
        waitEvalTab = (TextView) rootView.findViewById(R.id.evaluate_center_tab_wait4eval);
        waitEvalTab.setOnClickListener(this);
        waitPicTab = (TextView) rootView.findViewById(R.id.evaluate_center_tab_wait4pic);
        waitPicTab.setOnClickListener(this);
        doneTab = (TextView) rootView.findViewById(R.id.evaluate_center_tab_done);
        doneTab.setOnClickListener(this);
        serviceTab = (TextView) rootView.findViewById(R.id.evaluate_center_tab_service);
        serviceTab.setOnClickListener(this);
        // The array order fixes the tab positions: wait-for-evaluation 0, wait-for-pictures 1,
        // done 2, service 3.
        tabViews = new TextView[]{waitEvalTab, waitPicTab, doneTab, serviceTab};

        View waitEvalLine = rootView.findViewById(R.id.evaluate_center_line_wait4eval);
        View waitPicLine = rootView.findViewById(R.id.evaluate_center_line_wait4pic);
        View doneLine = rootView.findViewById(R.id.evaluate_center_line_done);
        View serviceLine = rootView.findViewById(R.id.evaluate_center_line_service);
        tabLines = new View[]{waitEvalLine, waitPicLine, doneLine, serviceLine};
        // Each underline's layout params come from its tab, the line itself and the tab's base
        // label string, not from the count text that setTabCounts writes later.
        waitEvalLine.setLayoutParams(TabLineUtil.computeLineParams(waitEvalTab, waitEvalLine, context.getString(R.string.lib_ec_center_tab_eval)));
        waitPicLine.setLayoutParams(TabLineUtil.computeLineParams(waitPicTab, waitPicLine, context.getString(R.string.lib_ec_center_tab_pic)));
        doneLine.setLayoutParams(TabLineUtil.computeLineParams(doneTab, doneLine, context.getString(R.string.lib_ec_center_tab_done)));
        serviceLine.setLayoutParams(TabLineUtil.computeLineParams(serviceTab, serviceLine, context.getString(R.string.lib_ec_center_tab_service)));
    }

    /**
     * Selects the tab at pos and hides the other underlines with INVISIBLE, so they keep their
     * space. For example, pos 2 selects doneTab and shows only doneLine. Any pos outside 0..3
     * deselects every tab and hides all lines.
     */
    public final void selectTab(int pos) {
        if (tabViews == null || tabLines == null || tabViews.length != tabLines.length) {
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            if (i == pos) {
                tabViews[i].setSelected(true);
                tabLines[i].setVisibility(View.VISIBLE);
            } else {
                tabViews[i].setSelected(false);
                tabLines[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("onClick", (v instanceof TextView) ? ((TextView) v).getText().toString() : "null");
        int pos = 0;
        if (v.getId() == R.id.evaluate_center_tab_wait4eval) {
            EventReporter.sendClick(activity, "", "CommentsShare_ToEvaluatetab");
            pos = 0;
        } else if (v.getId() == R.id.evaluate_center_tab_wait4pic) {
            EventReporter.sendClick(activity, "", "CommentsShare_ToCommentstab");
            pos = 1;
        } else if (v.getId() == R.id.evaluate_center_tab_done) {
            EventReporter.sendClick(activity, "", "CommentsShare_Finishtab");
            pos = 2;
        } else {
            EventReporter.sendClick(activity, "", "CommentsShare_ServiceEvaluationTab");
            pos = 3;
        }
        // A null activity fails instanceof, so no callback is made.
        if (activity instanceof OnTabClickListener) {
            ((OnTabClickListener) activity).onTabClick(pos);
        }
    }

    /**
     * Each count is parsed on its own, so one bad value does not affect the others.
     * Integer.valueOf throws NumberFormatException for null, empty or non-numeric text, and that
     * tab then shows 0. For example, "12" shows 12 and "abc" shows 0.
     */
    public final void setTabCounts(String waitEvalCount, String waitPicCount, String doneCount, String serviceCount) {
        if (activity == null || waitEvalTab == null || waitPicTab == null || doneTab == null || serviceTab == null) {
            return;
        }
        try {
            int num = Integer.valueOf(waitEvalCount);
            waitEvalTab.setText(activity.getString(R.string.lib_ec_tab_eval_text_show, num));
        } catch (NumberFormatException e) {
            waitEvalTab.setText(activity.getString(R.string.lib_ec_tab_eval_text_show, 0));
        }
        try {
            int num = Integer.valueOf(waitPicCount);
            waitPicTab.setText(activity.getString(R.string.lib_ec_tab_pic_text_show, num));
        } catch (NumberFormatException e) {
            waitPicTab.setText(activity.getString(R.string.lib_ec_tab_pic_text_show, 0));
        }
        try {
            int num = Integer.valueOf(doneCount);
            doneTab.setText(activity.getString(R.string.lib_ec_tab_done_text_show, num));
        } catch (NumberFormatException e) {
            doneTab.setText(activity.getString(R.string.lib_ec_tab_done_text_show, 0));
        }
        try {
            int num = Integer.valueOf(serviceCount);
            serviceTab.setText(activity.getString(R.string.lib_ec_tab_service_text_show, num));
        } catch (NumberFormatException e) {
            serviceTab.setText(activity.getString(R.string.lib_ec_tab_service_text_show, 0));
        }
    }

    public final void setBannerPics(ArrayList<BannerPic> list) {
        // A null or empty list hides the carousel with GONE so it takes no space. A non-empty list
        // installs a new BannerAdapter on every call.
        if (list == null || list.size() == 0) {
            bannerCarousel.setVisibility(View.GONE);
        } else {
            bannerCarousel.setVisibility(View.VISIBLE);
            bannerCarousel.setCarouseFigureImageAdapterListener(new BannerAdapter(activity, list));
        }
    }

    @Nullable
    public final View getRootView() {
        return rootView;
    }

    /**
     * getTop turns negative as the header scrolls up. For example, with a 240 px banner, a top of
     * -250 returns true and a top of -200 returns false.
     */
    public final boolean isHeaderScrolledAway() {
        return rootView.getTop() < -bannerCarousel.getHeight();
    }
}
