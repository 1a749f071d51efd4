/*
 * Theme listener that ignores the dark flag and theme name and only asks the activity's title bar,
 * when present, to refresh itself through notifyChange.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

/**
 * 主题切换监听，主题切换时刷新TempTitle
 */
final class EvaluateSuccessThemeChangeListener implements IThemeChangeListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessThemeChangeListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeChange(boolean isDarkTheme, String themeName) {
        if (activity.tempTitle != null) {
            activity.tempTitle.notifyChange();
        }
    }
}
