/*
 * Completion callback for the official-info dialog in the comment center. On completion it records
 * a click event with extra value 1_2, then opens the info's buttonUrl as an in-app link through
 * OpenAppJumpBuilder.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.net.Uri;

import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.helper.CompletionCallback;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.jump.OpenAppJumpBuilder;

/**
 * 跳转 官方信息
 */
final class OfficialInfoJumpListener implements CompletionCallback {

    final EvaluateCenterMainActivity activity;
    final CommentOfficialInfo info;

    OfficialInfoJumpListener(EvaluateCenterMainActivity activity, CommentOfficialInfo info) {
        this.activity = activity;
        // The info object is kept so that buttonUrl is read when the callback completes, not when
        // the listener is built.
        this.info = info;
    }

    @Override
    public final void onComplete() {
        MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_CenterOfficerDialog", "1_2");
        new OpenAppJumpBuilder.Builder(Uri.parse(info.buttonUrl)).build().jump(activity);
    }
}
