/*
 * Keeps ReportAdapter2 to one checked reason. Checking a box unchecks the one stored in checkedBox
 * and stores itself; unchecking clears the field. Either way, the state and reasonId are passed to
 * the select listener.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;

final class ReportCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    final ReportAdapter2 adapter;
    final int position;
    final ReportInfo info;


    ReportCheckedChangeListener(ReportAdapter2 a,int p,ReportInfo i){
        adapter=a;
        position=p;
        info=i;
    }

    @Override
    final public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            if (adapter.checkedBox != null) {
                // This uncheck fires the old box's own listener, which sets checkedBox to null and
                // reports false. Only then is the new box stored and reported as true.
                adapter.checkedBox.setChecked(false);
            }
            adapter.checkedBox = (CheckBox) buttonView;
        } else {
            adapter.checkedBox = null;
        }
        if (adapter.reportSelectListener != null) {
            adapter.reportSelectListener.onReportSelected(isChecked, info.reasonId);
        }
    }
}
