/*
 * Satisfies OfficerListView with no-op bodies: list refreshes, the error layout, the share button
 * and the two calls taking a title or event id do nothing, and isRetain returns false.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import com.jd.lib.evaluatecenter.engine.entity.officer.BaseCommentOfficerEntity;

import java.util.ArrayList;

public final class EmptyOfficerListView implements OfficerListView {
    @Override
    public void onRecyclerViewRefreshFinish() {

    }

    @Override
    public void refreshRecyclerView(ArrayList<BaseCommentOfficerEntity> data) {

    }

    @Override
    public void showErrorLayout(boolean isError) {

    }

    @Override
    public void showShareBtn(boolean isShow) {

    }

    /**
     * The title is not used and nothing is sent.
     */
    @Override
    public void sendMtaPv(String title) {

    }

    @Override
    public void sendTaskBtnClickMta(String eventId) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public boolean isRetain() {
        return false;
    }
}
