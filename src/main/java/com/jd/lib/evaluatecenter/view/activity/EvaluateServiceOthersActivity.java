/*
 * Shows a single "other service" evaluation for one order and submits it. onCreate sets up the
 * title bar, looks up the views, then passes the intent's orderId to the presenter, which answers
 * through showMainView, showErrorView or loadResult. The first service item returned is rendered
 * and kept in carServiceInfoParam. Submitting needs a star score above zero, builds one voucher
 * from that item plus the typed text and anonymous choice, and closes the page with RESULT_OK when
 * the response reports success. Retry buttons on both error layouts reload with the same voucher
 * built at start.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.core.helper.EvaluateCoreHelper;
import com.jd.lib.evaluatecenter.engine.entity.CarServiceCommentInfo;
import com.jd.lib.evaluatecenter.engine.entity.CarServiceCommentVoucher;
import com.jd.lib.evaluatecenter.engine.entity.CarServicePubResponse;
import com.jd.lib.evaluatecenter.presenter.navigator.EvaluateNavigator;
import com.jd.lib.evaluatecenter.presenter.impl.EvaluateServicePresenter;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateServiceView;
import com.jd.lib.evaluatecenter.view.star.ECRatingBarWithAnim;
import com.jd.lib.evaluatecenter.view.star.anim.RatingAnimConfig;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.R$color;
import com.weltetia.common.R$drawable;
import com.weltetia.common.R$id;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 其他服务评价页面
 */
public class EvaluateServiceOthersActivity extends MvpBaseActivity<EvaluateServicePresenter, EvaluateNavigator> implements EvaluateServiceView {

    private static final String TAG = "EvaluateServiceOthersActivity";
    private RelativeLayout carServiceContainer;
    private TextView carServiceShopName;
    private SimpleDraweeView carServiceIcon;
    private TextView carServiceName;
    private ECRatingBarWithAnim carServiceRatingBar;
    TextView carServiceGrade;
    private TextView carServiceBean;//金豆数及服务名称
    EditText carServiceEdit;
    TextView carServiceEditCount;
    RelativeLayout carServiceEditContainer;
    private CheckBox checkBox;//匿名开关
    private Button reTry;
    private RelativeLayout errorLayout;
    private ImageView errorIcon;
    private TextView errorText;
    private LinearLayout errorNetLayout;
    private IThemeChangeListener titleThemeChangeListener;
    /**
     * Set true when showMainView receives non-null info and false when it receives null.
     */
    private boolean hasEditCarService;
    private JDScrollView scrollView;
    /**
     * Request that carries only the orderId. Built in initData only when the intent has a
     * non-empty orderId, and reused by onErrorRetry, so a retry reloads the same order; without an
     * orderId it stays null.
     */
    private CarServiceCommentVoucher carServiceCommentVoucher;
    JdThemeTitle tempTitle;
    TextView titleRightTv;
    CarServiceCommentInfo carServiceCommentInfo;
    /**
     * First entry of the loaded serviceInfoList; submission needs it non-null and takes the order,
     * product, store, tag and item ids from it.
     */
    private CarServiceCommentInfo.ServiceInfo carServiceInfoParam;
    /**
     * Score 1 to 5 mapped to the label strings parsed from the scoreTags JSON in showMainView.
     */
    SparseArray<String> carServiceGradeLevelMap;

    @Override
    protected EvaluateServicePresenter createPresenter() {
        return new EvaluateServicePresenter(this);
    }

    @Override
    protected EvaluateNavigator createNavigator() {
        return new EvaluateNavigator();
    }

    protected int createLayout() {
        return R.layout.lib_ec_activity_service_others;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the flag already holds when the base creation runs.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        EvaluateCoreHelper.init(this);
        // Views are looked up before initData starts loading, because the presenter callbacks
        // write straight into these fields.
        initTitleView();
        initMainView();
        initData();
        setNetworkModel(false);
    }

    private void initMainView() {
        // Both error layouts must be looked up first, since hideErrorView touches them and would
        // hit null fields otherwise.
        initDataErrorLayout();
        initNetErrorLayout();
        hideErrorView();

        scrollView = findViewById(R.id.lib_ec_scrollView);
        if (scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
        }

        checkBox = findViewById(R.id.lib_ec_car_service_coo_anonymous_checkbox);
        carServiceGradeLevelMap = new SparseArray<>();
        //其它服务评价
        carServiceContainer = findViewById(R.id.lib_ec_edit_others_car_container);
        // Kept hidden until showMainView receives non-null service info.
        carServiceContainer.setVisibility(View.GONE);
        carServiceShopName = findViewById(R.id.lib_ec_edit_others_shop_name);
        carServiceIcon = findViewById(R.id.lib_ec_car_service_item_icon);
        carServiceName = findViewById(R.id.lib_ec_car_service_item_name);
        carServiceRatingBar = findViewById(R.id.lib_ec_car_service_item_rating_bar);
        carServiceRatingBar.setAnimConfig(new RatingAnimConfig());
        carServiceGrade = findViewById(R.id.lib_ec_car_service_item_grade);
        //是否匿名评价，展示
        findViewById(R.id.lib_ec_car_service_coo_anonymousParent).setVisibility(View.VISIBLE);
        carServiceEditContainer = findViewById(R.id.lib_ec_car_service_item_edit_container);
        carServiceEdit = findViewById(R.id.lib_ec_car_service_item_edit);//评价内容
        carServiceBean = findViewById(R.id.lib_ec_car_service_item_bean);//金豆及评价环节
        carServiceEdit.addTextChangedListener(new CommentTextWatcher(this));
        carServiceEditCount = findViewById(R.id.lib_ec_car_service_item_edit_count);
        //评价分割线
        View divider = findViewById(R.id.lib_ec_car_service_item_divider);
        // The edit area and divider start hidden; the divider is handed to the rating listener
        // below.
        carServiceEditContainer.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        if (carServiceRatingBar != null) {
            carServiceRatingBar.setVisibility(View.VISIBLE);
            //星级评分默认为0分
            carServiceRatingBar.setScore(0);
            carServiceRatingBar.setRatingChangeListener(new RatingChangeListener(this, divider));
        }
    }

