/*
 * Loads comment-officer personal info and keeps the result in an EvaluationOfficerDb created on
 * first use. loadOfficerInfo sends the request with an OfficerInfoCallback, which writes the
 * entity through getData and posts events tagged with pin.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;

import com.jd.lib.evaluatecenter.engine.db.EvaluationOfficerDb;

/**
 * 评论官Presnter
 */
public final class OfficerPresenter extends EvaluateApi {
    private Context context;
    private EvaluationOfficerDb officerDb;
    /**
     * Package-private so OfficerInfoCallback can read it when tagging events.
     */
    String pin;

    public OfficerPresenter(Context context, String pin) {
        super();
        this.context = context;
        this.pin = pin;
    }

    @Override
    public void clearState(int i) {

    }

    @Override
    public void cancleIO() {

    }

    /**
     * 获取评论官个人信息
     */
    public void loadOfficerInfo(boolean cached) {
        // cached becomes the request's effect flag, 1 when true and 0 when false.
        getCommentOfficerPersonalInfo(context, cached, new OfficerInfoCallback(this));
    }

    /**
     * synchronized ensures only one instance is created even when the UI and the callback call
     * this from different threads.
     */
    public synchronized EvaluationOfficerDb getData() {
        if (officerDb == null) {
            officerDb = new EvaluationOfficerDb();
        }
        return officerDb;
    }
}
