/*
 * Timer tick for the speech countdown. Below 60 it raises tickCount and posts message 60 to the
 * activity's handler, which updates the UI. At 60 it removes itself through removeTimerTask.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.os.Message;

import java.util.TimerTask;

final class CustomEditTimerTask extends TimerTask {
    final CustomEditActivity activity;

    CustomEditTimerTask(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.tickCount >= 60) {
            activity.removeTimerTask();
        } else {
            activity.tickCount++;
            Message msg = Message.obtain();
            msg.what = 60;
            activity.handler.sendMessage(msg);
        }
    }
}
