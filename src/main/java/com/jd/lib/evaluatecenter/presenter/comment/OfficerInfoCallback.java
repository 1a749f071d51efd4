/*
 * Turns the officer personal-info response into one of three EvaluateEvent posts on the default
 * EventBus, each tagged with the presenter's pin. On a parsed entity whose code is "0", the entity
 * is first stored in the presenter's data.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.officer.OfficerEntity;
import com.jd.lib.evaluatecenter.engine.entity.officer.OfficerEntityDataParser;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class OfficerInfoCallback extends SimpleHttpListener {
	final OfficerPresenter presenter;
	OfficerInfoCallback(OfficerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(HttpError error) {
	    // A transport error posts a failure event distinct from the one for a bad response code,
	    // so subscribers can tell the two apart.
	    EventBus.getDefault().post(new EvaluateEvent("EVALUATION_OFFICER_PERSONAL_INFO_NET_FAILURE",presenter.pin));
	}

	@Override
	public void onEnd(HttpResponse responedata) {
		JDJSONObject json = responedata.getFastJsonObject();
		// A null JSON body yields a null entity, which falls through to the code-failure branch.
		OfficerEntity entity = json == null ? null : OfficerEntityDataParser.parserJsonToOfficerEntity(json.toJSONString());
		if (entity != null && "0".equals(entity.code)) {
			// Stored before posting so that handlers reading getData() see the new entity.
			presenter.getData().officerEntity = entity;
            EventBus.getDefault().post(new EvaluateEvent("EVALUATION_OFFICER_PERSONAL_INFO_SUCCESS", presenter.pin));
		} else {
            EventBus.getDefault().post(new EvaluateEvent("EVALUATION_OFFICER_PERSONAL_INFO_CODE_FAILURE",presenter.pin));
		}
	}
	
}
