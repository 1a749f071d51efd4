package com.jd.lib.evaluatecenter.core.adapter.listener;

import android.view.View;

/**
 * Implemented by the screens whose comment lists can run empty: the list adapter asks the screen
 * for the view it shows in place of the rows.
 */
public interface EvaluateButtonListener {

    /**
     * 列表为空时显示的视图
     */
    View getEmptyView();
}
