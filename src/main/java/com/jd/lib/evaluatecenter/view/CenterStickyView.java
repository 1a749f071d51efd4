/*
 * Binds a second, pinned copy of the four evaluate-center tabs that already sits in the activity's
 * own layout, and hides it and its divider at first. Tab selection, click reporting with the same
 * event names and positions, and count labels work the same way as in CenterHeaderView. Those tabs
 * are kept in the same order-indexed parallel arrays of tabs and underline views.
 * setStickyVisibility shows or hides the tab bar and divider together, and it needs a non-null
 * activity at construction.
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
import com.weltetia.common.BaseActivity;

public class CenterStickyView implements View.OnClickListener {
    @Nullable
    private BaseActivity activity;
    private View rootView;
    @Nullable
    private TextView waitEvalTab, waitPicTab, doneTab, serviceTab;
    private TextView[] tabViews;
    private View[] tabLines;
    private View divider;

    public static CenterStickyView create(BaseActivity context) {
        return new CenterStickyView(context);
    }

    /**
     * Views are looked up on the activity instead of being inflated, so the activity's content
     * view must already contain these ids when this runs.
     */
    private CenterStickyView(@Nullable BaseActivity context) {
        if (context != null) {
            activity = context;
            rootView = context.findViewById(R.id.evaluate_center_tab_sticky);
            // The bar starts hidden and appears only once setStickyVisibility is called with
            // VISIBLE.
            rootView.setVisibility(View.GONE);
            waitEvalTab = (TextView) context.findViewById(R.id.evaluate_center_tab_wait4eval_sticky);
            waitEvalTab.setOnClickListener(this);
            waitPicTab = (TextView) context.findViewById(R.id.evaluate_center_tab_wait4pic_sticky);
            waitPicTab.setOnClickListener(this);
            doneTab = (TextView) context.findViewById(R.id.evaluate_center_tab_done_sticky);
            doneTab.setOnClickListener(this);
            serviceTab = (TextView) context.findViewById(R.id.evaluate_center_tab_service_sticky);
            serviceTab.setOnClickListener(this);
            // The array order fixes the positions 0 to 3 that onClick and selectTab use.
            tabViews = new TextView[]{waitEvalTab, waitPicTab, doneTab, serviceTab};
            View waitEvalLine = context.findViewById(R.id.evaluate_center_line_wait4eval_sticky);
            View waitPicLine = context.findViewById(R.id.evaluate_center_line_wait4pic_sticky);
            View doneLine = context.findViewById(R.id.evaluate_center_line_done_sticky);
            View serviceLine = context.findViewById(R.id.evaluate_center_line_service_sticky);
            tabLines = new View[]{waitEvalLine, waitPicLine, doneLine, serviceLine};
            // Underline layout is computed from each tab's base label string, as in
            // CenterHeaderView.
            waitEvalLine.setLayoutParams(TabLineUtil.computeLineParams(waitEvalTab, waitEvalLine, context.getString(R.string.lib_ec_center_tab_eval)));
            waitPicLine.setLayoutParams(TabLineUtil.computeLineParams(waitPicTab, waitPicLine, context.getString(R.string.lib_ec_center_tab_pic)));
            doneLine.setLayoutParams(TabLineUtil.computeLineParams(doneTab, doneLine, context.getString(R.string.lib_ec_center_tab_done)));
            serviceLine.setLayoutParams(TabLineUtil.computeLineParams(serviceTab, serviceLine, context.getString(R.string.lib_ec_center_tab_service)));
            divider = context.findViewById(R.id.evaluate_center_tab_sticky_divider);
            // The divider also starts hidden, so it stays in step with the tab bar until
            // setStickyVisibility changes both.
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Marks only the tab at pos as selected and makes only its underline VISIBLE; the others
     * become INVISIBLE and keep their space. A pos outside 0..3 leaves no tab selected.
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
        String text = "null";
        if (v instanceof TextView) {
            text = ((TextView) v).getText().toString();
        }
        Log.d("onClick", text);
        int pos = 0;
        if (v.getId() == R.id.evaluate_center_tab_wait4eval_sticky) {
            EventReporter.sendClick(activity, "", "CommentsShare_ToEvaluatetab");
            pos = 0;
        } else if (v.getId() == R.id.evaluate_center_tab_wait4pic_sticky) {
            EventReporter.sendClick(activity, "", "CommentsShare_ToCommentstab");
            pos = 1;
        } else if (v.getId() == R.id.evaluate_center_tab_done_sticky) {
            EventReporter.sendClick(activity, "", "CommentsShare_Finishtab");
            pos = 2;
        } else {
            EventReporter.sendClick(activity, "", "CommentsShare_ServiceEvaluationTab");
            pos = 3;
        }
        // Forwarding happens only if the activity implements OnTabClickListener, and a null
        // activity fails this check.
        if (activity instanceof OnTabClickListener) {
            ((OnTabClickListener) activity).onTabClick(pos);
        }
    }

    /**
     * Each count string is parsed separately, and null, empty or non-numeric input shows 0 for
     * that tab. For example, "7" shows 7 and "" shows 0.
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

    /**
     * visibility is a View constant such as VISIBLE, INVISIBLE or GONE, applied to both the tab
     * bar and the divider so they always match.
     */
    public final void setStickyVisibility(int visibility) {
        // 设置tab显隐
        rootView.setVisibility(visibility);
        // 设置分割线显隐
        divider.setVisibility(visibility);
    }
}