    private void initData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        // With a missing or empty orderId nothing is loaded, so the page stays on an empty scroll
        // view with the service container hidden.
        if (!TextUtils.isEmpty(orderId)) {
            if (carServiceCommentVoucher != null) {
                carServiceCommentVoucher = null;
            }
            carServiceCommentVoucher = new CarServiceCommentVoucher();
            carServiceCommentVoucher.orderId = orderId;

            EvaluateServicePresenter presenter = getPresenter();
            // The view is attached before the load so the presenter's callbacks reach this
            // activity.
            presenter.attachUI(this);
            presenter.loadServiceInfo(carServiceCommentVoucher);
        }
    }

    private void initTitleView() {
        tempTitle = findViewById(R.id.lib_ec_service_others_title);
        tempTitle.setFocusable(true);
        tempTitle.setFocusableInTouchMode(true);

        tempTitle.setRightTv1Visibility(View.VISIBLE);
        tempTitle.setTitleText("服务评价");//标题
        tempTitle.setRightTv1Text("提交");
        titleRightTv = tempTitle.getRight1TextView();
        tempTitle.setLeftIv1ClickListener(new LeftBackClickListener(this));

        tempTitle.setRightTv1ClickListener(new SubmitClickListener(this));

        titleThemeChangeListener = new TitleThemeChangeListener(this);
        // Under the DARK style of the COMMENT title, the submit text is recoloured to c_F0250F;
        // the listener registered next covers later style changes.
        if ("DARK".equals(ThemeTitleHelper.getThemeTitleColorStyle("COMMENT"))) {
            if (titleRightTv != null) {
                titleRightTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R$color.c_F0250F));
            }
        }
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleThemeChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here because it was registered in initTitleView, so the helper stops
        // holding this destroyed activity.
        ThemeTitleHelper.removeThemeTitleChangeListener(titleThemeChangeListener);

        super.onDestroy();
    }

    //其他服务商品评价提交
    final void uploadCarServiceCommentInfo() {
        // Checks run in order: score first, then loaded service info. For example, score 0 gives
        // the "还有未评价服务哟～" toast, while score 4 with loaded info sends a list of exactly one
        // voucher with score 4.
        int carServiceScoreCount = carServiceRatingBar.getScore();
        if (carServiceScoreCount > 0) {
            if (carServiceInfoParam != null) {
                ArrayList<CarServiceCommentVoucher> params = new ArrayList<>();
                CarServiceCommentVoucher commentVoucher = new CarServiceCommentVoucher();
                commentVoucher.content = carServiceEdit.getText().toString().trim();
                commentVoucher.orderId = carServiceInfoParam.orderId;
                commentVoucher.productId = carServiceInfoParam.productId;
                commentVoucher.storeId = carServiceInfoParam.storeId;//商户id
                commentVoucher.score = carServiceRatingBar.getScore();
                commentVoucher.systemTag = carServiceInfoParam.systemTag;
                commentVoucher.serviceItemId = carServiceInfoParam.serviceItemId;
                // 1 only when the checkbox is both shown and checked; otherwise 0.
                commentVoucher.anonymousFlag = (checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked()) ? 1 : 0;
                params.add(commentVoucher);
                EvaluateServicePresenter presenter = getPresenter();
                presenter.submitComments(params);
            } else {
                // Reached when service info never loaded (or the list was empty), so there are no
                // ids to submit.
                ToastUtils.shortToast("网络连接失败，请重新尝试!");
            }
        } else {
            ToastUtils.shortToast("还有未评价服务哟～");
        }
    }

    @Override
    public void showErrorView(boolean isTips) {
        // The scroll view is hidden first. The layout is chosen by current connectivity: when
        // online, the data error layout is shown with the retry button only if isTips is true;
        // when offline, the network tip layout is shown instead.
        if (scrollView.getVisibility() != View.GONE) {
            scrollView.setVisibility(View.GONE);
        }
        if (NetUtils.isNetworkAvailable()) {
            errorNetLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            if (isTips) {
                reTry.setVisibility(View.VISIBLE);
            } else {
                reTry.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            errorNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMainView(CarServiceCommentInfo carServiceInfoResult) {
        hideErrorView();
        if (scrollView != null && scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
        }
        if (carServiceInfoResult != null) {
            carServiceCommentInfo = carServiceInfoResult;
            hasEditCarService = true;
            // scoreTags is expected as a JSON object keyed "1" to "5", e.g. {"1":"差","5":"好"},
            // giving the label for each star count.
            String scoreTagsStr = carServiceCommentInfo.scoreTags;
            if (!TextUtils.isEmpty(scoreTagsStr)) {
                JDJSONObject jsonObject = JDJSON.parseObject(scoreTagsStr);
                carServiceGradeLevelMap.put(1, jsonObject.getString("1"));
                carServiceGradeLevelMap.put(2, jsonObject.getString("2"));
                carServiceGradeLevelMap.put(3, jsonObject.getString("3"));
                carServiceGradeLevelMap.put(4, jsonObject.getString("4"));
                carServiceGradeLevelMap.put(5, jsonObject.getString("5"));
            }
            // The container becomes visible even if the service list below turns out empty; in
            // that case the fields keep their layout text and carServiceInfoParam is left
            // unchanged.
            carServiceContainer.setVisibility(View.VISIBLE);
            if (carServiceCommentInfo.serviceInfoList != null && !carServiceCommentInfo.serviceInfoList.isEmpty()) {
                //只取第一个服务项
                carServiceInfoParam = carServiceCommentInfo.serviceInfoList.get(0);
                //其他服务评论信息
                if (carServiceInfoParam != null) {
                    carServiceShopName.setText(carServiceInfoParam.storeName);//其它服务商家名称
                    JDImageUtils.displayImage(carServiceInfoParam.storeLogo, carServiceIcon);//其它服务商家头像
                    carServiceName.setText(carServiceInfoParam.serviceItemName);//其它服务名称
                    // Displays the word limit from the response as the counter's starting text.
                    carServiceEditCount.setText(String.valueOf(carServiceCommentInfo.limitWordCount));
                    carServiceEdit.setHint(carServiceInfoParam.contentTip);
                    carServiceBean.setText(carServiceInfoParam.beanMessage);//获得金豆数
                }
            }
        } else {
            //其他服务不可评价
            carServiceContainer.setVisibility(View.GONE);
            // A null result means the service cannot be evaluated, so the container is hidden.
            hasEditCarService = false;
        }
    }

    //提交结果
    @Override
    public void loadResult(CarServicePubResponse response) {
        // A null response is treated as a network failure; a non-success response shows the
        // server's errorMsg and keeps the page open for another try.
        if (response != null) {
            if (response.success) {
                //提交成功，关闭页面
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                ToastUtils.shortToast(response.errorMsg);
            }
        } else {
            ToastUtils.shortToast("网络连接失败，请重新尝试!");
        }
    }

    /**
     * No progress indicator is shown on this page; both progress callbacks are empty.
     */
    public void showProgress() {

    }

    public void hideProgress() {

    }

    /**
     * Always false for this view.
     */
    public boolean isRetain() {
        return false;
    }

    /**
     * Hides only the two error layouts; callers such as showMainView make the scroll view visible
     * again themselves.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        errorNetLayout.setVisibility(View.GONE);
    }

    private void initDataErrorLayout() {
        errorLayout = findViewById(R.id.lib_ec_errorLayout);
        errorIcon = findViewById(R.id.lib_ec_errorIcon);
        errorText = findViewById(R.id.lib_ec_errorText);

        reTry = (Button) findViewById(R.id.lib_ec_reTry);
        reTry.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Reloads with the voucher built in initData, so it repeats the original order request.
     */
    final void onErrorRetry() {
        EvaluateServicePresenter presenter = getPresenter();
        presenter.loadServiceInfo(carServiceCommentVoucher);
    }

    /**
     * Fills the shared network tip layout with this module's image, request-failed texts and retry
     * label, and keeps it hidden until showErrorView finds no network.
     */
    private void initNetErrorLayout() {
        errorNetLayout = findViewById(R.id.lib_ec_netErrorLayout);
        ImageView image = (ImageView) findViewById(R$id.jd_tip_image);
        TextView tv1 = (TextView) findViewById(R$id.jd_tip_tv1);
        TextView tv2 = (TextView) findViewById(R$id.jd_tip_tv2);
        TextView tv3 = (TextView) findViewById(R$id.jd_tip_tv3);
        Button btn = (Button) findViewById(R$id.jd_tip_button);

        errorNetLayout.setVisibility(View.GONE);

        image.setImageResource(R$drawable.y_03);
        tv1.setText(R.string.lib_ec_network_request_failed);
        tv2.setText(R.string.lib_ec_please_check_your_network);
        tv3.setText(R.string.lib_ec_network_retry_bar);
        btn.setText(R.string.lib_ec_network_retry);
        btn.setOnClickListener(new NetRetryClickListener(this));
    }
}
