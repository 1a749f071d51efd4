/*
 * Toggles single selection in ReportAdapter's reportInfos on tap, using the adapter's
 * selectedPosition, where -1 means none. It clears the old item and selects the tapped one, or
 * clears the tapped one if it was already selected. It calls notifyItemChanged for each position
 * it touches.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;

final class ReportCheckClickListener implements View.OnClickListener{
    final ReportAdapter adapter;
    final int position;

    ReportCheckClickListener(ReportAdapter a ,int p){
        adapter=a;
        position=p;
    }

    @Override
    final public void onClick(View v) {
        //选中某个关闭另一个
        if (adapter.selectedPosition != -1) {
            //点击的不是原来选中的
            if (adapter.selectedPosition != position) {
                // Example: with 2 selected, tapping 5 clears and refreshes item 2, then selects
                // and refreshes item 5, leaving selectedPosition at 5.
                adapter.reportInfos.get(adapter.selectedPosition).setSelected(false);
                //只刷新状态选中的条目
                adapter.notifyItemChanged(adapter.selectedPosition);

                //重新设定新选中的
                adapter.selectedPosition = position;
                adapter.reportInfos.get(adapter.selectedPosition).setSelected(true);
                adapter.notifyItemChanged(adapter.selectedPosition);
                //点击选中将其更改为否
            } else {
                adapter.reportInfos.get(position).setSelected(false);
                adapter.notifyItemChanged(position);

                // Tapping the selected item again leaves nothing selected.
                adapter.selectedPosition = -1;
            }
            //没有选中的条目
        } else {
            // The position is fixed when the listener is built, so it must still index reportInfos
            // at tap time.
            adapter.reportInfos.get(position).setSelected(true);
            adapter.notifyItemChanged(position);
            //重新设定新选中的
            adapter.selectedPosition = position;
        }
    }
}
