/*
 * Lists the products of one order for review, with OrderProductPresenter loading data and this
 * activity acting as both its OplListView and the adapter's callback. onCreate builds the themed
 * title and the pull-to-refresh list. onStart attaches the presenter, loads the order and reads
 * its id, and onStop detaches it, so the order reloads on every return to the screen. Loaded
 * entities are kept in currentList so that finish can report whether every product's voucher
 * status counts as done. Adapter taps open a web page, the product detail, an authentication check
 * before editing, or the evaluation center.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.jd.lib.evaluatecenter.presenter.adapter.OrderProductListAdapter;
import com.jd.lib.evaluatecenter.presenter.detail.OrderProductPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateShareNavigator;
import com.jd.lib.evaluatecenter.presenter.view.OplListView;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;

import java.util.List;

public class OrderProductListActivity extends MvpBaseActivity<OrderProductPresenter, EvaluateShareNavigator>
        implements AuthenticationPresenter.BindPhoneDialogListener, OrderProductListAdapter.OrderProductListCallback,
        OplListView {

    private List<BaseOplEntity> currentList;
    private String orderId;

    @Override
    protected EvaluateShareNavigator createNavigator() {
        return new EvaluateShareNavigator();
    }

    protected int createLayout() {
        statusBarTransparentEnable = true;
        return R.layout.lib_ec_activity_opl;
    }

    @Override
    protected OrderProductPresenter createPresenter() {
        return new OrderProductPresenter(this);
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    private OrderProductListAdapter adapter;
    private PullToRefreshRecyclerView ptrRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base page view is turned off and replaced by an explicit one under the CommentUnite
        // page id.
        setUseBasePV(false);
        MtaTracker.sendPagePv(this, "Evaluate_CommentUnite");
        tempTitle = findViewById(R.id.lib_ec_opl_title);
        tempTitle.setTitleText(R.string.lib_ec_opl_title);
        tempTitle.setLeftIv1ClickListener(new OrderBackClickListener(this));
        tempTitle.setRightTv1ClickListener(new OrderRuleClickListener(this));
        titleThemeChangeListener = new OrderThemeChangeListener(this);
        //设置title的动态属性
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleThemeChangeListener);
        // The rule button stays hidden until onShowCommentRuleBtn supplies a URL.
        tempTitle.setRightTv1Visibility(View.INVISIBLE);
        ptrRecyclerView = findViewById(R.id.lic_ec_opl_rv);
        ptrRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderProductListAdapter(this);
        // Only pull-from-start refresh is offered; the adapter never asks for another page.
        adapter.setEnableLoadMore(false);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
        adapter.bindToRecyclerView(ptrRecyclerView.getRefreshableView());
        ptrRecyclerView.setOnRefreshListener(new OrderRefreshListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().attachUI(this);
        // orderId is read only after loadOrder, so finish returns whatever id the presenter holds
        // at that point.
        getPresenter().loadOrder();
        orderId = getPresenter().getOrderId();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with attachUI in onStart, so callbacks stop while the screen is not visible.
        getPresenter().detachUI(this);
    }

    @Override
    public void onRefreshComplete() {
        if (ptrRecyclerView != null) {
            ptrRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadRemotePage(@NonNull List<BaseOplEntity> entities) {
        //不允许加载下一页
        if (ptrRecyclerView != null) {
            // The entities are ignored here. Pulling is disabled, the center opens with no tab
            // extra, and finish still checks currentList from an earlier onLoadData, so a result
            // can still be set.
            ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        adapterJumpCenter(0);
        finish();
    }

    @Override
    public void onLoadData(@NonNull List<BaseOplEntity> entities) {
        if (ptrRecyclerView != null) {
            // Turns refresh back on, since onLoadRemotePage may have set DISABLED.
            ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (adapter != null) {
            adapter.setNewData(entities);
            //缓存一份 用于finish时判断是否存在未评价的
            currentList = entities;
        }
    }

    private IThemeChangeListener titleThemeChangeListener;
    JdThemeTitle tempTitle;
    String commentRuleUrl;

    @Override
    public void onShowCommentRuleBtn(String commentRuleUrl) {
        if (tempTitle != null) {
            // The URL is stored only when the title exists, and the button becomes visible at the
            // same moment.
            this.commentRuleUrl = commentRuleUrl;
            tempTitle.setRightTv1Visibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        ThemeTitleHelper.removeThemeTitleChangeListener(titleThemeChangeListener);
        super.onDestroy();
    }


    @Override
    public void adapterRetryInitData() {
        getPresenter().loadOrder();
    }

    @Override
    public void adapterJumpProductInfo(String productUrl, String commentUrl, String evaluatedState) {
        // State "1" with a comment URL opens that web page; "1" with an empty URL, or any other
        // state, opens the product detail.
        if (TextUtils.equals(evaluatedState, "1") && !TextUtils.isEmpty(commentUrl)) {
            JumpUtils.startWebPage((Context) this, commentUrl);
        } else {
            JumpUtils.openProductDetail(this, productUrl);
        }
    }

    boolean userAuthentication;

    @Override
    public void adapterJumpEdit(OplProduct product) {
        // Taps on a product lacking an orderId or wareId do nothing.
        if (product != null && !TextUtils.isEmpty(product.orderId) && !TextUtils.isEmpty(product.wareId)) {
            // A new checker is built for each tap, and the callback carries the tapped product.
            AuthenticationPresenter authenticationPresenter = new AuthenticationPresenter(this, new OrderCommentAuthCallback(this, product));
            authenticationPresenter.checkAuthentication(userAuthentication);
        }
    }


    @Override
    public void adapterJumpCenter(int type) {
        Intent intent = new Intent();
        intent.setClass(this, EvaluateCenterMainActivity.class);
        // Type 0 opens the center on its default tab; any other type, such as 1, adds tab position
        // 2.
        if (type != 0) {
            intent.putExtra("evaluate_center_tab_position", 2);
        }
        startActivityNoException(intent);
    }

    @Override
    public void showBindPhotoDialog() {
        // Tracks the dialog's exposure only; its two buttons are tracked separately below.
        MtaTracker.sendExposureData(this, "Evaluate_CommentUnite", "CommentsShare_UniteNoTelExpo");
    }

    @Override
    public void onBindPhotoDialogRightClick() {
        MtaTracker.sendClick(this, "Evaluate_CommentUnite", "CommentsShare_UniteToVerification");
    }

    @Override
    public void onBindPhotoDialogLeftClick() {
        MtaTracker.sendClick(this, "Evaluate_CommentUnite", "CommentsShare_UniteCancel");
    }

    /**
     * The completion result is set only if the last loaded list is non-empty and every OplProduct
     * in it has status TYPE_THREE or TYPE_TWO. Other entity types are ignored. For example, a list
     * whose products map to TYPE_THREE and TYPE_TWO returns RESULT_OK with orderId. One product
     * with any other code, or a null or empty list, sets no result.
     */
    @Override
    public void finish() {
        //返回时,判断是否是全部完成
        boolean isAllHasComment = true;
        if (currentList != null && !currentList.isEmpty()) {
            for (BaseOplEntity item : currentList) {
                if (item instanceof OplProduct) {
                    // The loop never breaks, and a single product outside the two done states
                    // leaves the flag false.
                    int status = SortMode.fromCode(((OplProduct) item).voucherStatus);
                    //凭证状态不是这两种时，视为未全部完成
                    if (status != SortMode.TYPE_THREE && status != SortMode.TYPE_TWO) {
                        isAllHasComment = false;
                    }
                }
            }
        } else {
            // A null or empty list counts as not complete, so no result is set.
            isAllHasComment = false;
        }
        if (isAllHasComment) {
            Intent intent = new Intent();
            intent.putExtra("result_ok_comment_complement", true);
            intent.putExtra("orderId", orderId);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
