/*
 * Reacts to title theme changes on the detail screen by calling notifyChange on its title bar. The
 * dark flag and color depth arguments are not read here.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

/**
 * 标题切换模式
 */
final class DetailThemeChangeListener implements IThemeChangeListener {

    final EvaluateDetailActivity activity;

    DetailThemeChangeListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeChange(boolean isDark, String colorDepth) {
        if (activity.tempTitle != null) {
            activity.tempTitle.notifyChange();
        }
    }
}
