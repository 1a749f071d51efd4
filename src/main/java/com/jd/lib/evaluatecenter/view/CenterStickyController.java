/*
 * Drives the copy of the four-tab bar that floats at the top of the screen when the list is
 * scrolled up. It finds the tab views in the hosting activity and keeps them in three parallel
 * arrays indexed 0 to 3, then restyles them whenever selectTab is called. A tap on a tab parent
 * sends a tracking event and passes the tab index to the activity if it is a TabClickListener. The
 * selection itself changes only when the activity calls selectTab back. The bar starts hidden and
 * is shown or hidden only through setTabVisibility.
 */
package com.jd.lib.evaluatecenter.view;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.EvaluateTracker;
import com.jd.lib.evaluatecenter.base.TabClickListener;
import com.jd.lib.evaluatecenter.common.EvaluateCenterUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * Sticky类, 上拉时, 悬浮的header
 */
public class CenterStickyController implements View.OnClickListener {

    /**
     * Stays null when a null activity is passed in; then every view field and array also stays
     * null, so selectTab and setTabTexts do nothing.
     */
    @Nullable
    private BaseActivity activity;
    //tab的container
    private View tabContainer;

    //四个tab
    @Nullable
    private TextView evalTab, picTab, doneTab, serviceTab;

    //四个tab的title
    private TextView[] tabTitles;

    //四个tab的下面的竖线
    private View[] tabLines;

    //四个Textview, 声明到成员变量, 方便设tab
    private TextView[] tabTexts;


    public static CenterStickyController newInstance(BaseActivity activity) {
        return new CenterStickyController(activity);
    }

    /**
     * Every array built here keeps the order eval, pic, done, service, so index i in tabTexts,
     * tabLines and tabTitles always refers to the same tab, and the same index that onClick
     * produces.
     */
    private CenterStickyController(@Nullable BaseActivity activity) {
        if (activity != null) {
            this.activity = activity;

            tabContainer = activity.findViewById(R.id.evaluate_center_tab_sticky);
            // Hidden until the host calls setTabVisibility.
            tabContainer.setVisibility(View.GONE);

            evalTab = (TextView) activity.findViewById(R.id.evaluate_center_tab_wait4eval_sticky);
            // The click listener goes on the parent container, not on the TextView, so onClick
            // receives the parent and tells the tabs apart by the parent ids.
            activity.findViewById(R.id.lib_ec_tab_evalParent_sticky).setOnClickListener(this);

            picTab = (TextView) activity.findViewById(R.id.evaluate_center_tab_wait4pic_sticky);
            activity.findViewById(R.id.lib_ec_tab_picParent_sticky).setOnClickListener(this);
            doneTab = (TextView) activity.findViewById(R.id.evaluate_center_tab_done_sticky);
            activity.findViewById(R.id.lib_ec_tab_doneParent_sticky).setOnClickListener(this);
            serviceTab = (TextView) activity.findViewById(R.id.evaluate_center_tab_service_sticky);
            activity.findViewById(R.id.lib_ec_tab_serviceParent_sticky).setOnClickListener(this);

            tabTexts = new TextView[]{evalTab, picTab, doneTab, serviceTab};

            View line1 = activity.findViewById(R.id.evaluate_center_line_wait4eval_sticky);
            View line2 = activity.findViewById(R.id.evaluate_center_line_wait4pic_sticky);
            View line3 = activity.findViewById(R.id.evaluate_center_line_done_sticky);
            View line4 = activity.findViewById(R.id.evaluate_center_line_service_sticky);
            tabLines = new View[]{line1, line2, line3, line4};

            // Each underline gets layout params that EvaluateCenterUtil computes from its tab
            // TextView and that tab's default title string.
            line1.setLayoutParams(EvaluateCenterUtil.getTabLineLayoutParams(evalTab, line1, activity.getString(R.string.lib_ec_center_tab_eval)));
            line2.setLayoutParams(EvaluateCenterUtil.getTabLineLayoutParams(picTab, line2, activity.getString(R.string.lib_ec_center_tab_pic)));
            line3.setLayoutParams(EvaluateCenterUtil.getTabLineLayoutParams(doneTab, line3, activity.getString(R.string.lib_ec_center_tab_done)));
            line4.setLayoutParams(EvaluateCenterUtil.getTabLineLayoutParams(serviceTab, line4, activity.getString(R.string.lib_ec_center_tab_service)));

            // The titles are looked up inside tabContainer rather than in the whole activity,
            // unlike the other views.
            TextView evltab = (TextView) tabContainer.findViewById(R.id.lib_ec_center_tab_evalTitle_sticky);
            TextView pictab = (TextView) tabContainer.findViewById(R.id.lib_ec_center_tab_picTitle_sticky);
            TextView donetab = (TextView) tabContainer.findViewById(R.id.lib_ec_center_tab_doneTitle_sticky);
            TextView servicetab = (TextView) tabContainer.findViewById(R.id.lib_ec_center_tab_serviceTitle_sticky);
            tabTitles = new TextView[]{evltab, pictab, donetab, servicetab};
        }
    }

