/*
 * Drives a sticky two-tab bar (waiting and done) that it finds in an activity's layout. The
 * constructor gathers the tab text views, underline views and title views into three parallel
 * arrays and registers itself as click listener on both tab parents. A click is mapped to a tab
 * index (0 or 2) and a tracking key, reported to MtaTracker, and forwarded to the activity when it
 * implements TabClickListener. selectTab restyles the tabs for an index, setWaitCount shows or
 * hides the waiting-count text, and setVisibility2 toggles the whole sticky bar, which starts out
 * GONE.
 */
package com.jd.lib.evaluatecenter.view;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.TabClickListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;

public final class EvaluateTabBar implements View.OnClickListener {

    @Nullable
    private BaseActivity activity;
    @Nullable
    private TextView doneTab;
    private View stickyTabView;
    @Nullable
    private TextView waitTab;
    private TextView[] tabs;
    private View[] tabLines;
    private TextView[] tabTitles;

    public static EvaluateTabBar create(BaseActivity activity) {
        return new EvaluateTabBar(activity);
    }

    /**
     * With a null activity every field stays null, so selectTab and setWaitCount return without
     * doing anything.
     */
    private EvaluateTabBar(@Nullable BaseActivity activity) {
        if (null != activity) {
            this.activity = activity;

            stickyTabView = activity.findViewById(R.id.evaluate_center_main_tab_sticky);
            // The sticky bar starts hidden and is revealed only through setVisibility2.
            stickyTabView.setVisibility(View.GONE);
            waitTab = activity.findViewById(R.id.evaluate_center_main_tab_wait4eval_sticky);
            // Listeners go on the parent containers rather than the text views, so onClick tells
            // the tabs apart by the parent's id.
            View tabItem = activity.findViewById(R.id.lib_ec_main_tab_evalParent_sticky);
            tabItem.setOnClickListener(this);
            doneTab = activity.findViewById(R.id.evaluate_center_main_tab_done_sticky);
            tabItem = activity.findViewById(R.id.lib_ec_main_tab_doneParent_sticky);
            tabItem.setOnClickListener(this);

            // In all three arrays, slot 0 is the waiting tab and slot 1 the done tab; selectTab
            // only acts when the three lengths match.
            tabs = new TextView[]{
                    waitTab,
                    doneTab,
            };

            tabLines = new View[]{
                    activity.findViewById(R.id.evaluate_center_main_line_wait4eval_sticky),
                    activity.findViewById(R.id.evaluate_center_main_line_done_sticky)
            };

            tabTitles = new TextView[]{
                    stickyTabView.findViewById(R.id.lib_ec_center_main_tab_evalTitle_sticky),
                    stickyTabView.findViewById(R.id.lib_ec_center_main_tab_doneTitle_sticky),
            };
        }
    }

    public final void selectTab(int index) {
        if (tabs != null && tabLines != null && tabTitles != null
                && tabs.length == tabLines.length && tabs.length == tabTitles.length) {
            for (int i = 0; i < tabs.length; i++) {
                // Either i or 2*i can match the index, so the index 2 that onClick sends for the
                // done tab selects slot 1 (1*2 == 2), and index 0 selects slot 0.
                if (i == index || i * 2 == index) {
                    tabs[i].setSelected(true);
                    // Selected tabs get font style 4099 and bold titles; unselected tabs get 4098
                    // and the default typeface.
                    FontsUtil.changeTextFont(tabs[i], 4099);
                    tabTitles[i].setTypeface(Typeface.DEFAULT_BOLD);
                    // The underline's layout params are recomputed from the title text on every
                    // selection, and waitTab is passed for both slots.
                    tabLines[i].setLayoutParams(EvaluateUtils
                            .applyTextWidthUnderline(waitTab, tabLines[i], tabTitles[i].getText().toString()));
                    tabLines[i].setVisibility(View.VISIBLE);
                } else {
                    tabs[i].setSelected(false);
                    tabLines[i].setVisibility(View.INVISIBLE);
                    FontsUtil.changeTextFont(tabs[i], 4098);
                    tabTitles[i].setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Logs the text only when the clicked view is a TextView; otherwise it logs the literal
        // "null".
        if (Log.D)
            Log.d("onClick", view instanceof TextView ? ((TextView) view).getText().toString() : "null");
        // Any view other than the done parent, including the waiting parent, yields index 0 and
        // key "1". The done parent yields index 2 and key "2", which selectTab maps to slot 1.
        int index = 0;
        String clickKey = "1";
        if (view.getId() == R.id.lib_ec_main_tab_doneParent_sticky) {
            index = 2;
            clickKey = "2";
        }

        MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_EvaluateTab", clickKey);

        // Only an activity implementing TabClickListener receives the index; other activities just
        // get the tracking event.
        if (activity instanceof TabClickListener) {
            ((TabClickListener) activity).onTabClick(index);
        }
    }

    public final void setWaitCount(String count) {
        if (activity != null && waitTab != null && doneTab != null) {
            // A null, empty or "0" count hides the waiting-count text. For example, "3" is
            // formatted through lib_ec_center_count and then shown.
            boolean isEmpty = TextUtils.isEmpty(count) || TextUtils.equals("0", count);
            TextView tab = waitTab;
            if (isEmpty) {
                tab.setVisibility(View.GONE);
            } else {
                if (null != activity) {
                    tab.setText(activity.getString(R.string.lib_ec_center_count, count));
                }
                tab.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * whole sticky bar.
     */
    public final void setVisibility2(int type) {
        stickyTabView.setVisibility(type);
    }
}
