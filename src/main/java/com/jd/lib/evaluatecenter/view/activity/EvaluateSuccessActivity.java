/*
 * Shows the screen that follows a submitted comment: a list header whose background, icon, colors
 * and texts depend on whether the bean count from the intent is above zero, above a
 * pull-to-refresh list of comment wares. onCreate reads the intent extras, builds the title and
 * header, then wires the list with that header. onStart attaches this view to the presenter and
 * asks it to load data and refresh the shop; onStop detaches it. The presenter answers through the
 * EvaluateSuccessView callbacks, which fill the list, set the footer and show either the shop card
 * or the question card. mCurrentPageIndex is the list type passed to every reload, and pressing
 * back posts two finish events on the EventBus.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.core.adapter.listener.EvaluateButtonListener;
import com.jd.lib.evaluatecenter.engine.entity.CommentSuccessInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.helper.EvalButtonListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.PageSourceProvider;
import com.jd.lib.evaluatecenter.presenter.adapter.CommentWareAdapter;
import com.jd.lib.evaluatecenter.presenter.detail.EvaluateListPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateImageNavigator;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateSuccessView;
import com.jd.lib.evaluatecenter.view.JdSuccessQaView;
import com.jd.lib.evaluatecenter.view.ShopView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EvaluateSuccessActivity extends
        MvpBaseActivity<EvaluateListPresenter, EvaluateImageNavigator> implements View.OnTouchListener, EvalButtonListener, PageSourceProvider, EvaluateButtonListener, EvaluateSuccessView, ShopView.FollowListener {
    /**
     * Gestures are switched off with Mode.DISABLED, so the list grows only through the load-more
     * listener; the success header is its first row.
     */
    PullToRefreshLoadMoreListView mPtrListView;

    /**
     * List type passed to every loadListByType call; starts at 0 and the presenter can change it
     * through setEvaluateType.
     */
    int mCurrentPageIndex = 0;
    /**
     * Star rating from the intent, defaulting to 5 when absent, handed to the presenter's
     * initData.
     */
    private int star;
    /**
     * Drives the header theme: above 0 gives white text, the bean background and a visible count;
     * 0, the default when the extra is missing, gives dark text and hides the count.
     */
    private int estJingBeanCount;
    String sku;
    String orderId;
    JdThemeTitle tempTitle;
    private View middleLine;
    private TextView middleText;
    Button scrollTopBtn;
    private ShopView shopView;
    /**
     * Passed unchanged to the presenter's initData, which interprets it.
     */
    private String isShowShopOrQuestion;
    String commentGuid;
    /**
     * Updated only by onNoData and only with a non-empty value, so an earlier value survives empty
     * updates.
     */
    String jumpUrl;
    /**
     * Image for the empty view; stays null until onNoData delivers a non-empty URL.
     */
    private String imageUrl;
    JdSuccessQaView qaView;
    private CommentWareAdapter mAdapter;
    /**
     * Non-null once the end footer has been added, which keeps setListViewFooterStatus from adding
     * a second footer.
     */
    private View endFooterView;
    private IThemeChangeListener titleThemeChangeListener;
    /**
     * Starts as an empty object so the header text lookups never dereference null when the
     * parcelable extra is missing.
     */
    @NonNull
    private CommentSuccessInfo commentSuccessInfo = new CommentSuccessInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base activity runs
        // its own setup.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        // The base page view is turned off, and this page reports its own page view under a fixed
        // page id instead.
        setUseBasePV(false);
        MtaTracker.sendPagePv(this, "Evaluate_ShareOrderSuccess");
        // Order matters: initHeader reads estJingBeanCount and commentSuccessInfo, so the intent
        // must be read first, and the finished header is then handed to initPtrListView.
        initGetIntent();
        initTitle();
        initPtrListView(initHeader());
    }

    private void initGetIntent() {
        star = getIntent().getIntExtra("intent_evaluate_star_num", 5);
        sku = getIntent().getStringExtra("wareId");
        this.orderId = getIntent().getStringExtra("orderId");
        isShowShopOrQuestion = getIntent().getStringExtra("intent_evaluate_shop_or_question");
        commentGuid = getIntent().getStringExtra("commentId");
        estJingBeanCount = getIntent().getIntExtra("extra_success_jd_bean_count", 0);
        // A missing extra keeps the default empty CommentSuccessInfo rather than replacing it with
        // null.
        CommentSuccessInfo successInfo = getIntent().getParcelableExtra("extra_success_top_info");
        if (successInfo != null) {
            this.commentSuccessInfo = successInfo;
        }
        String business = getIntent().getStringExtra("business");
        String from = getIntent().getStringExtra("from");
        // The exposure event is sent only when business is exactly "1", with the from extra
        // attached.
        if ("1".equals(business)) {
            MtaTracker.sendExposureWithExtra(this, "Evaluate_ShareOrderSuccess", "CommentsShare_Success", from);
        }
    }

    private void initTitle() {
        tempTitle = findViewById(R.id.lib_ec_evaluate_success_title);
        tempTitle.setLeftIv1ClickListener(new EvaluateSuccessCloseClickListener(this));
        titleThemeChangeListener = new EvaluateSuccessThemeChangeListener(this);
        // Registered under the "COMMENT" key; onDestroy removes it using the same instance held in
        // the field.
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleThemeChangeListener);
        tempTitle.setOnTouchListener(this);
    }

    private View initHeader() {
        // Inflated without a parent; it is attached later through addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.lib_ec_activity_success_header, null, false);
        middleLine = headerView.findViewById(R.id.lib_ec_success_line_view);
        middleText = headerView.findViewById(R.id.lib_ec_success_middleText);
        shopView = headerView.findViewById(R.id.lib_ec_success_shop);
        qaView = headerView.findViewById(R.id.qa);
        // The listener field is set by its initializer during construction, so it is already
        // non-null when onCreate reaches this line.
        qaView.setClickListener(jdSuccessQaClickListener);

        SimpleDraweeView bgView = headerView.findViewById(R.id.lib_ec_success_bg);
        // No image URL is passed, and the empty, failed and loading placeholders all use the same
        // drawable, chosen by whether the bean count is above zero.
        JDImageUtils.displayImage(null, bgView, JDDisplayImageOptions.createSimple().showImageForEmptyUri(estJingBeanCount > 0 ? R.drawable.lib_ec_success_bg : R.drawable.lib_ec_success_bg_no)
                .showImageOnFail(estJingBeanCount > 0 ? R.drawable.lib_ec_success_bg : R.drawable.lib_ec_success_bg_no)
                .showImageOnLoading(estJingBeanCount > 0 ? R.drawable.lib_ec_success_bg : R.drawable.lib_ec_success_bg_no), false);

        // Shared by the main text and the jump-detail button, so both follow the same theme.
        int textColor = (estJingBeanCount > 0) ? Color.WHITE : ContextCompat.getColor(this, com.weltetia.common.R.color.c_2E2D2D);
        ImageView textIcon = headerView.findViewById(R.id.lib_ec_success_main_textIcon);
        textIcon.setImageResource((estJingBeanCount > 0) ? R.drawable.lib_ec_success_white : R.drawable.lib_ec_success_black);

        TextView mainText = headerView.findViewById(R.id.lib_ec_success_main_text);
        // Text from commentSuccessInfo wins when it is non-empty; a null or empty value falls back
        // to the string resource. The same rule applies to every header text below.
        mainText.setText(TextUtils.isEmpty(commentSuccessInfo.commentSuccessMainText) ? getString(R.string.lib_ec_success_main_text) : commentSuccessInfo.commentSuccessMainText);
        mainText.setTextColor(textColor);

        LinearLayout textParent = headerView.findViewById(R.id.lib_ec_success_text_parent);
        TextView successText = headerView.findViewById(R.id.lib_ec_success_text);
        successText.setTextColor((estJingBeanCount > 0) ? ContextCompat.getColor(this, R.color.lib_ec_success_income) : ContextCompat.getColor(this, com.weltetia.common.R.color.c_2E2D2D));
        TextView numberText = headerView.findViewById(R.id.lib_ec_success_text_number);
        ImageView icon = headerView.findViewById(R.id.lib_ec_success_text_icon);
        // Example: a count of 30 gives 7dp and 12.5dp vertical padding, shows "30" in font style
        // 4099 with the icon; a count of 0 gives 11.5dp and 14dp padding and hides both the number
        // and the icon.
        if (estJingBeanCount > 0) {
            textParent.setPadding(0, DPIUtil.dip2px(7f), 0, DPIUtil.dip2px(12.5f));
            successText.setText(TextUtils.isEmpty(commentSuccessInfo.commentJingBeanText) ? getString(R.string.lib_ec_success_incomeText) : commentSuccessInfo.commentJingBeanText);

            numberText.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            numberText.setText(String.valueOf(estJingBeanCount));
            FontsUtil.changeTextFont(numberText, 4099);
        } else {
            textParent.setPadding(0, DPIUtil.dip2px(11.5f), 0, DPIUtil.dip2px(14f));
            successText.setText(TextUtils.isEmpty(commentSuccessInfo.commentSuccessText) ? getString(R.string.lib_ec_success_text) : commentSuccessInfo.commentSuccessText);
            numberText.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }

        TextView jumpDetailView = headerView.findViewById(R.id.lib_ec_success_jumpDetail);
        jumpDetailView.setText(TextUtils.isEmpty(commentSuccessInfo.queryButtonText) ? getString(R.string.lib_ec_success_jumpDetail) : commentSuccessInfo.queryButtonText);
        jumpDetailView.setTextColor(textColor);
        jumpDetailView.setBackgroundResource((estJingBeanCount > 0) ? R.drawable.lib_ec_success_detail_white : R.drawable.lib_ec_success_detail_black);
        jumpDetailView.setOnClickListener(new EvaluateSuccessLookCommentClickListener(this));

        TextView auditPromptView = headerView.findViewById(R.id.lib_ec_success_auditPromptText);
        auditPromptView.setText(TextUtils.isEmpty(commentSuccessInfo.auditPromptText) ? getString(R.string.lib_ec_success_auditText) : commentSuccessInfo.auditPromptText);
        auditPromptView.setTextColor(estJingBeanCount > 0 ? Color.WHITE : ContextCompat.getColor(this, com.weltetia.common.R.color.c_848484));


        mainText.requestFocus();
        return headerView;
    }

    private void initPtrListView(View headerView) {
        scrollTopBtn = findViewById(R.id.lib_ec_success_scrollTop);
        scrollTopBtn.setOnClickListener(new EvaluateSuccessScrollTopClickListener(this));
        mPtrListView = findViewById(R.id.evaluate_success_listview);
        // The end-of-list indicator starts hidden; setListViewFooterStatus later decides between
        // the loading footer and the custom end footer.
        mPtrListView.getRefreshableView().setFooterDividersEnabled(false);
        mPtrListView.setReachEndInvisible();
        mPtrListView.getRefreshableView().addHeaderView(headerView);
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrListView.setOnRefreshListener(new EvaluateSuccessRefreshListener(this));
        mPtrListView.setOnLoadMoreListener(new EvaluateSuccessLoadMoreListener(this));
        mPtrListView.setOnScrollListener(new EvaluateSuccessScrollListener((this)));
        // onTouch always returns false, so the title and list keep their normal touch handling.
        mPtrListView.getRefreshableView().setOnTouchListener(this);
        // Registered here and removed in onDestroy through removeGlobalOnLayoutListener.
        mPtrListView.getRefreshableView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Initialized during construction, so the instance exists before initPtrListView registers it
     * and is the same one removed later.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new EvaluateSuccessLayoutListener(this);

    private void removeGlobalOnLayoutListener() {
        if (mPtrListView != null) {
            ViewTreeObserver treeObserver = mPtrListView.getRefreshableView().getViewTreeObserver();
            if (treeObserver != null && onGlobalLayoutListener != null) {
                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // earlier method name.
                if (Build.VERSION.SDK_INT >= 16) {
                    treeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    treeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Listeners are detached before super.onDestroy tears the activity down.
        removeGlobalOnLayoutListener();
        ThemeTitleHelper.removeThemeTitleChangeListener(titleThemeChangeListener);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including a return from another screen, so the data and shop
        // reload each time; onStop detaches the view to match.
        getPresenter().attachUI(this);
        getPresenter().initData(sku, star, isShowShopOrQuestion);
        getPresenter().refreshShop(shopView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list with the current type only; the stored intent is not replaced, so the
        // fields read in initGetIntent keep their first values.
        getPresenter().loadListByType(mCurrentPageIndex, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key posts the events, and super still handles the key
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendEventToEvaluateCenter();
            sendEventToEvaluateUnite();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int createLayout() {
        return R.layout.lib_ec_activity_success;
    }

    @Override
    public EvaluateListPresenter createPresenter() {
        return new EvaluateListPresenter(this);
    }

    @Override
    public EvaluateImageNavigator createNavigator() {
        return new EvaluateImageNavigator();
    }

    @Override
    public int fromPage() {
        return 1;
    }

    /**
     * 通过eventbus发送结束事件，附带当前intent的extras
     */
    final void sendEventToEvaluateCenter() {
        BaseEvent his = new BaseEvent("finish_eval_success_activity_event", "success");
        // The fallback Bundle applies only when the intent is null; getExtras itself can still
        // return null when the intent carries no extras.
        his.setBundle(getIntent() != null ? getIntent().getExtras() : new Bundle());
        EventBus.getDefault().post(his);
    }

    /**
     * 通过eventbus发送结束事件，附带当前intent的extras
     */
    final void sendEventToEvaluateUnite() {
        // Identical to sendEventToEvaluateCenter except for the event name, and the two are posted
        // together when back is pressed.
        BaseEvent his = new BaseEvent("finish_again_success_activity_event", "success");
        his.setBundle(getIntent() != null ? getIntent().getExtras() : new Bundle());
        EventBus.getDefault().post(his);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 203 and 204 reload the list with the current type; requestCode is not
        // checked, so the result of any started activity qualifies, including CommentFloorActivity
        // started with request code 0.
        if (resultCode == 203 || resultCode == 204) {
            getPresenter().loadListByType(mCurrentPageIndex, false);
        }
    }

    @Override
    public int getEvaluateType() {
        return mCurrentPageIndex;
    }

    @Override
    public void setEvaluateType(int mCurrentPageIndex) {
        this.mCurrentPageIndex = mCurrentPageIndex;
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
    public void onNoData(String imageUrl, String jumpUrl) {
        // Empty values leave the stored URLs untouched.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageUrl = imageUrl;
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            this.jumpUrl = jumpUrl;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onShopFollow(boolean isFollow) {
        if (shopView != null) {
            shopView.toggleFollow(isFollow);
        }
    }

    @Override
    public void onEvaluateData(ArrayList<CommentWare> list, boolean canLoadMore) {
        if (mPtrListView != null) {
            // The adapter is created and attached once, on the first data; later calls reuse it
            // and only replace its data.
            if (mAdapter == null) {
                mAdapter = new CommentWareAdapter(this, R.layout.lib_ec_item_center_order_product);
                mPtrListView.setAdapter(mAdapter);
            }
            mAdapter.setData(list, canLoadMore);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListViewFooterStatus(boolean canLoadMore) {
        if (mPtrListView != null) {
            // More pages: mark the load as done. Last page: hide the library indicator and add the
            // custom end footer once.
            if (canLoadMore) {
                mPtrListView.setLoadingMoreSucceed();
            } else {
                mPtrListView.setReachEndInvisible();
                if (mPtrListView.getRefreshableView() != null && endFooterView == null) {
                    endFooterView = View.inflate(this, R.layout.lib_ec_footer, null);
                    mPtrListView.getRefreshableView().addFooterView(endFooterView);
                }
            }
        }
    }

    @Override
    public void setListViewRefreshStatus() {
        if (mPtrListView != null) {
            mPtrListView.onRefreshComplete();
            // Position 0 is the success header, so a refresh scrolls back to the top of the page.
            mPtrListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void onShowAnswer(String jdAnswer) {
        qaView.refreshAnswer();
    }

    @Override
    public View getEmptyView() {
        // The divider and middle text above the list are hidden whenever the empty view is built.
        middleLine.setVisibility(View.GONE);
        middleText.setVisibility(View.GONE);
        View emptyView = getLayoutInflater().inflate(R.layout.lib_ec_activity_success_nodataview, null, false);
        SimpleDraweeView imageView = emptyView.findViewById(R.id.lib_ec_success_nodata_image);
        emptyView.setOnClickListener(new EvaluateSuccessBeanClickListener(this));
        // imageUrl is null here unless onNoData earlier supplied a non-empty one.
        JDImageUtils.displayImage(imageUrl, imageView);
        return emptyView;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().detachUI(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws rows from the existing data when the screen comes back into view.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvalBtnClick(Bundle bundle) {
        getPresenter().restoreState(bundle);
    }

    @Override
    public void fetchShopFollow(String bizId, boolean isAdd) {
        getPresenter().followShop(bizId, isAdd);
    }

    @Override
    public void onUserAuthentication(final Bundle bundle, final UserAuthentication baseData) {
        if (baseData != null) {
            if ("1".equals(baseData.resultCode)) {
                ToastUtils.showToastInCenter(TextUtils.isEmpty(baseData.riskUserText) ? getString(R.string.lib_ec_risk_user_text)
                        : baseData.riskUserText);
                return;
            }
            if ("2".equals(baseData.resultCode) && !TextUtils.isEmpty(baseData.bindPhoneUrl)) {
                String bindText = TextUtils.isEmpty(baseData.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : baseData.bindPhoneText;
                DialogHelper.getInstance().showBindPhoneDialog(this, bindText, new EvaluateSuccessAuthDialogListener(this, baseData));
                return;
            }
        }
        if (bundle != null) {
            Intent intent = new Intent(this, CommentFloorActivity.class);
            intent.putExtras(bundle);
            // Started with request code 0; a 203 or 204 result from it reloads the list in
            // onActivityResult.
            startActivityForResultNoException(intent, 0);
        }
    }

    @Override
    public void onInitShopAndQuestionData(EvaluateSuccessShopInfo shopInfo, QuestionInfo questionInfo) {
        // Nothing happens unless both views exist, and then the list always loads after the
        // branch. Example: shop data arrives while the question card is visible, so the shop is
        // not bound but the list still loads.
        if (shopView != null && qaView != null) {
            if (shopInfo == null && questionInfo == null) {
                shopView.setVisibility(View.GONE);
                qaView.setVisibility(View.GONE);
            } else if (shopInfo != null) {
                // The shop is bound only when the question card is not visible, so the two cards
                // are not shown together.
                if (qaView.getVisibility() != View.VISIBLE) {
                    shopView.bindShop(shopInfo);
                }
            } else {
                // The question card is bound, shown and reported only when the shop card is not
                // visible, with the sku attached to the exposure event.
                if (shopView.getVisibility() != View.VISIBLE) {
                    qaView.bindQuestion(questionInfo);
                    qaView.setVisibility(View.VISIBLE);
                    MtaTracker.sendExposureWithExtra(this,
                            "Evaluate_ShareOrderSuccess",
                            "CommentsShare_SuccessQARecommendExpo", sku);
                }
            }
            getPresenter().loadListByType(mCurrentPageIndex, false);
        }
    }

    @Override
    public void onRefreshShop(EvaluateSuccessShopInfo shopInfo) {
        if (shopView != null) {
            shopView.updateShop(shopInfo);
        }
    }

    @Override
    public void onRefreshQuestion(QuestionInfo questionInfo) {
        if (qaView != null) {
            qaView.bindQuestion(questionInfo);
        }
    }

    /**
     * Initialized during construction, so initHeader can hand it to qaView.
     */
    private JdSuccessQaView.QaClickListener jdSuccessQaClickListener = new EvaluateSuccessQaListener(this);

}
