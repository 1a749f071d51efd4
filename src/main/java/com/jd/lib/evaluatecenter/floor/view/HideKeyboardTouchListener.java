/*
 * Touch listener that, while the activity marks the soft keyboard as shown, hides it for the
 * comment edit box.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.common.BaseActivity;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final CommentFloorActivity activity;

    HideKeyboardTouchListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean hasConsumed = false;

        if (activity.softInputIsShow) {
            //软键盘弹起时，收起键盘并消费事件
            EvaluateUtils.hideKeyboardForView((BaseActivity) activity, activity.mCommentEditText);
            // Returning true consumes the touch, so the first tap while the keyboard is up only
            // closes it. Otherwise the event passes on.
            hasConsumed = true;
        }

        return hasConsumed;
    }

}
