/*
 * Hosts the evaluation center screen: a pull-to-refresh list whose header (CenterMainHeader) and
 * sticky tab bar (EvaluateTabBar) show the same selected tab, backed by a CommentListPresenter
 * that loads pages and calls back into the EvaluateListView methods here. The tab index in
 * mCurrentPageIndex is the shared state that picks the adapter: index 2 uses WareCommentAdapter,
 * any other index uses ProductCommentAdapter. Setup in onCreate must build the title, header and
 * tab bar before the list, then attach the presenter before the first page request. Taps on list
 * buttons go to the presenter, and its replies open the comment floor screen or show toasts and
 * dialogs.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.core.adapter.listener.EvaluateButtonListener;
import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.jd.lib.evaluatecenter.engine.entity.ServiceEvaluate;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.helper.EvalButtonListener;
import com.jd.lib.evaluatecenter.helper.IntentParams;
import com.jd.lib.evaluatecenter.helper.KeplerManager;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.PageSourceProvider;
import com.jd.lib.evaluatecenter.helper.TabClickListener;
import com.jd.lib.evaluatecenter.presenter.adapter.ProductCommentAdapter;
import com.jd.lib.evaluatecenter.presenter.adapter.WareCommentAdapter;
import com.jd.lib.evaluatecenter.presenter.detail.CommentListPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateDetailNavigator;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateListView;
import com.jd.lib.evaluatecenter.view.CenterMainHeader;
import com.jd.lib.evaluatecenter.view.EvaluateTabBar;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides being the presenter's view, the activity is also the listener for tab clicks, evaluate
 * buttons and anonymous-flag toggles, so adapters and header widgets created with this call back
 * into it.
 */
