/*
 * Closes the notice banner: records the click, stores true under a preference key and hides the
 * view.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.PackageInfoUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class NoticeCloseClickListener implements View.OnClickListener {
    final NoticeView view;
    final BaseActivity activity;

    NoticeCloseClickListener(NoticeView view, BaseActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MtaTracker.sendClick(activity, "Evaluate_CommentCenter", "CommentsShare_CloseBulletinBoard");
        // Appending the app's version name to the key gives each app version its own flag.
        SharedPreferencesUtil.putBoolean("key_ec_center_notice_close" + PackageInfoUtil.getVersionName(), true);
        view.setVisibility(View.GONE);
    }
}
