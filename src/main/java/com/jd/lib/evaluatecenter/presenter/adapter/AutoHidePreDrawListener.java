/*
 * Just before the layout draws, hides a companion view that has measured to zero width, and lets
 * the text view take the freed space. Once the view is hidden, the listener removes itself. While
 * the view still has width, or either view is null, the listener stays registered and runs the
 * check again on every pre-draw pass.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AutoHidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final EvaluateDetailAdapter adapter;
    final View view;
    final TextView textView;

    AutoHidePreDrawListener(EvaluateDetailAdapter evaluateDetailAdapter, View view, TextView textView) {
        this.adapter = evaluateDetailAdapter;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public boolean onPreDraw() {
        if (view != null && textView != null) {
            // A measured width of zero or less means the view has nothing to show in this layout
            // pass.
            if (view.getMeasuredWidth() <= 0) {
                //隐藏
                view.setVisibility(View.GONE);
                //文本占满剩余宽度
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                // Width 0 with weight 1 makes a LinearLayout child fill the leftover space. With
                // any other layout params type the text keeps its size, but the view is still
                // hidden.
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).width = 0;
                    ((LinearLayout.LayoutParams) params).weight = 1;
                    textView.setLayoutParams(params);
                }
                view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
        }
        // Always returns true, so no frame is ever cancelled by this check.
        return true;
    }
}
