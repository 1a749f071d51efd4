/*
 * Shows a pull-to-refresh list of officer comment entries under a status-bar title, with loading
 * done by OfficerPresenter and this activity serving as its OfficerListView. onCreate stamps a
 * per-instance id that both the presenter and the list adapter receive. onCooCreateFinished builds
 * the views, attaches the UI, starts the first load and sends or defers the page-view event. The
 * OfficerListView callbacks then swap between the list and the error view and toggle the share
 * icon. initLightTitle switches the title between a white bar with dark icons and a transparent
 * bar with white icons.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.CooBaseActivity;
import com.jd.lib.evaluatecenter.engine.entity.officer.BaseCommentOfficerEntity;
import com.jd.lib.evaluatecenter.presenter.adapter.EvaluationOfficerAdapter;
import com.jd.lib.evaluatecenter.presenter.detail.OfficerPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateReplyNavigator;
import com.jd.lib.evaluatecenter.presenter.view.OfficerListView;
import com.weltetia.common.unification.StatusBarHintTitle;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

public class EvaluationOfficerActivity extends CooBaseActivity<OfficerPresenter, EvaluateReplyNavigator> implements OfficerListView {

    private EvaluationOfficerAdapter evaluationOfficerAdapter;

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Looked up in initTitleBarAndHideTitle; initLightTitle and showErrorLayout use it without a
     * null check, so that lookup must have run before them.
     */
    StatusBarHintTitle title;
    int titleMeasuredHeight = -1;
    private String currentOfficerId;

    @Override
    public void onCooKeyDown() {

    }


    @Override
    public void showTitleText() {
    }


    /**
     * The share icon starts INVISIBLE here, and only showShareBtn(true) reveals it. Both listeners
     * receive this activity.
     */
    @Override
    public void initTitleBarAndHideTitle() {
        //title
        title = findViewById(R.id.lib_ec_officer_title);
        title.setTitleText(getString(R.string.lib_ec_officer_title));
        title.setClickable(true);
        title.leftImageView.setVisibility(View.VISIBLE);
        title.rightImageView.setVisibility(View.INVISIBLE);
        //back list
        title.leftImageView.setOnClickListener(new EvaluationOfficerBackClickListener(this));
        title.rightImageView.setOnClickListener(new EvaluationOfficerShareClickListener(this));
    }

    @Override
    public int createCooLayout() {
        //use status titlebar
        statusBarTransparentEnable = false;
        return R.layout.lib_ec_act_evaluation_officer;
    }

    @Override
    public OfficerPresenter createCooPresenter() {
        // Relies on onCreate having assigned currentOfficerId before the base onCreate runs.
        return new OfficerPresenter(this, currentOfficerId);
    }

    @Override
    public EvaluateReplyNavigator createCooNavigator() {
        return null;
    }

    private void initView() {
        // Forces the white title style before any data arrives.
        initLightTitle(true);

        pullToRefreshRecyclerView = findViewById(R.id.lib_ec_officer_recycler_view);

        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        pullToRefreshRecyclerView.setOnRefreshListener(new EvaluationOfficerRefreshListener(this));
        pullToRefreshRecyclerView.setOnPullEventListener(new OfficerPullListener(this));
        recyclerView.addOnScrollListener(new OfficerScrollListener(this));

        // Gets the same id the presenter received, so both work on one instance value.
        evaluationOfficerAdapter = new EvaluationOfficerAdapter(currentOfficerId);
        recyclerView.setAdapter(evaluationOfficerAdapter);
    }


    /**
     * change title
     */
    final void initLightTitle(boolean topShow) {
        // true gives a white background with dark text and icons; false gives a transparent
        // background with white text and icons.
        title.setVisibility(View.VISIBLE);
        //top show white
        if (topShow) {
            title.setTitleBackGroundResource(com.weltetia.common.R.color.c_FFFFFF);
            title.titleTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), com.weltetia.common.R.color.c_262626));
            title.leftImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), com.weltetia.common.R.drawable.common_title_back_selector));
            title.rightImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), com.weltetia.common.R.drawable.common_forward_normal));
        } else {
            title.setTitleBackGroundResource(com.weltetia.common.R.color.transparent);
            title.titleTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), com.weltetia.common.R.color.c_FFFFFF));
            title.leftImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), com.weltetia.common.R.drawable.common_title_back_white_selector));
            title.rightImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), com.weltetia.common.R.drawable.common_forward_white_normal));

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the id exists before base-class setup; for example a
        // clock reading of 123456 becomes "123456".
        currentOfficerId = Long.toString(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCooCreateFinished(Bundle savedInstanceState) {
        initView();
        // Attached before loading so the presenter's results have a UI to reach.
        getPresenter().attachUI(this);

        hideErrorView();
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        changeTitleStatusAndGetData(true);

        //send mta
        setUseBasePV(false);
        // A non-empty status sends the page view at once; otherwise the presenter is marked
        // pending, and sendMtaPv sends the same event later with whatever value it is given.
        String value = getPresenter().getOfficerStatus();
        if (!TextUtils.isEmpty(value)) {
            JDMtaUtils.sendPagePv(this, this, value, "Evaluate_OfficerMaintain", "");
        } else {
            getPresenter().markPvPending();
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before the base teardown so no callback reaches a destroyed activity.
        getPresenter().detachUI(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (evaluationOfficerAdapter != null) {
            // Null check because the adapter exists only after initView; rebinding lets rows
            // redraw for the new configuration.
            evaluationOfficerAdapter.notifyDataSetChanged();
        }
    }

    final void changeTitleStatusAndGetData(boolean topShow) {
        // Only forwards the flag to the presenter; the title itself is not changed here.
        getPresenter().loadOfficerInfo(topShow);
    }


    @Override
    public void onErrorRetry() {
        changeTitleStatusAndGetData(true);
    }


    @Override
    public void onRecyclerViewRefreshFinish() {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
            //refresh white
            initLightTitle(false);
        }
    }


    @Override
    public void refreshRecyclerView(ArrayList<BaseCommentOfficerEntity> data) {
        // A successful load always hides the error view and shows the list again, undoing
        // showErrorLayout.
        hideErrorView();
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        if (evaluationOfficerAdapter != null) {
            evaluationOfficerAdapter.setNewData(data);
        }
    }

    @Override
    public void showErrorLayout(boolean isNetWorkVisible) {
        title.setVisibility(View.VISIBLE);
        // The list is removed from layout while the error view shows, and the white title style is
        // restored.
        pullToRefreshRecyclerView.setVisibility(View.GONE);
        initLightTitle(true);
        showErrorView(isNetWorkVisible);
    }

    @Override
    public void showShareBtn(boolean show) {
        if (title != null && title.rightImageView != null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the title layout does not
            // shift.
            title.rightImageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void sendMtaPv(String bPinfo) {
        JDMtaUtils.sendPagePv(this, this, bPinfo, "Evaluate_OfficerMaintain", "");
    }

    @Override
    public void sendTaskBtnClickMta(String bPinfo) {
        // Click event for the task button, with the given value attached.
        JDMtaUtils.onClickWithPageId(this, "OfficerMaintain_Evaluate", "EvaluationOfficerActivity", bPinfo, "Evaluate_OfficerMaintain");
    }

}
