/*
 * Hosts the comment center screen: a pull-to-refresh list whose header carries tabs, a banner and
 * a notice, plus the floating copy of those tabs. The presenter loads data and calls back through
 * the view and data-listener methods. Those calls fill the product adapter or, for tab 3, the
 * service adapter, update the tab texts and the empty view, and drive the list's refresh and
 * load-more footer. mCurrentPageIndex is the shared tab state: it is restored from preferences in
 * onCreate, changed only when a different tab is chosen, and read by the empty view and onRestart.
 * An evaluate button tap goes through a user check in the presenter before CommentFloorActivity is
 * opened.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.EvaluateDataListener;
import com.jd.lib.evaluatecenter.base.EvaluateTracker;
import com.jd.lib.evaluatecenter.base.ListViewListener;
import com.jd.lib.evaluatecenter.base.SharedPrefHelper;
import com.jd.lib.evaluatecenter.base.TabClickListener;
import com.jd.lib.evaluatecenter.common.BindPhoneHelper;
import com.jd.lib.evaluatecenter.common.EvaluateCenterUtil;
import com.jd.lib.evaluatecenter.core.adapter.callback.AdapterCallback;
import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.jd.lib.evaluatecenter.engine.entity.ServiceEvaluate;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.presenter.navigator.EvaluateCenterNavigator;
import com.jd.lib.evaluatecenter.presenter.impl.EvaluateCenterPresenter;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateCenterView;
import com.jd.lib.evaluatecenter.presenter.adapter.ProductCommentAdapter;
import com.jd.lib.evaluatecenter.presenter.adapter.ServiceEvaluateAdapter;
import com.jd.lib.evaluatecenter.view.CenterHeaderController;
import com.jd.lib.evaluatecenter.view.CenterStickyController;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 评论中心入口
 */
