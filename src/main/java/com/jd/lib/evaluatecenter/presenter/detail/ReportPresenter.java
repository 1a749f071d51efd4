/*
 * Connects a report screen to a model class of the same simple name. requestReportReasons and
 * submitReport only forward to that model. The results arrive later as EvaluateEvents on the main
 * thread, and each handler reads the model's getData() and turns it into ReportView calls. So an
 * event case reads only what the matching earlier request stored. Reason lists have empty entries
 * stripped before display, and each submit result is mapped by its result code to a tip string.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;
import com.jd.lib.evaluatecenter.engine.entity.ReportReasonEntity;
import com.jd.lib.evaluatecenter.engine.entity.ReportSubmitResult;
import com.jd.lib.evaluatecenter.presenter.view.EmptyReportView;
import com.jd.lib.evaluatecenter.presenter.view.ReportView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.utils.StringUtil;

import java.util.ArrayList;

/**
 * 举报的Presenter
 */
public final class ReportPresenter extends BasePresenter<ReportView> {

    /**
     * Fully qualified because it shares this class's simple name. It sends the requests and holds
     * their results in getData().
     */
    private com.jd.lib.evaluatecenter.presenter.comment.ReportPresenter reportModel;
    public ReportPresenter(Context mContext) {
        reportModel = new com.jd.lib.evaluatecenter.presenter.comment.ReportPresenter(mContext);
    }

    protected void onAttach(IBaseUI ui) {

    }

    public void onEvent(BaseEvent event) {

    }

    protected void onDetach(IBaseUI ui) {

    }

    public void onEventMainThread(BaseEvent event) {

    }

    protected void onSuspend() {

    }

    /**
     * Returns an EmptyReportView as this presenter's null-object view.
     */
    @Override
    protected IBaseUI createNullObject() {
        return new EmptyReportView();
    }

    /**
     * Returns nothing. The outcome arrives later as an EVALUATE_REPORT_GET event.
     */
    public void requestReportReasons(String reportType) {
        reportModel.loadReportReasons(reportType);
    }

    /**
     * The outcome arrives as EVALUATE_REPORT_SUBMIT_SUCCESS or EVALUATE_REPORT_SUBMIT_FAILED,
     * handled below.
     */
    public void submitReport(String content, String reason, String reasonDesc, String shopId) {
        reportModel.submitReport(content, reason, reasonDesc, shopId);
    }

    public void onEventMainThread(EvaluateEvent event) {
        switch (event.getType()) {
            case "EVALUATE_REPORT_GET": /*获取举报原因理由列表完成*/

                final ReportReasonEntity reportReasonEntity = reportModel.getData().getReportReasonEntity();
                // A missing entity means the fetch gave nothing usable, so the error view is shown
                // instead of the form.
                if (reportReasonEntity == null ) {
                    getUI().onShowErrorView(true);
                } else {
                    // Only a null inputText falls back to the built-in hint; an empty string is
                    // used as it stands.
                    String hintText = (reportReasonEntity.inputText == null ? getUI().getString(R.string.lib_ec_report_input_hint) : reportReasonEntity.inputText);
                    ReportView ui = getUI();
                    ArrayList<ReportInfo> reasonList = reportReasonEntity.reasonList;
                    // 去掉内容为空的举报原因
                    if (reasonList != null && !reasonList.isEmpty()) {
                        // The loop walks a copy with a fixed size while removing from the real
                        // list, so no entry is skipped. For example, with [A, blank, B] all three
                        // copy slots are checked, and reasonList ends as [A, B]. remove(info)
                        // drops the first matching element, including a null one.
                        ArrayList<ReportInfo> copyList = new ArrayList<>();
                        copyList.addAll(reasonList);
                        int size = copyList.size();
                        for (int i = 0; i < size; i++) {
                            ReportInfo info = copyList.get(i);
                            if (info == null || TextUtils.isEmpty(info.reasonContent)) {
                                reasonList.remove(info);
                            }
                        }
                    }
                    // reasonList may still be null here; it is passed to the view unchanged.
                    ui.onInitView(reasonList, hintText ,reportReasonEntity.voiceSwitch);
                }

                break;
            case "EVALUATE_REPORT_SUBMIT_SUCCESS": //举报提交成功或者限制状态
                final ReportSubmitResult reportSubmitResult = reportModel.getData().getReportSubmitResult();
                String tips = null;
                // Every outcome, including this system error, goes through onSubmitSuccess with a
                // tip, so the view shows all results the same way.
                if( reportSubmitResult == null || reportSubmitResult.result == null){
                    getUI().onSubmitSuccess(getUI().getString(R.string.lib_ec_report_system_error));
                }else{
                    String resultCode = reportSubmitResult.result.resultCode;
                    String resultMessage = reportSubmitResult.result.resultMessage;
                    if("0".equals(resultCode)){ //举报成功，后台未返回描述时客户端自行展示
                        tips = StringUtil.isEmpty(resultMessage) ? getUI().getString(R.string.lib_ec_report_success) : resultMessage;
                    }else if("10".equals(resultCode)){ //已经举报过，后台未返回描述时客户端自行展示
                        tips = StringUtil.isEmpty(resultMessage) ? getUI().getString(R.string.lib_ec_report_limit) : resultMessage;
                    }else if("11".equals(resultCode)){ //请勿频繁举报，后台未返回描述时客户端自行展示
                        tips = StringUtil.isEmpty(resultMessage)  ? getUI().getString(R.string.lib_ec_report_more) : resultMessage;
                    }else if("9".equals(resultCode)){ //参数异常，后台未返回描述时客户端自行展示
                        tips = StringUtil.isEmpty(resultMessage)  ? getUI().getString(R.string.lib_ec_report_parameter_anomaly) : resultMessage;
                    }else{ //系统异常，客户端自行展示
                        tips = getUI().getString(R.string.lib_ec_report_system_error);
                    }
                    getUI().onSubmitSuccess(tips);
                }
                break;
            case "EVALUATE_REPORT_SUBMIT_FAILED": //举报提交失败
                // Only the failure event reaches onSubmitFailed. It passes no tip string.
                getUI().onSubmitFailed();
                break;
            default:
                break;
        }
    }
}
