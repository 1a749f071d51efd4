/*
 * Reacts to the two buttons of a dialog on the detail page. The left one does nothing more, and
 * the right one opens the stored url as a web page from the activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;

/**
 * The officer dialog: as in the save and bind dialogs, the first button text (cancel) reports
 * onLeftClick and the second (the server's button text) reports onRightClick, which opens the
 * address (typeIsA: status 2 or 3)
 */
final class DetailDialogListener implements DialogClickListener {
    final EvaluateDetailActivity activity;
    final boolean typeIsA;
    final String url;

    DetailDialogListener(EvaluateDetailActivity activity, boolean typeIsA, String url) {
        this.activity = activity;
        this.typeIsA = typeIsA;
        this.url = url;
    }

    @Override
    public void onLeftClick() {
        // 取消
    }

    @Override
    public void onRightClick() {
        // The url is passed exactly as it was stored at construction.
        JumpUtils.startWebPage(activity, url);
    }
}
