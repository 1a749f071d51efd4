/*
 * Declares the callbacks a report screen takes from its presenter: setup from a list of
 * ReportInfo, submit success with a message or failure, an error view, and resolving string ids.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

public interface ReportView extends IBaseUI {

    //根据不同的举报类型展示不同的textview
    void onInitView(ArrayList<ReportInfo> list, String type, String buid);

    //提交成功
    void onSubmitSuccess(String msg);

    //提交失败
    void onSubmitFailed();

    /**
     * The flag separates network errors from other errors.
     */
    void onShowErrorView(boolean isNetworkError);

    String getString(int id);
}
