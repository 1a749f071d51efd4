/*
 * Shows report reasons as checkboxes and keeps at most one checked. getView binds each
 * ReportInfo's text and attaches a ReportCheckedChangeListener. That listener unchecks the box
 * held in checkedBox and reports the change through reportSelectListener. A row whose position
 * equals selectedPosition is checked once when bound.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;

import java.util.ArrayList;

public final class ReportAdapter2 extends BaseAdapter {
    /**
     * -1 means no pending preselection. getView consumes a match once and then resets the field.
     */
    private int selectedPosition = -1;// 选中的位置

    /**
     * 记录已选的条目
     */
    CheckBox checkedBox;
    /**
     * Reasons may be null, in which case getCount reports 0 and getItem returns null.
     */
    private ArrayList<ReportInfo> reasons;
    private LayoutInflater inflater;
    /**
     * Set through setReportSelectListener. ReportCheckedChangeListener calls it with the checked
     * state and reasonId, and skips the call while it is null.
     */
    ReportSelectListener reportSelectListener;

    public interface ReportSelectListener {
        void onReportSelected(boolean isChecked, String id);
    }

    /**
     * Cached in the row view's tag so recycled rows skip findViewById.
     */
    static final class ReportViewHolder {
        CheckBox checkBox;
    }

    public ReportAdapter2(Context context, ArrayList<ReportInfo> reasons) {
        this.reasons = reasons;
        inflater = LayoutInflater.from(context);
        this.reasons = reasons;
    }

    @Override
    public final Object getItem(int position) {
        // Positions at or past the list size return null instead of throwing.
        return reasons != null && reasons.size() > position ? reasons.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return reasons != null ? reasons.size() : 0;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        ReportViewHolder holder;
        if (view == null) {
            holder = new ReportViewHolder();
            view = inflater.inflate(R.layout.lib_ec_item_report_checkbox, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.lib_ec_item_report_checkbox);
            view.setTag(holder);
        } else {
            holder = (ReportViewHolder) view.getTag();
        }
        final ReportInfo info = reasons.get(position);
        holder.checkBox.setText(info.reasonContent);
        // A new listener is set on each bind, so a recycled checkbox reports for its current
        // position and reason.
        holder.checkBox.setOnCheckedChangeListener(new ReportCheckedChangeListener(this,position, info));
        // setChecked fires the listener only if the box was unchecked, so checkedBox is also
        // assigned directly below.
        if (position == selectedPosition) {
            selectedPosition = -1;// 把为选中位置为-1
            holder.checkBox.setChecked(true);
            checkedBox = holder.checkBox;// 设置为选中的CheckBox
        }
        return view;
    }

    public final void setReportSelectListener(ReportSelectListener listener) {
        this.reportSelectListener = listener;
    }
}
