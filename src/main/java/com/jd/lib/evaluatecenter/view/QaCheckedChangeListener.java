/*
 * Forwards every check change on the QA switch to the view's listener, if one is set; the new
 * checked state is not passed on.
 */
package com.jd.lib.evaluatecenter.view;

import android.widget.CompoundButton;

final class QaCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final JdSuccessQaView view;

    QaCheckedChangeListener(JdSuccessQaView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (view.listener != null) {
            view.listener.onSwitchChanged();
        }
    }
}
