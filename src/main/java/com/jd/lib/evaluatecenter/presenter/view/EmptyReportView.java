/*
 * Implements ReportView with no-op callbacks for the error display, view setup and submit results;
 * isRetain returns false.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;

import java.util.ArrayList;

public final class EmptyReportView implements ReportView {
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

    @Override
    public void onShowErrorView(boolean isNetworkError) {

    }

    @Override
    public void onInitView(ArrayList<ReportInfo> list, String title, String titleType) {

    }

    @Override
    public void onSubmitSuccess(String msg) {

    }

    @Override
    public void onSubmitFailed() {

    }

    @Override
    public String getString(int ins) {
        // Returns an empty string for every id, with no resource lookup.
        return "";
    }
}
