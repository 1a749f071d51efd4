/*
 * Completion callback for the official-info dialog on EvaluateCenterMainActivity. Once the dialog
 * completes, it records a click with extra value 2_2. It then parses the CommentOfficialInfo's
 * buttonUrl as a Uri and jumps to it through OpenAppJumpBuilder.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.net.Uri;

import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.helper.CompletionCallback;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.jump.OpenAppJumpBuilder;

final class EvaluateCenterOfficialListener implements CompletionCallback {

    final EvaluateCenterMainActivity activity;
    final CommentOfficialInfo officialInfo;

    EvaluateCenterOfficialListener(EvaluateCenterMainActivity activity, CommentOfficialInfo info) {
        this.activity = activity;
        this.officialInfo = info;
    }

    @Override
    public void onComplete() {
        MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_CenterOfficerDialog", "2_2");
        // The builder gets the parsed Uri, build() creates the jump, and jump(activity) launches
        // it from this activity.
        new OpenAppJumpBuilder
                .Builder(Uri.parse(officialInfo.buttonUrl))
                .build()
                .jump(activity);
    }
}
