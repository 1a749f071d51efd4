/*
 * Lists report reasons in a RecyclerView, each row a text view with a leading icon that reflects
 * the ReportInfo's selected state. Clicks go to ReportCheckClickListener along with the row
 * position. The selected state lives in the ReportInfo entries, and the icon only changes when the
 * row is rebound.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;

import java.util.ArrayList;

/**
 * 投诉界面原因列表适配器
 */

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    ArrayList<ReportInfo> reportInfos;
    private Context context;
    int selectedPosition;
    @Override
    public int getItemCount() {
        return reportInfos != null ? reportInfos.size() : 0;
    }

    final class ReportViewHolder extends RecyclerView.ViewHolder{
        TextView reasonView;
        public ReportViewHolder(View itemView) {
            super(itemView);
            reasonView = (TextView) itemView.findViewById(R.id.lib_ec_item_report_textView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and reused in onBindViewHolder, which RecyclerView calls
        // only after a holder has been created.
        context = parent.getContext();
        // Inflating with a null parent drops the item root's layout parameters, so the
        // LayoutManager supplies default ones.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_ec_item_report, null);
        return new ReportViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ReportInfo reportInfo = reportInfos.get(position);
        final ReportViewHolder viewHolder = (ReportViewHolder) holder;
        viewHolder.reasonView.setText(reportInfo.reasonContent);
        if (reportInfo.isSelected()) {
            // Both branches set the drawable so a recycled row never keeps the previous reason's
            // icon.
            Drawable drawable = ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.button_i_01);
            viewHolder.reasonView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            Drawable drawable = ContextCompat.getDrawable(context, com.weltetia.common.R.drawable.button_i_02);
            viewHolder.reasonView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        viewHolder.reasonView.setOnClickListener(new ReportCheckClickListener(this, position));
    }
}
