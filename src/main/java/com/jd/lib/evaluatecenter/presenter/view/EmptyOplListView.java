/*
 * Implements OplListView with empty methods: both list deliveries, the rule-button callback and
 * the IBaseUI progress and toast calls do nothing, and isRetain returns false.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.support.annotation.NonNull;

import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;

import java.util.List;

public final class EmptyOplListView implements OplListView {

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadRemotePage(@NonNull List<BaseOplEntity> oplList) {

    }

    @Override
    public void onLoadData(@NonNull List<BaseOplEntity> oplList) {

    }

    @Override
    public void onShowCommentRuleBtn(String json) {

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
