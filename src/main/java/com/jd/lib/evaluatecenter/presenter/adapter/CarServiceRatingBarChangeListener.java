package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;
import android.widget.RatingBar;

/**
 * A car service row's stars: once the user grades the service, the row opens its text box in
 * place of the divider; taking the grade back closes it again.
 */
class CarServiceRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

    final CarServiceAdapter adapter;
    final CarServiceAdapter.CarServiceViewHolder holder;

    CarServiceRatingBarChangeListener(CarServiceAdapter adapter, CarServiceAdapter.CarServiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        boolean graded = rating > 0;
        holder.editContainer.setVisibility(graded ? View.VISIBLE : View.GONE);
        holder.divider.setVisibility(graded ? View.GONE : View.VISIBLE);
    }
}
