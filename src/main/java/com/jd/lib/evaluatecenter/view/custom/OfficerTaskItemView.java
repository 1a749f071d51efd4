/*
 * Shows one row of the officer task list. Inflation hides the evaluate button container and wires
 * an OfficerTaskItemClickListener to the button. bind records the task and event parameter in
 * package-private fields, which the listener reads when tapped. It then fills the icon, title,
 * description and rule, and shows the button container only when task.showRightButton() is true.
 */
package com.jd.lib.evaluatecenter.view.custom;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerTaskInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class OfficerTaskItemView extends ConstraintLayout {

    private SimpleDraweeView icon;
    private FrameLayout evaluateBtnContainer;
    private TextView evaluateBtn;
    private TextView titleView;
    private TextView descView;
    private TextView ruleView;

    /**
     * Package-private so OfficerTaskItemClickListener can read both fields. Both stay null until
     * bind runs.
     */
    String eventParam;
    CommentOfficerTaskInfo.Task task;

    public OfficerTaskItemView(Context context) {
        super(context);

        initViews();
    }

    public OfficerTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OfficerTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.lib_ec_officer_task_item, this);
        icon = v.findViewById(R.id.lib_ec_officer_task_icon);
        evaluateBtnContainer = v.findViewById(R.id.lib_ec_officer_evaluate_btn_container);
        // Hidden by default so an unbound row shows no button.
        evaluateBtnContainer.setVisibility(View.GONE);
        evaluateBtn = v.findViewById(R.id.lib_ec_officer_evaluate_tv);
        // The listener keeps a reference to this view rather than copying values, so rebinding
        // changes what the next tap reports.
        evaluateBtn.setOnClickListener(new OfficerTaskItemClickListener(this));
        titleView = v.findViewById(R.id.lib_ec_officer_task_tv_1);
        descView = v.findViewById(R.id.lib_ec_officer_task_tv_2);
        ruleView = v.findViewById(R.id.lib_ec_officer_task_tv_3);

        FontsUtil.changeTextFont(descView, 4099);
        FontsUtil.changeTextFont(ruleView, 4099);
    }

    /**
     * task must be non-null because its fields are read directly. eventParam is passed unchanged
     * into the tracking event.
     */
    public final void bind(CommentOfficerTaskInfo.Task task, String eventParam) {
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        int screenWidth = DPIUtil.getAppWidth(activity);
        // The title width is the screen width minus 200 dp; for example, a 1080 px screen where
        // 200 dp is 600 px gives 480 px.
        titleView.setMaxWidth(screenWidth - DPIUtil.dip2px(200));
        // Stored before the views are filled, so a tap always reports the task currently shown.
        this.eventParam = eventParam;
        this.task = task;
        JDImageUtils.displayImage(task.taskImg, icon);
        evaluateBtnContainer.setVisibility(task.showRightButton() ? View.VISIBLE : View.GONE);
        titleView.setText(task.taskName);
        descView.setText(task.taskDescription);
        ruleView.setText(task.taskRule);
    }
}
