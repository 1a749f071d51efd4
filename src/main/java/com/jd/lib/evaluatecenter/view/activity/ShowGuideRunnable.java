/*
 * Task meant to be posted for later. It reads dropDownViewGuide when it runs and skips showing
 * while that field is still null.
 */
package com.jd.lib.evaluatecenter.view.activity;

/**
 * Shows the preview's drop-down guide.
 */
final class ShowGuideRunnable implements Runnable {

    final PicturePreviewActivity activity;

    ShowGuideRunnable(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dropDownViewGuide != null) {
            activity.dropDownViewGuide.show();
        }
    }
}
