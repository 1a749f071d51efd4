/*
 * Posted runnable that shows the drop-down guide on the detail preview activity, if that guide has
 * been set.
 */
package com.jd.lib.evaluatecenter.view.activity;

final class DetailPreviewGuideTask implements Runnable {
    final DetailPreviewActivity activity;

    DetailPreviewGuideTask(DetailPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(null != activity.dropDownViewGuide){
            activity.dropDownViewGuide.show();
        }
    }
}
