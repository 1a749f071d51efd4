/*
 * Builds the officer task panel from a CommentOfficerTaskInfo. bind sets the prompt and title,
 * then sets up OfficerTaskProgressBar with the parsed target and term scores and animates it. It
 * labels the bar as "score/target" in two colours and rebuilds the task rows, one
 * OfficerTaskItemView per task. The progress bar is hidden at inflation and shown only once data
 * arrives.
 */
package com.jd.lib.evaluatecenter.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerTaskInfo;

public class OfficerTaskView extends LinearLayout {
    private TextView promptView;
    private OfficerTaskProgressBar progressBar;
    private LinearLayout container;
    private TextView titleView;
    private TextView finishView;

    public OfficerTaskView(Context context) {
        super(context);

        initViews();
    }

    public OfficerTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OfficerTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.lib_ec_officer_task, this);
        promptView = v.findViewById(R.id.lib_ec_officer_task_prompt);
        progressBar = v.findViewById(R.id.lib_ec_officer_custom_bar);
        container = v.findViewById(R.id.lib_ec_officer_task_container);
        titleView = v.findViewById(R.id.lib_ec_officer_task_title);
        progressBar.setVisibility(GONE);
        finishView = v.findViewById(R.id.lib_ec_officer_task_finish_tv);
        finishView.setVisibility(GONE);
    }

    public final void bind(CommentOfficerTaskInfo taskInfo, String eventParam) {
        // A null taskInfo changes nothing, and the progress bar stays hidden on a first bind.
        if (taskInfo != null) {
            promptView.setText(taskInfo.promptMessage);
            titleView.setText(taskInfo.taskTitle);
            progressBar.setVisibility(VISIBLE);
            // A target that parses to 0 or less becomes 300, and a negative parsed term score is
            // raised to 0.
            int target = EvaluateUtils.parseIntSafe(taskInfo.targetScore);
            if (target <= 0) {
                target = 300;
            }
            int progress = EvaluateUtils.parseIntSafe(taskInfo.termScore);
            if (progress < 0) {
                progress = 0;
            }

            // setMax must come first, because animateProgress reads max back from the bar.
            progressBar.setMax(target);
            progressBar.animateProgress(progress);

            // The label uses the raw termScore text, not the clamped number. Example: termScore
            // "120" and targetScore "0" give "120/300", with "120" in one colour and "/300" in the
            // other.
            String progressStr = TextUtils.isEmpty(taskInfo.termScore) ? "0" : taskInfo.termScore;
            String targetStr = "/" + Integer.toString(target);
            SpannableString progressSpan = new SpannableString(progressStr + targetStr);
            progressSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")),
                    0, progressStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#8C8C8C")),
                    progressStr.length(), progressSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressBar.setProgressText(progressSpan);

            // Clearing first keeps repeated binds from stacking rows. A null or empty list leaves
            // the container empty.
            container.removeAllViews();
            if (taskInfo.taskList != null && !taskInfo.taskList.isEmpty()) {
                // One LayoutParams instance, full width and wrapping height, is shared by all
                // rows.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                for (CommentOfficerTaskInfo.Task task : taskInfo.taskList) {
                    OfficerTaskItemView taskView = new OfficerTaskItemView(getContext());
                    taskView.bind(task, eventParam);
                    container.addView(taskView, lp);
                }
            }
        }
    }
}