public class EvaluateCenterActivity extends MvpBaseActivity<EvaluateCenterPresenter, EvaluateCenterNavigator>
        implements TabClickListener, ListViewListener, EvaluateDataListener, AdapterCallback, EvaluateCenterView {

    //当前点了哪个tab
    int mCurrentPageIndex = 0;

    //页面content,主要为listview
    PullToRefreshLoadMoreListView mPtrListView;

    //商品评论
    private ProductCommentAdapter mAdapter;
    //服务评论
    private ServiceEvaluateAdapter mServiceAdapter;

    /**
     * The empty-view fields are filled lazily by getEmptyView.
     */
    private RelativeLayout mEmptyView;
    private TextView mEmptyTV1;
    private TextView mEmptyTV2;
    private TextView mEmptyTV3;
    private ImageView mEmptyImage;
    private RelativeLayout mLayer;

    CenterHeaderController centerHeader;

    //sticky
    CenterStickyController centerSticky;

    JdThemeTitle tempTitle;
    private IThemeChangeListener titleChangeListener;


    private String emptyViewText;
    String commentRuleUrl;

    /**
     * onShowLayer shows the layer only while this is false and then sets it, so the layer appears
     * at most once per activity instance.
     */
    private boolean evaluateCenterLayerHasLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态栏
        statusBarTransparentEnable = true;

        super.onCreate(savedInstanceState);

        setUseBasePV(false);

        //评论中心的pv
        EvaluateTracker.sendPagePv(this, "Evaluate_CommentCenter");

        evaluateCenterLayerHasLoad = EvaluateCenterUtil.isLayerLoaded();

        //从本地存储取上次选中的tab
        mCurrentPageIndex = new SharedPrefHelper(this).getInt("evaluate_center_tab_position");
        // The presenter gets the restored tab before attachUI and the first loadData, so its first
        // request targets the same tab the two bars show.
        getPresenter().setCurrentTab(mCurrentPageIndex);

        initTitleView();

        // Both controllers are created before initListView, which adds centerHeader's view as a
        // list header, and before selectTab is called on them.
        centerHeader = CenterHeaderController.newInstance(this);
        centerSticky = CenterStickyController.newInstance(this);

        initListView();

        centerHeader.selectTab(mCurrentPageIndex);
        centerSticky.selectTab(mCurrentPageIndex);


        //MVP架构
        getPresenter().attachUI(this);
        // The first load passes false for both flags, unlike onNewAdapter, which passes true as
        // the third.
        getPresenter().loadData(mCurrentPageIndex, false, false);
    }

    private void initTitleView() {
        tempTitle = (JdThemeTitle) findViewById(R.id.lib_ec_evaluate_center_title);
        tempTitle.setTitleText(getString(R.string.lib_ec_center_title));
        tempTitle.setLeftIv1ClickListener(new TitleLeftClickListener(this));
        tempTitle.setRightTv1ClickListener(new TitleRightClickListener(this));//评论规则

        titleChangeListener = new ThemeChangeListener(this);
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleChangeListener);

        mLayer = (RelativeLayout)findViewById(R.id.lib_ec_center_layer);
        // Made clickable so that taps on the layer go to LayerClickListener.
        mLayer.setClickable(true);
        mLayer.setOnClickListener(new LayerClickListener(this));
    }

    private void initListView() {
        mPtrListView = (PullToRefreshLoadMoreListView)findViewById(R.id.evaluate_center_listview);
        ((ListView)mPtrListView.getRefreshableView()).setFooterDividersEnabled(false);
        // The footer starts in the reach-end state until setListViewFooterStatus reports a next
        // page.
        mPtrListView.setReachEndInvisible();

        ((ListView)mPtrListView.getRefreshableView()).addHeaderView(centerHeader.getHeaderView());
        // Starts with a product adapter given null data; onEvaluateData or onNewAdapter later fill
        // or replace it.
        mAdapter = new ProductCommentAdapter(this, R.layout.lib_ec_item_center_product, null);
        mPtrListView.setAdapter(mAdapter);

        mPtrListView.setOnRefreshListener(new RefreshListener(this));
        mPtrListView.setOnLoadMoreListener(new LoadMoreListener(this));
        mPtrListView.setOnScrollListener(new ScrollListener(this));//listview滑动的监听
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 103 reloads tab 3 whatever the result code, while 102 reloads it only on
        // RESULT_OK. The request code 0 used by onUserAuthentication triggers neither.
        if (requestCode == 103) {
            getPresenter().loadData(3, false, false);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            getPresenter().loadData(3, false, false);
        }
    }

    @Override
    public View getEmptyView() {
        try{
            // The empty view is inflated once and reused; only its image and texts are reset on
            // each call.
            if(mEmptyView == null) {
                mEmptyView = (RelativeLayout)View.inflate(this, R.layout.lib_ec_activity_center_nodata, null);
                ((LinearLayout)mEmptyView.findViewById(R.id.evaluate_center_net_error)).setBackgroundColor(Color.TRANSPARENT);

                mEmptyImage = (ImageView)mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_image);
                mEmptyTV1 = (TextView)mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
                mEmptyTV2 = (TextView)mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
                mEmptyTV3 = (TextView)mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv3);

                Button retryBt = (Button)mEmptyView.findViewById(com.weltetia.common.R.id.jd_tip_button);
                // The retry button is hidden but keeps its space; in the failure case the third
                // line points the user to pull-to-refresh instead.
                retryBt.setVisibility(View.INVISIBLE);
            }

            // Chooses between the per-tab no-data texts and the network-failure texts, based on
            // the presenter's request state.
            if (!getPresenter().isRequestFailed()) {
                mEmptyImage.setImageResource(com.weltetia.common.R.drawable.y_04);
                mEmptyTV1.setTextColor(Color.parseColor("#bfbfbf"));
                mEmptyTV1.getPaint().setFakeBoldText(true);
                mEmptyTV2.setTextColor(Color.parseColor("#bfbfbf"));
                mEmptyTV3.setText("");
                // Tab 0 and any index outside 0 to 3 share the same texts. A non-empty
                // emptyViewText from onEmptyView replaces the default second line.
                if (mCurrentPageIndex == 0) {
                    mEmptyTV1.setText(getString(R.string.lib_ec_center_hardWork));
                    if (TextUtils.isEmpty(emptyViewText)) {
                        mEmptyTV2.setText(getString(R.string.lib_ec_center_empty_eval));
                    } else {
                        mEmptyTV2.setText(emptyViewText);
                    }
                } else if (mCurrentPageIndex == 1) {
                    mEmptyTV1.setText(getString(R.string.lib_ec_center_hardWork));
                    mEmptyTV2.setText(getString(R.string.lib_ec_center_empty_pic));
                } else if (mCurrentPageIndex == 2) {
                    mEmptyTV1.setText(getString(R.string.lib_ec_center_no_show));
                    mEmptyTV2.setText(getString(R.string.lib_ec_center_empty_done));
                } else if (mCurrentPageIndex == 3) {
                    mEmptyTV1.setText(getString(R.string.lib_ec_center_hardWork));
                    mEmptyTV2.setText(getString(R.string.lib_ec_center_empty_service));
                } else {
                    mEmptyTV1.setText(getString(R.string.lib_ec_center_hardWork));
                    if (TextUtils.isEmpty(emptyViewText)) {
                        mEmptyTV2.setText(getString(R.string.lib_ec_center_empty_eval));
                    } else {
                        mEmptyTV2.setText(emptyViewText);
                    }
                }
            } else {
                mEmptyImage.setImageResource(com.weltetia.common.R.drawable.y_03);
                mEmptyTV1.setText(getString(R.string.lib_ec_network_request_failed));
                mEmptyTV2.setText(getString(R.string.lib_ec_please_check_your_network));
                mEmptyTV3.setText(getString(R.string.lib_ec_center_pull_to_refresh));
            }
        }catch (Exception e){
            if (Log.D){
                e.printStackTrace();
            }
            // Clearing the cached view makes the next call inflate it again. A blank View is
            // returned so the caller still gets a non-null view.
            mEmptyView = null;
            return new View(this);
        }

        return mEmptyView;
    }

    protected int createLayout() {
        return R.layout.lib_ec_activity_center;
    }

    // -- MVP架构的派生 ------------------------------------------------------------------------------------------------------------------
    public boolean isRetain() {
        return false;
    }


    @Override
    protected EvaluateCenterPresenter createPresenter() {
        return new EvaluateCenterPresenter(this);
    }

    @Override
    protected EvaluateCenterNavigator createNavigator() {
        return new EvaluateCenterNavigator();
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    // -- 其他接口的实现 ---------------------------------------------------------------------------------------------------
    @Override
    public void onTabClick(int idx) {
        //Tab切换
        if (this.mCurrentPageIndex != idx) {
            // Choosing the tab that is already current is ignored, so nothing reloads. Otherwise
            // both tab bars are restyled and the presenter switches tab.
            this.mCurrentPageIndex = idx;
            centerHeader.selectTab(mCurrentPageIndex);
            centerSticky.selectTab(mCurrentPageIndex);
            getPresenter().switchTab(mCurrentPageIndex);
        }
    }

    @Override
    public void onRefreshBackgroundColor(boolean refresh) {

    }

    @Override
    public int fromPage() {
        return 0;
    }

    @Override
    public int getEvaluateType() {
        // The evaluate type reported here is the current tab index.
        return mCurrentPageIndex;
    }

    @Override
    public void onTitleRight(String url) {
        commentRuleUrl = url;
    }

    @Override
    public void onNoticeView(NoticeInfo msg) {
        centerHeader.setNotice(msg);
    }

    /**
     * 取得banner
     */
    @Override
    public void onBanner(ArrayList<BannerPic> picList) {
        centerHeader.setBanner(picList);
    }

    /**
     * 取得空页面的文字
     */
    @Override
    public void onEmptyView(String emptyViewText, String emptyButtonText, String status) {
        // Only emptyViewText is kept; emptyButtonText and status are not used. When it is
        // non-empty it is shown for tab 0 and for unknown indices.
        this.emptyViewText = emptyViewText;
    }

    /**
     * Tab四个标题
     */
    @Override
    public void onTabText(String evalText, String picText, String doneText, String serviceText) {
        centerHeader.setTabTexts(evalText, picText, doneText, serviceText);
        // The header and the sticky bar get the same four texts, so the two tab bars stay
        // identical.
        centerSticky.setTabTexts(evalText, picText, doneText, serviceText);
    }

    /**
     * 选中某个tab
     */
    @Override
    public void onTabSelection(int idx) {
        //Tab切换
        if (this.mCurrentPageIndex != idx) {
            // Same guard and updates as onTabClick.
            this.mCurrentPageIndex = idx;
            centerHeader.selectTab(mCurrentPageIndex);
            centerSticky.selectTab(mCurrentPageIndex);
            getPresenter().switchTab(mCurrentPageIndex);
        }
    }

    @Override
    public void onEvaluateData(ArrayList<CommentWare> newList, boolean isRefresh) {
        if (mPtrListView != null) {
            // Creates a product adapter if none exists; the isRefresh flag goes to setData
            // unchanged.
            if (mAdapter == null) {
                mAdapter = new ProductCommentAdapter(this, R.layout.lib_ec_item_center_product, null);
                mPtrListView.setAdapter(mAdapter);
            }
            mAdapter.setData(newList, isRefresh);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNewAdapter(ArrayList<CommentWare> list, ArrayList<ServiceEvaluate> arrayList, int idx) {
        if (mPtrListView != null) {
            // Index 3 gets a new service adapter and any other index a new product adapter. The
            // adapter of the other kind is kept as it is, and the load that follows passes true as
            // its third flag.
            if (3==idx) {
                mServiceAdapter = new ServiceEvaluateAdapter(this, R.layout.lib_ec_item_center_service, arrayList);
                mPtrListView.setAdapter(mServiceAdapter);
            } else {
                mAdapter = new ProductCommentAdapter(this, R.layout.lib_ec_item_center_product, list);
                mPtrListView.setAdapter(mAdapter);
            }
            getPresenter().loadData(idx, false, true);
        }
    }

    @Override
    public void onServiceData(ArrayList<ServiceEvaluate> newList, boolean isRefresh) {
        if (mPtrListView != null) {
            // Creates a service adapter with null data if none exists, then passes isRefresh to
            // setData unchanged.
            if (mServiceAdapter == null) {
                mServiceAdapter = new ServiceEvaluateAdapter(this, R.layout.lib_ec_item_center_service, null);
                mPtrListView.setAdapter(mServiceAdapter);
            }
            mServiceAdapter.setData(newList, isRefresh);
            mServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshListOnAnonymousUpdate(String orderId, String uuid) {
    }

    @Override
    public void setListViewFooterStatus(boolean loadNextPage) {
        if (mPtrListView != null){
            // true resets the footer through setLoadingMoreSucceed so another page can load; false
            // switches it to the reach-end state.
            if (loadNextPage) {
                mPtrListView.setLoadingMoreSucceed();
            } else {
                mPtrListView.setReachEndInvisible();
            }
        }
    }

    @Override
    public void setListViewRefreshStatus() {
        if (mPtrListView != null) {
            // After the refresh ends, the list jumps to position 0, which is the header view added
            // in initListView.
            mPtrListView.onRefreshComplete();
            ((ListView) mPtrListView.getRefreshableView()).setSelection(0);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (mPtrListView != null) {
            mPtrListView.onRefreshComplete();
        }
    }

    @Override
    public void setLoadingMoreSucceed() {
        if (mPtrListView != null) {
            mPtrListView.setLoadingMoreSucceed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen, the product list is redrawn only for tabs 0 and 1, and the
        // header refreshes in every case.
        if (((mCurrentPageIndex == 0) || (mCurrentPageIndex == 1)) && (mAdapter != null)) {
            mAdapter.notifyDataSetChanged();
        }
        centerHeader.refresh();
    }

    @Override
    public void onShowLayer() {
        // Shows the layer at most once per instance, and not at all if the flag read in onCreate
        // was already set.
        if (mLayer != null && !evaluateCenterLayerHasLoad) {
            evaluateCenterLayerHasLoad = true;
            mLayer.setVisibility(View.VISIBLE);
        }
    }

    final void hideLayer() {
        // Hides the layer only when it is currently visible.
        if (mLayer != null && mLayer.getVisibility() == View.VISIBLE) {
            mLayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes attachUI and the theme-listener registration from setup before super.onDestroy.
        getPresenter().detachUI(this);
        ThemeTitleHelper.removeThemeTitleChangeListener(titleChangeListener);
        super.onDestroy();
    }

    /**
     * The evaluate button does not open the comment page directly; the presenter checks the user
     * first and answers through onUserAuthentication.
     */
    @Override
    public void onEvalBtnClick(Bundle extras) {
        //评论or追评按钮的点击
        getPresenter().checkUserAuthentication(extras);
    }

    /**
     * Presenter请求了用户风控信息, 返了, 回调
     */
    @Override
    public void onUserAuthentication(Bundle bundleForCommentFloorActivity, UserAuthentication result) {
        // A null result is handled like a normal user and falls through to opening the comment
        // page.
        if (result != null) {
            // Result code "1" stops with a toast, showing the server's text or a default string if
            // that text is empty.
            if ("1".equals(result.resultCode)) {
                //风险用户, 不让评论
                ToastUtils.showToastInCenter(TextUtils.isEmpty(result.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : result.riskUserText);
                return;
            } else if ("2".equals(result.resultCode)
                    && !TextUtils.isEmpty(result.bindPhoneUrl)) {
                //没绑过手机, 去绑吧.
                EvaluateTracker.sendExposureEvent(this, "Evaluate_CommentCenter", "CommentsShare_CenterNoTelExpo");
                // Code "2" opens the bind-phone dialog only when a bind URL is present. Code "2"
                // with an empty URL, and any other code, falls through to the normal path.
                String bindPhoneText = TextUtils.isEmpty(result.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : result.bindPhoneText;
                BindPhoneHelper.getInstance().showBindPhoneDialog(this, bindPhoneText, new BindPhoneCallback(this, result));
                return;
            }
        }

        //用户正常的(可以评论)
        if (null != bundleForCommentFloorActivity) {
            // Without a bundle, nothing is opened.
            Intent intent = new Intent(this, CommentFloorActivity.class);
            intent.putExtras(bundleForCommentFloorActivity);
            // Started with request code 0, which onActivityResult does not act on.
            startActivityForResultNoException(intent, 0);
        }
    }

}
