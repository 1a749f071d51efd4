/*
 * Handles each tick of the speech countdown on the handler's thread. The timer task raises
 * tickCount first and then sends message 60. The handler checks the network, shows the count,
 * warns during the last five seconds and stops speech input at 60. Once the activity is flagged
 * destroyed, no message does anything.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.os.Handler;
import android.os.Message;

import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.oklog.OKLog;

final class CustomEditHandler extends Handler {
    final CustomEditActivity activity;

    CustomEditHandler(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.isDestroy) return;

        // 60 is the message code that the timer task sends for every tick.
        if (msg.what == 60) {
            // Shows the network error view only once, because setting isDestroy makes every later
            // tick return early.
            if ((!NetUtils.isNetworkAvailable()) && (!activity.isNetWorkError)) {
                activity.isDestroy = true;
                activity.onShowNetWorkErrorView(false);
            }

            if (activity.speechTime != null) {
                activity.speechTime.setText(String.valueOf(activity.tickCount));
            }

            // Example: a tickCount of 57 puts 3 into the remaining-time text, and at 60 the title
            // changes and input stops.
            if (activity.tickCount >= 55 && activity.tickCount < 60) {
                // 设置倒数第五秒文案
                activity.speechTitle.setText(activity.getString(R.string.lib_voice_less, 60 - activity.tickCount));
            } else if (activity.tickCount >= 60) {
                // 设置60秒倒计时打断
                activity.speechTitle.setText(activity.getString(R.string.lib_voice_progress));

                // 防止重复点击
                activity.speechOver.setEnabled(false);

                if (activity.mIat != null) {
                    if (OKLog.D) {
                        OKLog.d("CustomEditActivity", "60秒超时自动停止");
                    }
                    activity.mIat.stopSpeak();
                }
            }
        }
    }
}
