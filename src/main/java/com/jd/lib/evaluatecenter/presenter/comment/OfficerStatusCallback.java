/*
 * Takes the officer status reply, stores the parsed info on the EvaluateDetailPresenter's data and
 * posts EVALUATION_OFFICER_PERSONAL_STATUS_INFO. The same event is posted on error, so subscribers
 * must read the stored info rather than assume it changed.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerStatusInfo;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * 评价官状态回调接口
 */
final class OfficerStatusCallback extends SimpleHttpListener {

    final EvaluateDetailPresenter detailStore;
    OfficerStatusCallback(EvaluateDetailPresenter detailStore){
        this.detailStore = detailStore;
    }

    @Override
    public void onEnd(HttpResponse response) {
        CommentOfficerStatusInfo officerStatusInfo = EvaluateDataParser.parseOfficerStatus(response.getFastJsonObject());
        // A null parse result leaves the earlier officerStatusInfo in place instead of clearing
        // it.
        if(officerStatusInfo != null) {
            detailStore.getData().officerStatusInfo = officerStatusInfo;
        }
        EventBus.getDefault().post(new EvaluateEvent("EVALUATION_OFFICER_PERSONAL_STATUS_INFO"));
    }

    @Override
    public void onError(HttpError error) {
        EventBus.getDefault().post(new EvaluateEvent("EVALUATION_OFFICER_PERSONAL_STATUS_INFO"));
    }
}
