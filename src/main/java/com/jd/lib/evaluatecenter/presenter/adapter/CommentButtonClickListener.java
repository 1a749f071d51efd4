/*
 * On a tap on a ware's comment button, builds a Bundle that describes which comment screen to open
 * and passes it to the adapter's activity through EvalButtonListener. It then logs a click event.
 * SortMode.fromCode on the ware's voucherStatus decides the show type, whether the car service
 * voucher is attached, and which tracking id is sent. A null ware makes the tap a no-op.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.helper.EvalButtonListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.SortMode;

final class CommentButtonClickListener implements View.OnClickListener {
    final CommentWare ware;
    final CommentWareAdapter adapter;

    CommentButtonClickListener(CommentWareAdapter commentWareAdapter, CommentWare commentWare) {
        this.adapter = commentWareAdapter;
        this.ware = commentWare;
    }

    @Override
    public void onClick(View v) {
        if (ware != null) {
            int mode = SortMode.fromCode(ware.voucherStatus);
            //评价和晒图得用同样的代码
            Bundle bun = new Bundle();
            // TYPE_TWO gives show type 1; every other mode gives 0.
            bun.putInt("EXTRA_COMMENT_SHOW_TYPE", mode == SortMode.TYPE_TWO ? 1 : 0);
            bun.putString("orderId", ware.orderId);
            bun.putString("wareId", ware.wareId);
            bun.putBoolean("extra_is_main_comment", true);
            // The car service state flag is written every time, but the voucher below is attached
            // only for TYPE_ONE with carServiceStatus true.
            bun.putBoolean("extra_car_service_state", ware.carServiceStatus);
            if (mode == SortMode.TYPE_ONE && ware.carServiceStatus) {
                bun.putParcelable("extra_car_service_comment_voucher", ware.carServiceCommentVoucher);
            }
            ((EvalButtonListener) adapter.activity).onEvalBtnClick(bun);
            // 评价按钮埋点上报
            if (mode == SortMode.TYPE_ONE) {
                // Both tracking extras append "_-100" to the ware id, so ware "123" gives
                // "123_-100". Modes other than TYPE_ONE and TYPE_TWO send no event.
                MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_ShareOrderSuccess", "CommentsShare_SuccessComment", ware.wareId + "_-100");
            } else if (mode == SortMode.TYPE_TWO) {
                // 晒图按钮埋点上报
                MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_ShareOrderSuccess", "CommentsShare_SuccessCommentPic", ware.wareId + "_-100");
            }
        }
    }
}
