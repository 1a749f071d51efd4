/*
 * Posted task that shows the activity's dropDownViewGuide when it exists; if the guide is null,
 * the run does nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

final class EditMediaGuideRunnable implements Runnable {

    final EditMediaPreviewActivity activity;

    EditMediaGuideRunnable(EditMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dropDownViewGuide != null) {
            activity.dropDownViewGuide.show();
        }
    }
}