public class EvaluateCenterMainActivity extends MvpBaseActivity<CommentListPresenter, EvaluateDetailNavigator> implements TabClickListener, EvalButtonListener,
    PageSourceProvider, EvaluateButtonListener, WareCommentAdapter.AnonymousFlagListener, EvaluateListView {
    /**
     * Empty-state view and its children, inflated once in getEmptyView and reused across calls.
     */
    private RelativeLayout mEmptyView;
    private RelativeLayout mLayer;
    private ImageView mEmptyImage;
    private TextView mEmptyTV1;
    private TextView mEmptyTV2;
    private TextView mEmptyTV3;
    EvaluateTabBar centerSticky;
    private Button mEmptyBtn;
    PullToRefreshLoadMoreListView mPtrListView;
    CenterMainHeader centerHeader;
    private ProductCommentAdapter mAdapter;
    private WareCommentAdapter commentListAdapter;
    /**
     * Selected tab index; read by getEmptyView, onEvaluateData, onRestart and
     * refreshListOnAnonymousUpdate to decide which adapter and texts apply.
     */
    int mCurrentPageIndex = 0;
    /**
     * Rule page address handed over by the presenter through onTitleRight.
     */
    String commentRuleUrl;
    private IThemeChangeListener titleChangeListener;
    JdThemeTitle tempTitle;
    /**
     * Empty-state texts and status from the presenter; once emptyViewText is non-empty,
     * onEmptyView stops overwriting all three.
     */
    private String emptyViewText;
    private String emptyButtonText;
    private String serviceOrAfterStatus;
    /**
     * SharedPreferences key holding the highest coupon count for which an officer dialog was
     * already shown.
     */
    private static final String officerKey = "officerKey";
    private boolean isDoneTabFirstClick = false;
    /**
     * Ensures the page view in setOfficerStatus is sent only once per activity instance.
     */
    private boolean isFirstPv = true;
    /**
     * Timestamp string identifying this screen instance, passed to the presenter in
     * createPresenter.
     */
    private String currentCenterId;

    protected int createLayout() {
        return R.layout.lib_ec_activity_center_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both assignments happen before the base onCreate runs, so any base setup reading the
        // transparency flag or building the presenter already sees them.
        statusBarTransparentEnable = true;
        currentCenterId = Long.toString(System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        // Starting tab comes from the launching intent and is pushed to the presenter before any
        // request is made.
        mCurrentPageIndex = new IntentParams(this).getIntParam("evaluate_center_tab_position");
        getPresenter().setSelectedTab(mCurrentPageIndex);

        initTitleView();
        // Header and tab bar must exist before initListView, because the list adds the header's
        // view as its first row.
        centerHeader = CenterMainHeader.create(this);
        centerSticky = EvaluateTabBar.create(this);
        initListView();
        centerHeader.selectTab(mCurrentPageIndex);
        centerSticky.selectTab(mCurrentPageIndex);
        // The UI is attached before requestPage so the presenter's callbacks have a view to reach.
        getPresenter().attachUI(this);
        getPresenter().requestPage(mCurrentPageIndex, false, false);
    }

    private void initTitleView() {
        tempTitle = (JdThemeTitle) findViewById(R.id.lib_ec_evaluate_center_title);
        //设置标题文字
        tempTitle.setTitleText(getString(R.string.lib_ec_center_title));
        tempTitle.setLeftIv1ClickListener(new EvaluateCenterBackListener(this));
        tempTitle.setRightTv1ClickListener(new EvaluateCenterRuleListener(this));
        // 设置主题改变监听
        titleChangeListener = new EvaluateCenterThemeListener(this);
        // Registered under the "COMMENT" key and removed again in onDestroy with the same listener
        // instance.
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleChangeListener);
        mLayer = (RelativeLayout) findViewById(R.id.lib_ec_center_layer);
        // The layer is made clickable so taps on it hide it instead of reaching the views
        // underneath.
        mLayer.setClickable(true);
        mLayer.setOnClickListener(new EvaluateCenterHideLayerListener(this));
    }

    private void initListView() {
        mPtrListView = (PullToRefreshLoadMoreListView) findViewById(R.id.evaluate_center_listview);
        ListView mListView = mPtrListView.getRefreshableView();
        mListView.setFooterDividersEnabled(false);
        // Footer starts in the reach-end state; setListViewFooterStatus switches it once the
        // presenter reports whether more pages exist.
        mPtrListView.setReachEndInvisible();
        mListView.addHeaderView(centerHeader.getHeaderView());
        // Starts with a product adapter holding null data, so tabs other than 2 have an adapter
        // before the first response.
        mAdapter = new ProductCommentAdapter(this, R.layout.lib_ec_item_center_main_product, null);
        mPtrListView.setAdapter(mAdapter);
        mPtrListView.setOnRefreshListener(new EvaluateCenterRefreshListener(this));
        mPtrListView.setOnLoadMoreListener(new EvaluateCenterLoadMoreListener(this));
        mPtrListView.setOnScrollListener(new CenterScrollListener(this));
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 102 triggers a reload, of tab index 3 with
        // both flags false; other codes, including 0 used by onUserAuthentication, do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    getPresenter().requestPage(3, false, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View getEmptyView() {
        // Rebuilds the texts on every call from the current tab and load state, so the same cached
        // view can show either the empty or the network-error look.
        try {
            if (mEmptyView == null) {
                mEmptyView = (RelativeLayout) View.inflate(this, R.layout.lib_ec_activity_center_nodata, null);
                LinearLayout mLayout = (LinearLayout) mEmptyView.findViewById(R.id.evaluate_center_net_error);
                mLayout.setBackgroundColor(0);//设置空页面背景颜色为透明
                mEmptyImage = (ImageView) mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_image);
                mEmptyTV1 = (TextView) mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
                mEmptyTV2 = (TextView) mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
                mEmptyTV3 = (TextView) mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
                mEmptyBtn = (Button) mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_button);
            }

            // A failed load shows the network error with a pull-to-refresh hint; otherwise the
            // empty-data look is used.
            if (!getPresenter().isLoadFailed()) {
                mEmptyImage.setImageResource(R.drawable.lib_ec_center_empty_icon);

                mEmptyTV1.setTextColor(Color.parseColor("#848484"));
                mEmptyTV1.setTextSize(16);
                mEmptyTV1.getPaint().setFakeBoldText(true);

                mEmptyTV2.setVisibility(View.GONE);
                mEmptyTV3.setVisibility(View.GONE);
                // Tab 2 always uses the fixed comment-empty text and no button, ignoring the
                // server texts stored by onEmptyView.
                if (mCurrentPageIndex == 2) {
                    mEmptyTV1.setText(getString(R.string.lib_ec_center_empty_comment));
                    mEmptyBtn.setVisibility(View.INVISIBLE);
                } else {
                    // The button appears only when the presenter supplied a label; without one it
                    // is hidden but keeps its space.
                    if (!TextUtils.isEmpty(this.emptyButtonText)) {
                        mEmptyBtn.setText(this.emptyButtonText);
                        mEmptyBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_u_02);
                        mEmptyBtn.setTextSize(13);
                        mEmptyBtn.setTextColor(Color.parseColor("#ffffff"));
                        mEmptyBtn.setVisibility(View.VISIBLE);
                        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status "0" opens the after-sale list and "1" the order list; any
                                // other or empty status makes the tap do nothing.
                                if (!TextUtils.isEmpty(serviceOrAfterStatus)) {
                                    if (TextUtils.equals(serviceOrAfterStatus, "0")) {
                                        KeplerManager.jumpToMyAfterSaleList(EvaluateCenterMainActivity.this);
                                    } else if (TextUtils.equals(serviceOrAfterStatus, "1")) {
                                        KeplerManager.jumpToMyOrderList(EvaluateCenterMainActivity.this);
                                    }
                                }

                            }
                        });

                    } else {
                        mEmptyBtn.setVisibility(View.INVISIBLE);
                    }
                    if (TextUtils.isEmpty(this.emptyViewText)) {
                        mEmptyTV1.setText(R.string.lib_ec_center_empty_eval);
                    } else {
                        mEmptyTV1.setText(this.emptyViewText);
                    }

                }
            } else {
                mEmptyImage.setImageResource(com.weltetia.common.R.drawable.y_03);
                mEmptyTV1.setText(getString(R.string.lib_ec_network_request_failed));
                mEmptyTV2.setText(getString(R.string.lib_ec_please_check_your_network));
                mEmptyTV3.setText(getString(R.string.lib_ec_center_pull_to_refresh));
                mEmptyTV2.setVisibility(View.VISIBLE);
                mEmptyTV3.setVisibility(View.VISIBLE);
                mEmptyBtn.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
            // Dropping the cached view makes the next call inflate it again, and a blank View is
            // returned so the caller still gets a non-null view.
            mEmptyView = null;
            return new View(this);
        }
        return mEmptyView;
    }

    @Override
    public int fromPage() {
        return 2;
    }

    @Override
    public void onTabClick(int pageIndex) {
        // Reselecting the current tab is ignored; otherwise both tab widgets are updated so they
        // stay in sync, and the presenter swaps the adapter.
        if (mCurrentPageIndex != pageIndex) {
            mCurrentPageIndex = pageIndex;
            centerHeader.selectTab(mCurrentPageIndex);
            centerSticky.selectTab(mCurrentPageIndex);
            getPresenter().refreshTabAdapter(mCurrentPageIndex);

        }
    }

    final void hideLayer() {
        // Only hides the layer when it is currently shown; onShowLayer does not make it visible.
        if (mLayer != null && mLayer.getVisibility() == View.VISIBLE) {
            mLayer.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base teardown so late callbacks no longer reach
        // this activity.
        getPresenter().detachUI(this);
        //移除主题监听
        ThemeTitleHelper.removeThemeTitleChangeListener(titleChangeListener);
        super.onDestroy();
    }

    @Override
    public int getEvaluateType() {
        // The evaluate type reported to adapters is simply the selected tab index.
        return mCurrentPageIndex;
    }

    @Override
    public void onRefreshComplete() {
        // Guarded because presenter callbacks may arrive before initListView has set the list.
        if (mPtrListView != null)
            mPtrListView.onRefreshComplete();
    }

    @Override
    public void setLoadingMoreSucceed() {
        if (mPtrListView != null)
            mPtrListView.setLoadingMoreSucceed();
    }

    @Override
    public void onRefreshBackgroundColor(boolean isServiceList) {
    }

    @Override
    public void onTitleRight(String comMentRuleUrl) {
        this.commentRuleUrl = comMentRuleUrl;
    }

    @Override
    public void onNoticeView(NoticeInfo noticeInfo) {
        centerHeader.setNotice(noticeInfo);
    }

    @Override
    public void onBanner(ArrayList<BannerPic> banner) {
        centerHeader.setBanners(banner);
    }

    @Override
    public void onShowViewByStatus(CommentOfficialInfo info) {
        // The officer dialog needs a positive numeric enaledCount plus non-empty popText and
        // buttonUrl; a non-numeric count stays 0 and skips the dialog.
        centerHeader.showOfficial(info);
        if (!TextUtils.isEmpty(info.enaledCount)) {
            int couponCount = 0;
            try {
                couponCount = Integer.valueOf(info.enaledCount);
            } catch (Exception e) {
            }
            if (couponCount > 0 && !TextUtils.isEmpty(info.popText) && !TextUtils.isEmpty(info.buttonUrl)) {


                // A missing button label falls back to the default string and is written back into
                // info.
                if (TextUtils.isEmpty(info.buttonText)) {
                    info.buttonText = getString(R.string.lib_ec_officer_dialog_button_def_text);
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(info.popText);
                if (info.popNums != null && info.popNums.size() > 0) {
                    // Only the first occurrence of each popNums string is colored; for popText
                    // "You have 3 coupons" and popNums ["3"], index is 9 and the span covers 9 to
                    // 10.
                    for (String str : info.popNums) {
                        int index = info.popText.indexOf(str);
                        if (index != -1)
                            //高亮显示
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(EvaluateCenterMainActivity.this, R.color.lib_ec_text_high_light_color)), index, index + str.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // A dialog is shown only when the count exceeds the stored one, so each count
                // shows at most once: stored 0 and count 1 stores 1 and shows the officer dialog;
                // later count 3 stores 3 and shows the type "2" dialog; count 3 again, or a drop
                // to 2, shows nothing.
                int lastShowCouponCount = CommonUtil.getJdSharedPreferences().getInt(officerKey, 0);
                if (couponCount == 1 && couponCount > lastShowCouponCount) {
                    CommonUtil.getJdSharedPreferences().edit().putInt(officerKey, 1).commit();
                    DialogHelper.getInstance().showOfficerDialog(this, info.userImg, spannableStringBuilder,
                            info.buttonText, new OfficialInfoJumpListener(this, info));
                } else if (couponCount > lastShowCouponCount) {
                    CommonUtil.getJdSharedPreferences().edit().putInt(officerKey, couponCount).commit();
                    DialogHelper.getInstance().showOfficerTypeDialog(this, "2", spannableStringBuilder,
                            info.buttonText, new EvaluateCenterOfficialListener(this, info));
                }
            }
        }

    }

    @Override
    public void onEmptyView(String emptyView, String emptyButtonText, String status) {
        // The first call with non-empty text wins; later calls cannot replace it, while calls
        // carrying empty text leave the fields open to the next call.
        if (TextUtils.isEmpty(this.emptyViewText)) {
            this.emptyViewText = emptyView;
            this.emptyButtonText = emptyButtonText;
            this.serviceOrAfterStatus = status;
            centerHeader.showBubbleTip(status);
        }

    }

    @Override
    public void onTabText(String mainImageTabText, String serviceImageTabText) {
        // The same main-tab text feeds both the header count and the sticky bar count.
        centerHeader.setEvalCount(mainImageTabText);
        centerSticky.setWaitCount(mainImageTabText);
    }

    @Override
    public void onTabSelection(int mCurrentPageIndex) {
        // Presenter-driven counterpart of onTabClick; the parameter shadows the field, so the
        // field is reached through this.
        if (mCurrentPageIndex != this.mCurrentPageIndex) {
            this.mCurrentPageIndex = mCurrentPageIndex;
            centerHeader.selectTab(this.mCurrentPageIndex);
            centerSticky.selectTab(this.mCurrentPageIndex);
            getPresenter().refreshTabAdapter(this.mCurrentPageIndex);
        }
    }

    @Override
    public void onEvaluateData(ArrayList<CommentWare> data, boolean isLoadMore) {
        if (mPtrListView != null) {
            // Tab 2 lazily creates and attaches the done-comments adapter; isLoadMore goes to
            // setData so the adapter knows whether the data is an extra page.
            if (2 == mCurrentPageIndex) {
                if (commentListAdapter == null) {
                    commentListAdapter = new WareCommentAdapter(this, R.layout.lib_ec_item_center_main_evaluate_done, null);
                    commentListAdapter.setListener(this);
                    mPtrListView.setAdapter(commentListAdapter);
                }
                commentListAdapter.setData(data, isLoadMore);
                commentListAdapter.notifyDataSetChanged();
            } else {
                // Other tabs reuse the product adapter, recreating it only if it was never set.
                if (mAdapter == null) {
                    mAdapter = new ProductCommentAdapter(this, R.layout.lib_ec_item_center_main_product, null);
                    mPtrListView.setAdapter(mAdapter);
                }
                mAdapter.setData(data, isLoadMore);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNewAdapter(ArrayList<CommentWare> data, ArrayList<ServiceEvaluate> serviceEvaluateList, int position) {
        if (mPtrListView != null) {
            // Uses the given position rather than mCurrentPageIndex to pick the adapter, replaces
            // it with a new one seeded with data, then requests that page with the third flag
            // true.
            if (2 == position) {
                commentListAdapter = new WareCommentAdapter(this, R.layout.lib_ec_item_center_main_evaluate_done, data);
                commentListAdapter.setListener(this);
                mPtrListView.setAdapter(commentListAdapter);
            } else {
                mAdapter = new ProductCommentAdapter(this, R.layout.lib_ec_item_center_main_product, data);
                mPtrListView.setAdapter(mAdapter);
            }
            getPresenter().requestPage(position, false, true);
        }
    }

    public void onServiceData(ArrayList<ServiceEvaluate> data, boolean isLoadMore) {

    }

    @Override
    public void setListViewFooterStatus(boolean hasMore) {
        if (mPtrListView != null) {
            // With more pages the footer is reset for loading; otherwise the reach-end footer is
            // used, hidden.
            if (hasMore) {
                mPtrListView.setLoadingMoreSucceed();
            } else {
                mPtrListView.setReachEndInvisible();
            }
        }

    }

    @Override
    public void setListViewRefreshStatus() {
        if (mPtrListView != null) {
            mPtrListView.onRefreshComplete();
            // After a refresh the list jumps back to position 0, which is the header row added in
            // initListView.
            mPtrListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void onShowLayer() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tabs 0 and 1 use the product adapter, so only those redraw on returning to the screen;
        // the header's notice is stopped in every case.
        if ((mCurrentPageIndex == 0 || mCurrentPageIndex == 1) && mAdapter != null)
            mAdapter.notifyDataSetChanged();
        centerHeader.stopNotice();
    }

    @Override
    public void onEvalBtnClick(Bundle bundle) {
        getPresenter().requestEvaluateParams(bundle);
    }

    @Override
    public void onUserAuthentication(Bundle bundle, UserAuthentication userAuthentication) {
        // Result "1" shows the risk toast and stops; "2" with a bind-phone link records an
        // exposure event and shows the bind dialog instead. Any other outcome, a null result, or
        // "2" without a link falls through to opening the comment floor.
        if (userAuthentication != null) {
            if ("1".equals(userAuthentication.resultCode)) {
                ToastUtils.shortToast(TextUtils.isEmpty(userAuthentication.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : userAuthentication.riskUserText);
                return;
            } else if ("2".equals(userAuthentication.resultCode) && !TextUtils.isEmpty(userAuthentication.bindPhoneUrl)) {
                //曝光数据
                MtaTracker.sendExposureData(this, "Evaluate_CommentCenter", "CommentsShare_CenterNoTelExpo");
                // Server text wins, with a local default when it is empty.
                String message = TextUtils.isEmpty(userAuthentication.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : userAuthentication.bindPhoneText;
                //弹出绑定手机号的弹框
                DialogHelper.getInstance().showBindPhoneDialog(this, message, new EvaluateCenterAuthListener(this, userAuthentication));
                return;
            }
        }

        // Request code 0 lands in the default branch of onActivityResult, so returning from this
        // screen triggers no reload.
        if (bundle != null) {
            Intent intent = new Intent(this, CommentFloorActivity.class);
            intent.putExtras(bundle);
            startActivityForResultNoException(intent, 0);
        }
    }

    @Override
    public void refreshListOnAnonymousUpdate(String commentGuid, String msg) {
        // An empty guid means the update failed, shown with the server message or a default one.
        if (TextUtils.isEmpty(commentGuid)) {
            com.weltetia.sdk.jdtoast.ToastUtils.showToastInCenter(this, TextUtils.isEmpty(msg) ? getString(R.string.lib_ec_center_anonymous_error) : msg);
        } else {
            boolean isExit = false;
            // Only tab 2's done-comments list is searched; the first entry with a matching guid
            // and non-empty flag is toggled.
            if (mCurrentPageIndex == 2 && commentListAdapter != null) {
                List<CommentWare> datas = commentListAdapter.getData();
                if (datas != null) {
                    for (CommentWare commentWare : datas) {
                        if (commentWare.commentGuid != null && commentWare.commentGuid.equals(commentGuid)) {
                            if (!TextUtils.isEmpty(commentWare.anonymousFlag)) {
                                isExit = true;
                                // Flips "1" to "0" and "0" to "1"; any other value is kept, and
                                // then no toast is shown.
                                commentWare.anonymousFlag = commentWare.anonymousFlag.equals("1") ? "0" : (commentWare.anonymousFlag.equals("0") ? "1" : commentWare.anonymousFlag);
                                String toastText = null;
                                if ("1".equals(commentWare.anonymousFlag)) {
                                    toastText = getString(R.string.lib_ec_center_anonymous_yes);
                                } else if ("0".equals(commentWare.anonymousFlag)) {
                                    toastText = getString(R.string.lib_ec_center_anonymous_no);
                                }
                                if (!TextUtils.isEmpty(toastText)) {
                                    com.weltetia.sdk.jdtoast.ToastUtils.showToastInCenter(this, toastText);
                                }
                                break;
                            }
                        }
                    }
                    // The list redraws only when an entry was actually changed.
                    if (isExit) {
                        commentListAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Override
    public void updateAnonymousFlag(String commentGuid, String targetStatus) {
        // The toggle request goes to the presenter, whose result comes back through
        // refreshListOnAnonymousUpdate.
        getPresenter().updateAnonymousFlag2(commentGuid, targetStatus);
    }

    @Override
    public void setOfficerStatus(String isOfficer) {
        // Only the first call sends a page view; a non-numeric isOfficer parses as 0, and the
        // value is incremented, so "0" sends id "1" and "1" sends id "2".
        if (isFirstPv) {
            isFirstPv = false;
            int isOfficerStatus = 0;
            try {
                isOfficerStatus = Integer.valueOf(isOfficer);
            } catch (Exception e) {

            }
            isOfficerStatus++;
            MtaTracker.sendPagePvWithId(this, "Evaluate_NewCommentCenter", "" + isOfficerStatus);
        }

    }

    @Override
    protected CommentListPresenter createPresenter() {
        // The presenter gets this instance's timestamp id from onCreate.
        return new CommentListPresenter(this, this.currentCenterId);
    }

    @Override
    protected EvaluateDetailNavigator createNavigator() {
        return new EvaluateDetailNavigator();
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    /**
     * Returns false for every instance of this screen.
     */
    public boolean isRetain() {
        return false;
    }
}
