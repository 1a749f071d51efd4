/*
 * Handles taps on a task item's evaluate button. It posts a tracking EvaluateEvent to the default
 * EventBus, carrying the item's eventParam and a mapped task flag in its bundle. It then opens
 * EvaluateCenterMainActivity when the item's context is a BaseActivity. The task and eventParam
 * values are read at click time from the fields that OfficerTaskItemView.bind sets.
 */
package com.jd.lib.evaluatecenter.view.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.view.activity.EvaluateCenterMainActivity;
import com.weltetia.common.BaseActivity;

import de.greenrobot.event.EventBus;

final class OfficerTaskItemClickListener implements View.OnClickListener {
    final OfficerTaskItemView itemView;

    OfficerTaskItemClickListener(OfficerTaskItemView itemView) {
        super();
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // Mapping: a task flag of "3" becomes "1" and "2" stays "2". Any other value, or a null
        // task (item not yet bound), keeps "-100".
        String taskFlag = "-100";
        if (itemView.task != null) {
            if ("3".equals(itemView.task.taskFlag)) {
                taskFlag = "1";
            } else if ("2".equals(itemView.task.taskFlag)) {
                taskFlag = "2";
            }
        }
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATION_OFFICER_TASK_ITEM_MTA_EVENT_PARAM", itemView.eventParam);
        Bundle bundle = new Bundle();
        bundle.putString("TASK_FLAG", taskFlag);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);

        // The event is always posted first. Navigation follows only for a BaseActivity context;
        // with any other context only the event is sent.
        Context context = itemView.getContext();
        if (context instanceof BaseActivity) {
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), EvaluateCenterMainActivity.class);
            ((BaseActivity) context).startActivityNoException(intent);
        }
    }
}
