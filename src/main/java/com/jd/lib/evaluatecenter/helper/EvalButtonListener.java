package com.jd.lib.evaluatecenter.helper;

import android.os.Bundle;

/**
 * 提交评价按钮点击事件回调类
 */
public interface EvalButtonListener {

    /**
     * 提交评价
     *
     * @param needAppendCommentInfo Bundle
     */
    void onEvalBtnClick(Bundle needAppendCommentInfo);

}
