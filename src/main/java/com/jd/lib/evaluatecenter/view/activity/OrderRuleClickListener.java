/*
 * On click, opens the activity's commentRuleUrl as a web page through JumpUtils, with the activity
 * as context. The URL is read at click time, not at construction.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Context;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;

final class OrderRuleClickListener implements View.OnClickListener {
    final OrderProductListActivity activity;

    OrderRuleClickListener(OrderProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JumpUtils.startWebPage((Context) activity, activity.commentRuleUrl);
    }
}
