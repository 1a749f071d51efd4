/*
 * Declares the callbacks an officer-list screen takes from its presenter: refresh completion, new
 * list data, error-layout and share-button visibility, and two calls that take a title and an
 * event id.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import com.jd.lib.evaluatecenter.engine.entity.officer.BaseCommentOfficerEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * 飞行官列表引导页面
 */
public interface OfficerListView extends IBaseUI {
    void onRecyclerViewRefreshFinish();

    void refreshRecyclerView(ArrayList<BaseCommentOfficerEntity> data);

    void showErrorLayout(boolean isError);

    void showShareBtn(boolean isShow);
    
    void sendMtaPv(String title);

    void sendTaskBtnClickMta(String eventId);
}
