/*
 * Starts voice input from the edit toolbar. It logs the click, then shows a toast and stops when
 * there is no network. It also ignores rapid repeat clicks. Otherwise, if the comment box has
 * focus, it posts a VoiceScrollRunnable to the list 100 ms later.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.widget.EditText;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.view.EditToolbar;
import com.weltetia.jdsdk.widget.ToastUtils;

class VoiceSpeekListener implements EditToolbar.OnVoiceSpeekListener {

    final CommentFloorActivity activity;

    VoiceSpeekListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenVoiceSpeek() {

        MtaTracker.sendClickFull(activity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(activity.getPresenter().getCommentSceneType()),
                "CommentsShare_Voice", "");


        if (!EvaluateUtils.isNetworkAvailable()) {//没有网络的时候
            ToastUtils.showToastInCenter(activity.getString(R.string.lib_ec_voice_network_request_failed_toast));
        } else if (!EvaluateUtils.isRapidClick()) {

            // Stays null unless the comment box has focus, so voice input does nothing when the
            // box is not being edited.
            EditText speekEdit = null;

            if (activity.mCommentEditText != null) {
                if (activity.mCommentEditText.isFocused()) {//编辑框获取焦点
                    speekEdit = activity.mCommentEditText;
                }
            }
            if (speekEdit != null && activity.recyclerView != null) {
                // The 100 ms delay runs the scroll after the current frame instead of inside this
                // click.
                activity.recyclerView.postDelayed(new VoiceScrollRunnable(this, speekEdit), 100);
            }

        }
    }

}
