/*
 * Builds one list row for each car service to be rated, showing the store logo, service name, bean
 * message, a text count and a rating bar reset to zero. onCreateViewHolder inflates the row, and
 * the holder looks up its child views once. onBindViewHolder then fills those views from the
 * ServiceInfo at that position. It also attaches a rating listener that is given both this adapter
 * and the row's holder.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.CarServiceCommentInfo;
import com.jd.lib.evaluatecenter.view.LottieRatingBar;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/**
 * 汽车服务评价适配器
 *
 */

public class CarServiceAdapter extends RecyclerView.Adapter<CarServiceAdapter.CarServiceViewHolder> {
    /**
     * Rows come from this list; a null list is treated as empty, both by getItemCount and by the
     * guard in onBindViewHolder.
     */
    private ArrayList<CarServiceCommentInfo.ServiceInfo> serviceList;
    /**
     * Shown as plain text in every row's count view, so all rows display the same number.
     */
    private int textCount;

    @Override
    public CarServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarServiceViewHolder viewHolder;
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        viewHolder = new CarServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_ec_car_service_item, parent, false));

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CarServiceViewHolder holder, int position) {
        CarServiceViewHolder serviceViewHolder = holder;
        // 加载数据
        if (serviceList != null && position < serviceList.size()) {
            final CarServiceCommentInfo.ServiceInfo serviceInfo = serviceList.get(position);
            JDImageUtils.displayImage(serviceInfo.storeLogo, serviceViewHolder.icon);
            // Each bind hides the edit area and shows the divider, so a recycled row starts again
            // from these defaults.
            serviceViewHolder.editContainer.setVisibility(View.GONE);
            serviceViewHolder.divider.setVisibility(View.VISIBLE);
            serviceViewHolder.nameView.setText(serviceInfo.serviceItemName);
            serviceViewHolder.beanView.setText(serviceInfo.beanMessage);
            serviceViewHolder.editCountView.setText(textCount + "");
            serviceViewHolder.editText.setHint(serviceInfo.contentTip);
            serviceViewHolder.ratingBar.getRatingBar().setVisibility(View.VISIBLE);
            // The rating is not stored in ServiceInfo, so a row that scrolls back into view shows
            // zero stars again.
            serviceViewHolder.ratingBar.getRatingBar().setRating(0);

            // A new listener for this adapter and holder replaces the one set at the last bind, so
            // a recycled view reports changes only for its current row.
            serviceViewHolder.ratingBar.getRatingBar().setOnRatingBarChangeListener(new CarServiceRatingBarChangeListener(this, serviceViewHolder));
        }

    }


    @Override
    public int getItemCount() {

        // For example, a null list gives 0 rows, so onBindViewHolder is never called.
        return serviceList != null ? serviceList.size() : 0;
    }


    /**
     * Holds the row's child views, looked up once when the holder is created so each bind can
     * reuse them.
     */
    public static class CarServiceViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView icon;
        public TextView nameView;
        public LottieRatingBar ratingBar;
        public TextView gradeView;
        public RelativeLayout editContainer;
        public EditText editText;
        public TextView beanView;
        public TextView editCountView;
        public View divider;


        public CarServiceViewHolder(View contentView) {
            super(contentView);
            icon = contentView.findViewById(R.id.lib_ec_car_service_item_icon);
            nameView = contentView.findViewById(R.id.lib_ec_car_service_item_name);
            ratingBar = contentView.findViewById(R.id.lib_ec_car_service_item_rating_bar);
            gradeView = contentView.findViewById(R.id.lib_ec_car_service_item_grade);
            editContainer = contentView.findViewById(R.id.lib_ec_car_service_item_edit_container);
            editText = contentView.findViewById(R.id.lib_ec_car_service_item_edit);
            beanView = contentView.findViewById(R.id.lib_ec_car_service_item_bean);
            editCountView = contentView.findViewById(R.id.lib_ec_car_service_item_edit_count);
            divider = contentView.findViewById(R.id.lib_ec_car_service_item_divider);


        }

    }
}
