/*
 * Handles a tap on the notice banner: ignores rapid repeat taps, records a click event, then opens
 * the notice's jumpUrl. URLs starting with "router:" go through the in-app router; any other URL
 * opens as a web page. A null or empty URL only records the click.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.router.JDRouter;

final class NoticeClickListener implements View.OnClickListener {
    final NoticeView view;
    final BaseActivity activity;
    final NoticeInfo info;

    NoticeClickListener(NoticeView view, BaseActivity activity, NoticeInfo info) {
        this.view = view;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The rapid-click guard wraps the tracking call too, so suppressed taps are not counted.
        if (!EvaluateUtils.isRapidClick()) {
            MtaTracker.sendClick(activity, "Evaluate_CommentCenter", "CommentsShare_BulletinBoard");
            if (!TextUtils.isEmpty(info.jumpUrl)) {
                if (info.jumpUrl.startsWith("router:")) {
                    JDRouter.build(activity, info.jumpUrl).open();
                } else {
                    JumpUtils.startWebPage((Context) activity, info.jumpUrl);
                }
            }
        }
    }
}
