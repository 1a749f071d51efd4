package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;

/**
 * 评价官弹窗：右侧取消，左侧按钮打开地址（typeIsA：状态 2、3）
 */
final class DetailDialogListener implements DialogClickListener {
    final EvaluateDetailActivity activity;
    final boolean typeIsA;
    final String url;

    DetailDialogListener(EvaluateDetailActivity activity, boolean typeIsA, String url) {
        this.activity = activity;
        this.typeIsA = typeIsA;
        this.url = url;
    }

    @Override
    public void onLeftClick() {
        JumpUtils.startWebPage(activity, url);
    }

    @Override
    public void onRightClick() {
        // 取消
    }
}