    /**
     * 选中某个tab
     */
    public final void selectTab(int idx) {
        // Bails out unless all three arrays exist and have the same length, which also covers the
        // null-activity case.
        if (tabTexts == null || tabLines == null || tabTitles == null || tabTexts.length != tabLines.length || tabTexts.length != tabTitles.length) {
            return;
        }
        for (int i = 0; i < tabTexts.length; i++) {
            // An idx outside 0 to 3 matches no tab, so every tab ends up unselected. For idx 2,
            // only the done tab gets the selected state, the bold title and a visible underline.
            if (i == idx) {
                //设为选中状态
                tabTexts[i].setSelected(true);
                tabLines[i].setVisibility(View.VISIBLE);
                FontsUtil.changeTextFont(tabTexts[i], 4099);
                tabTitles[i].setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                //设为非选中
                tabTexts[i].setSelected(false);
                // INVISIBLE rather than GONE keeps the underline's space, so the tab layout does
                // not shift when the selection moves.
                tabLines[i].setVisibility(View.INVISIBLE);
                FontsUtil.changeTextFont(tabTexts[i], 4098);
                tabTitles[i].setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (Log.D) {
            // Logs the text only when the clicked view is a TextView, otherwise the literal
            // "null".
            Log.d("onClick", view instanceof TextView ? ((TextView) view).getText().toString() : "null");
        }
        int idx;
        if (view.getId() == R.id.lib_ec_tab_evalParent_sticky) {
            idx = 0;
            EvaluateTracker.sendClickEvent(activity, "", "CommentsShare_ToEvaluatetab");
        } else if (view.getId() == R.id.lib_ec_tab_picParent_sticky) {
            idx = 1;
            EvaluateTracker.sendClickEvent(activity, "", "CommentsShare_ToCommentstab");
        } else if (view.getId() == R.id.lib_ec_tab_doneParent_sticky) {
            idx = 2;
            EvaluateTracker.sendClickEvent(activity, "", "CommentsShare_Finishtab");
        } else  {
            // Any id other than the first three parents, including the service parent, maps to tab
            // 3.
            idx = 3;
            EvaluateTracker.sendClickEvent(activity, "", "CommentsShare_ServiceEvaluationTab");
        }
        // Selection does not change here. The activity's onTabClick decides and calls selectTab on
        // both the header and the sticky bar.
        if (activity instanceof TabClickListener) {
            TabClickListener listener = (TabClickListener) activity;
            listener.onTabClick(idx);
        }
    }

    /**
     * 设置文字
     */
    public final void setTabTexts(String evalText, String picText, String doneText, String serviceText) {
        // Requires the activity and all four tab TextViews; otherwise the call is ignored.
        if (activity != null && evalTab != null && picTab != null && doneTab != null && serviceTab != null) {
            evalTab.setText(evalText);
            picTab.setText(picText);
            doneTab.setText(doneText);
            serviceTab.setText(serviceText);
        }
    }

    public final void setTabVisibility(int v) {
        // Takes View.VISIBLE, INVISIBLE or GONE for the whole floating bar.
        tabContainer.setVisibility(v);
    }
}
