/*
 * Theme listener for EvaluateCenterMainActivity: on any theme change, dark or light, it tells
 * tempTitle to refresh through notifyChange. It skips the call when tempTitle is null, and neither
 * argument is inspected.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class EvaluateCenterThemeListener implements IThemeChangeListener {

    final EvaluateCenterMainActivity activity;

    EvaluateCenterThemeListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeChange(boolean isDarkMode, String s) {
        if (activity.tempTitle != null) {
            activity.tempTitle.notifyChange();
        }
    }
}
