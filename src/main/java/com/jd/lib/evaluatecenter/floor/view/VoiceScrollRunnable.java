/*
 * Posted task that opens the floor editing state, then scrolls the list so the given edit view is
 * in place for voice input.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.view.View;

class VoiceScrollRunnable implements Runnable {

    final VoiceSpeekListener parent;
    final View editView;

    VoiceScrollRunnable(VoiceSpeekListener parent, View editView) {
        this.parent = parent;
        this.editView = editView;
    }

    @Override
    public void run() {
        parent.activity.gotoFloorEditAct();
        //滚动recycleView
        parent.activity.scrollByActivity(editView);
    }

}
