/*
 * Runs the combined evaluation screen: a RecyclerView that can list ware rows, a trade (service)
 * comment row and one or more install comment rows, with the adapter holding the entered answers,
 * tags, text and scores. onCooCreateFinished reads the entry extras, init builds the list and
 * adapter, and the presenter is asked for order info; its callbacks (onOrderInfo,
 * onInitTradeComment, onInitInstallComment, onInitInstallCommentBySku) append rows to
 * evaluateUniteEntityList and notify the adapter. Submissions go to the presenter and return
 * through onSubmitTradeComment and onSubmitInstallComment, which lock rows and update
 * isTradeCommentFinished and isInstallCommentFinished. finish() reads those two flags to choose
 * the activity result and whether to delete the draft saved in CommentEditTable under orderId and
 * FAKE_SKU. The two entry flags, isFromEvaluateCenter and isFromEvaluateSuccess, switch titles,
 * tracking page ids, ware rows and when the screen closes itself.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.CooBaseActivity;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.common.EvaluateBusEvent;
import com.jd.lib.evaluatecenter.common.EvaluateCenterUtil;
import com.jd.lib.evaluatecenter.core.helper.EvaluateCoreHelper;
import com.jd.lib.evaluatecenter.engine.entity.Answer;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateUniteEntity;
import com.jd.lib.evaluatecenter.engine.entity.InstallComment;
import com.jd.lib.evaluatecenter.engine.entity.InstallDimenInfoEntity;
import com.jd.lib.evaluatecenter.engine.entity.InstallText;
import com.jd.lib.evaluatecenter.engine.entity.OrderCommentEntity;
import com.jd.lib.evaluatecenter.engine.entity.TradeCommentEntity;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.helper.EvaluateTracker;
import com.jd.lib.evaluatecenter.helper.ListViewListener;
import com.jd.lib.evaluatecenter.presenter.adapter.EvaluateUniteAdapter;
import com.jd.lib.evaluatecenter.presenter.impl.EvaluateUnitePresenter;
import com.jd.lib.evaluatecenter.presenter.navigator.EvaluateUniteNavigator;
import com.jd.lib.evaluatecenter.presenter.view.IEvaluateUniteView;
import com.jd.lib.evaluatecenter.view.tag.TagSelector;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.database.table.CommentEditTable;
import com.weltetia.common.entity.CommentEdit;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter made by createCooPresenter calls back through the view interface, and init
 * registers this activity as the touch listener of the list.
 */
public class EvaluateUniteActivity extends CooBaseActivity<EvaluateUnitePresenter, EvaluateUniteNavigator> implements View.OnTouchListener, ListViewListener, IEvaluateUniteView {
    /**
     * Sku half of the key (orderId, FAKE_SKU) for the single draft row per order;
     * getSavedSurveyInfo reads it, saveSurveyInfo writes it, and onCooKeyDown and finish delete
     * it.
     */
    private static final String FAKE_SKU = "-1"; //一个单子只添加一条数据，没有skuId，先用-1标记
    /**
     * Both public flags must be true for finish() to delete the draft and, when no ware voucher
     * condition holds, to return RESULT_OK.
     */
    public boolean isInstallCommentFinished;
    public boolean isTradeCommentFinished;
    EvaluateUniteAdapter evaluateUniteAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Only "0" (trade comment still open, so it is loaded as editable) and "1" (set after a
     * successful trade submit) are compared; an empty server value is stored as "-1".
     */
    private String isPublish = "-1"; // 所有服务评价是否全部评价完成
    /** 是否是逆向填写售后评价 */
    private boolean isFromEvaluateCenter;
    /** 是否是顺向填写售后评价 */
    private boolean isFromEvaluateSuccess;
    /** 安装评价总共有几条 */
    private int installCommentSize;
    String orderId;
    private String orderInfo;
    /**
     * Read from the order info; submitComment and the open-trade branch of onOrderInfo call
     * toString on it.
     */
    private Integer idPaymentType;
    RecyclerView rv;
    private IThemeChangeListener titleThemeChangeListener;
    /**
     * Hidden in initView, shown by scollByActivity while a row is scrolled up for input, and
     * hidden again when the voice input UI is destroyed.
     */
    private View blank;
    private boolean mIsDestroy = false;
    /**
     * Set when onOrderInfo has already added a locked trade row, so onInitTradeComment does not
     * append a second one.
     */
    private boolean hasTradeComment = false;
    /**
     * Handed to the adapter's constructor in init; every change made here is followed by a notify
     * call. Rows are appended in the order the presenter callbacks arrive, and onRefreshData puts
     * ware rows back at index 0.
     */
    private List<EvaluateUniteEntity> evaluateUniteEntityList;
    private JDVoiceInputUtils jdVoiceInputUtils;
    /**
     * Adapter position whose input field receives recognised voice text; set by clickJDVoice
     * before the voice UI opens.
     */
    private int curVoicePos;
    /**
     * Grows in onResult by the characters voice adds to a trade row, capped by the room left in
     * the field, and is reported in the submitComment tracking string.
     */
    private int serviceVoiceInputNumber; // 服务评价 语音 输入字数
    /**
     * Set to null for both after-sale entries, so finish() has no ware list and leaves hasOk
     * false.
     */
    private List<CommentWare> wareInfoList;
    String commentRuleUrl;
    /**
     * Taken only from an editable trade entity in onInitTradeComment and passed to
     * submitTradeComment.
     */
    private String surveyId;
    JdThemeTitle tempTitle;
    /**
     * Page title text, sent as the source name of the install-submit bus event.
     */
    private String curPageName;
    int curUnShowContentHeight;
    /**
     * tagHelper and serviceInput keep the first values passed to submitComment; later calls do not
     * replace them, and submitComment itself works on its parameters.
     */
    TagSelector tagHelper;
    TagSelector installTagHelper;
    EditText serviceInput;

    /**
     * 安装评价 mta 上报曝光，拼接的orderId或者skuId
     */
    public HashMap<String, String> expoMtaMap = new HashMap<>();

    /**
     * 获取安装评价 输入框 位置
     */
    private int[] location = new int[2];
    // 屏幕高度
    public int screenHeight = 0;

    // 获取安装评价相对于屏幕的位置
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new GlobalLayoutHandler(this);
    private RecyclerView.OnScrollListener onScrollListener = new ScrollHandler(this);

    /**
     * Sets up the title bar after initialising the core helper; the right text stays hidden until
     * onCommentRuleUrl supplies a URL.
     */
    @Override
    public void initTitleBarAndHideTitle() {
        // 初始化 页面标题 管理 类
        EvaluateCoreHelper.init(this);
        tempTitle = (JdThemeTitle) findViewById(R.id.lib_ec_unite_title);
        // The title is made focusable so onVoiceInputDestroy can move focus onto it and away from
        // the input fields.
        tempTitle.setFocusable(true);
        tempTitle.setFocusableInTouchMode(true);
        tempTitle.setRightTv1Visibility(View.INVISIBLE);
        tempTitle.setLeftIv1ClickListener(new LeftClickHandler(this));
        tempTitle.setRightTv1ClickListener(new RightClickHandler(this));
        // Kept in a field because onDestroy must unregister this same listener instance.
        titleThemeChangeListener = new ThemeChangeHandler(this);
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleThemeChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Set first so any voice callback arriving during teardown returns at once.
        mIsDestroy = true;
        // Detaches the layout listener that init added to the list's observer.
        removeGlobalOnLayoutListener();
        // 语音关闭
        if (jdVoiceInputUtils != null) {
            jdVoiceInputUtils.close();
        }
        // 解除绑定
        getPresenter().detachUI(this);
        // 移除 title 管理器
        ThemeTitleHelper.removeThemeTitleChangeListener(titleThemeChangeListener);
        super.onDestroy();
    }

    @Override
    public void onCooCreateFinished(Bundle savedInstanceState) {
        // Order matters: extras are read before init chooses titles from the entry flags, and the
        // adapter must exist before attachUI and the load call, because onOrderInfo writes into
        // it.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        isFromEvaluateCenter = intent.getBooleanExtra("isFromEvaluateCenter", false);
        isFromEvaluateSuccess = intent.getBooleanExtra("isFromEvaluateSuccess", false);
        orderInfo = intent.getStringExtra("key_Evaluate");
        setUseBasePV(false);
        // Either after-sale entry reports the service-edit page id; every other entry reports the
        // unite page id.
        if (isFromEvaluateCenter || isFromEvaluateSuccess) {
            JDMtaUtils.sendPagePv(this, this, "", "Evaluate_ServiceEdit", "");
        } else {
            JDMtaUtils.sendPagePv(this, this, "", "Evaluate_CommentUnite", "");
        }
        init();
        getPresenter().attachUI(this);
        // The last argument is true for both after-sale entries, the same test used for titles and
        // tracking.
        getPresenter().loadOrderInfo(orderId, orderInfo, false, isFromEvaluateCenter || isFromEvaluateSuccess);
        // Used by installMicMtaExpo as the lowest window Y at which a mic icon still counts as on
        // screen.
        screenHeight = DPIUtil.getHeight();
    }

    /**
     * 错误页面的重试按钮
     */
    @Override
    public void onErrorRetry() {
        // Repeats the exact load call of onCooCreateFinished.
        getPresenter().loadOrderInfo(orderId, orderInfo, false, isFromEvaluateCenter || isFromEvaluateSuccess);
    }

    @Override
    public void showTitleText() {
        // Same title rule as init: either after-sale flag selects the first title string.
        if (isFromEvaluateCenter || isFromEvaluateSuccess) {
            tempTitle.setTitleText(getString(R.string.lib_ec_unite_title1));
        } else {
            tempTitle.setTitleText(getString(R.string.lib_ec_unite_title2));
        }
    }

    @Override
    public void onCooKeyDown() {
        // The screen counts as edited when service text, tags or answers exist, or when any
        // install row has text or a nonzero star.
        boolean isEdited = logisticOrStoresIsEdit();
        isEdited = isEdited || installIsEdit();
        if (isEdited) {
            DialogHelper.getInstance().showExitDialog(this, new ExitConfirmHandler(this));
        } else {
            // With nothing edited, the order's draft row is deleted before closing, so no empty
            // draft is restored next time.
            CommentEditTable.delete(orderId, FAKE_SKU);
            finish();
        }
    }

    /**
     * 判断 服务评价 或者 门店评价 是否有过输入内容 或者 修改过
     * @return
     */
    private boolean logisticOrStoresIsEdit() {
        // Returns false when the adapter is null; otherwise true as soon as one of content, tags
        // or answers is non-empty, checked in that order.
        boolean result = false;
        if (evaluateUniteAdapter != null) {
            String content = evaluateUniteAdapter.logisticsContent;
            String contentTags = evaluateUniteAdapter.logisticsTags;
            HashMap<String, Answer> answers = evaluateUniteAdapter.answers;
            if (!TextUtils.isEmpty(content)) {
                result = true;
            } else if (!TextUtils.isEmpty(contentTags)) {
                result = true;
            } else if (answers != null && answers.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 当前安装评价是否编辑
     */
    private boolean installIsEdit() {
        // Walks the dimension map built by getInstallScoreInfo and stops at the first row with
        // text or with a star count other than 0; a null or empty map gives false.
        boolean result = false;
        HashMap<String, InstallDimenInfoEntity> installScores = getInstallScoreInfo();
        if (installScores != null && !installScores.isEmpty()) {
            // The label lets the inner star loop leave both loops at once, while the plain break
            // below already sits in the outer loop.
            outer:
            for (InstallDimenInfoEntity entity : installScores.values()) {
                if (!TextUtils.isEmpty(entity.editContent)) {
                    result = true;
                    break;
                }
                List<InstallText> installText = entity.installText;
                for (InstallText text : installText) {
                    if (text.selectedStarCount != 0) {
                        result = true;
                        break outer;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int createCooLayout() {
        // Set before the layout id is returned, so the base class sees it while building the
        // window.
        statusBarTransparentEnable = true;
        return R.layout.lib_ec_activity_unite;
    }

    @Override
    public EvaluateUnitePresenter createCooPresenter() {
        return new EvaluateUnitePresenter(this);
    }

    @Override
    public EvaluateUniteNavigator createCooNavigator() {
        return new EvaluateUniteNavigator();
    }

    @Override
    public void onShowErrorView(boolean isCheckNetWork) {
        showErrorView(isCheckNetWork);
    }

    @Override
    public void onHideErrorView() {
        hideErrorView();
    }

    /**
     * Binds order data, adds ware rows, restores the draft, then asks the presenter for the
     * service comment in either branch.
     */
    @Override
    public void onOrderInfo(OrderCommentEntity orderCommentEntity) {
        // An empty value is normalised to "-1", so only an explicit "0" opens the trade comment.
        isPublish = TextUtils.isEmpty(orderCommentEntity.isPublish) ? "-1" : orderCommentEntity.isPublish; //是否全部评论完成
        Integer orderType = orderCommentEntity.orderType; //单据分类
        idPaymentType = orderCommentEntity.idPaymentType; //付款方式(比如在线支付，货到付款等)
        Integer shipmentType = orderCommentEntity.shipmentType; //运送方式
        evaluateUniteAdapter.bindOrderInfo(orderCommentEntity);
        wareInfoList = orderCommentEntity.wareInfoList;
        if (wareInfoList != null && !wareInfoList.isEmpty()) {
            // 添加商品评论
            if (!isFromEvaluateCenter && !isFromEvaluateSuccess) {
                evaluateUniteEntityList.addAll(wareInfoList);
                evaluateUniteAdapter.notifyDataSetChanged();
                evaluateUniteAdapter.resolveItemViewType(wareInfoList.size());
            } else {
                wareInfoList = null;
            }
        }
        // Runs after bindOrderInfo so the restored answers, text and scores land in an adapter
        // that already has the order data.
        getSavedSurveyInfo();
        // The open branch needs all three Integers non-null because it calls toString on each.
        if ("0".equals(isPublish) && orderType != null && idPaymentType != null && shipmentType != null) {
            // 交易评论初始化
            getPresenter().loadServiceComment(orderType.toString(), idPaymentType.toString(), shipmentType.toString(), orderId);
        } else {
            // In the other branch a locked trade row is added at once and the trade part counts as
            // finished.
            TradeCommentEntity tradeCommentEntity = new TradeCommentEntity();
            tradeCommentEntity.canEdit = false;
            evaluateUniteEntityList.add(tradeCommentEntity);
            evaluateUniteAdapter.notifyDataSetChanged();
            isTradeCommentFinished = true;
            // Blocks onInitTradeComment from appending an editable row next to this locked one.
            hasTradeComment = true;
            // The presenter is still asked; String.valueOf turns a null Integer into the text
            // "null" where toString would throw.
            getPresenter().loadServiceComment(String.valueOf(orderType), String.valueOf(idPaymentType), String.valueOf(shipmentType), orderId);
        }
    }

    @Override
    public void onRefreshData(OrderCommentEntity orderCommentEntity) {
        // Replaces the ware rows only for the normal entry. Example: [W1, W2, Trade, Install]
        // refreshed with [W1'] becomes [W1', Trade, Install].
        if (orderCommentEntity.wareInfoList != null &&
                !orderCommentEntity.wareInfoList.isEmpty()) {
            wareInfoList = orderCommentEntity.wareInfoList;
            if (wareInfoList != null &&
                    !wareInfoList.isEmpty() &&
                    !isFromEvaluateCenter &&
                    !isFromEvaluateSuccess) {
                // 刷新单个商品数据，先把之前的商品数据清除掉，再重新把后台返回的数据加进去
                Iterator<EvaluateUniteEntity> iterator = evaluateUniteEntityList.iterator();
                while (iterator.hasNext()) {
                    EvaluateUniteEntity next = iterator.next();
                    if (next instanceof CommentWare) {
                        iterator.remove();
                    }
                }
                evaluateUniteEntityList.addAll(0, wareInfoList);
                evaluateUniteAdapter.notifyDataSetChanged();
            }
        }
        // Locks the trade row only on a change from open here ("0") to published on the server
        // ("1").
        if ("0".equals(isPublish) && "1".equals(orderCommentEntity.isPublish)) {
            // 刷新除交易评价页面（交易评价页面已评论）
            tradeCommentFinishState();
        }
    }

    /**
     * 交易评论编辑结束
     */
    private void tradeCommentFinishState() {
        // Sets canEdit false on every trade row and marks the trade part finished; with no trade
        // row in the list the flag stays as it was.
        if (evaluateUniteEntityList == null || evaluateUniteEntityList.isEmpty()) {
            return;
        }
        TradeCommentEntity tempTradeComment = null;
        for (int i = 0; i < evaluateUniteEntityList.size(); i++) {
            if (evaluateUniteEntityList.get(i) instanceof TradeCommentEntity) {
                tempTradeComment = (TradeCommentEntity) evaluateUniteEntityList.get(i);
                tempTradeComment.canEdit = false;
                evaluateUniteEntityList.set(i, tempTradeComment);
                evaluateUniteAdapter.notifyDataSetChanged();
                isTradeCommentFinished = true;
            }
        }
    }

    public void initView() {
        rv = (RecyclerView) findViewById(R.id.lic_ec_unite_rv);
        //空白点击
        blank = findViewById(R.id.lib_ec_unite_blank);
        blank.setVisibility(View.GONE);
    }

    /**
     * Chooses title and page name from the entry flags, builds the list and adapter, attaches the
     * listeners and configures the adapter's install mode.
     */
    public void init() {
        initView();
        if (isFromEvaluateCenter || isFromEvaluateSuccess) {
            tempTitle.setTitleText(getString(R.string.lib_ec_unite_title1));
            getPresenter().setPageName(getString(R.string.lib_ec_unite_title1));
            curPageName = getString(R.string.lib_ec_unite_title1);
        } else {
            tempTitle.setTitleText(getString(R.string.lib_ec_unite_title2));
            getPresenter().setPageName(getString(R.string.lib_ec_unite_title2));
            curPageName = getString(R.string.lib_ec_unite_title2);
        }
        // A fresh list each time init runs; the presenter callbacks and refresh methods all mutate
        // this instance.
        evaluateUniteEntityList = new ArrayList<>();
        evaluateUniteAdapter = new EvaluateUniteAdapter(evaluateUniteEntityList, this);
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        //具体的操作区
        rv.setAdapter(evaluateUniteAdapter);
        rv.addOnScrollListener(onScrollListener);
        // onTouch also handles views with the input id, so the input fields must register this
        // activity themselves for that branch to run.
        rv.setOnTouchListener(this);
        rv.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // The voice helper is created once and reused, and a new listener replaces the old one.
        if (jdVoiceInputUtils == null) {
            jdVoiceInputUtils = new JDVoiceInputUtils();
        }
        jdVoiceInputUtils.setListener(new VoiceInputListener());
        // installMode follows the evaluate-center entry and installEditable follows the
        // evaluate-success entry.
        evaluateUniteAdapter.installMode = isFromEvaluateCenter ;
        evaluateUniteAdapter.installEditable = isFromEvaluateSuccess ;
    }

    /**
     * Records the target row and hides the keyboard, then posts the voice runnable with a 300
     * delay so it runs after the keyboard starts to close.
     */
    public void clickJDVoice(final int pos, final boolean isInstallVoice) {
        curVoicePos = pos;
        hideSoftInput();
        post(new VoicePostRunnable(this, pos, isInstallVoice), 300);
    }

    /**
     * Scrolls row pos so its input sits above the keyboard and the title. Example: root 2000 px,
     * visible frame 1900 px, density 2 (275 dp = 550): unshown = 2000 - 1900 + 550 = 650; with a
     * 300 px row, 100 px title and 45 dp = 90, down = 2000 - 300 - 650 - 100 + 90 = 1040.
     */
    public void scollByActivity(int pos, boolean isInstall) {
        if (rv != null && linearLayoutManager != null && evaluateUniteAdapter != null) {
            Rect rect = new Rect();
            rv.getWindowVisibleDisplayFrame(rect);
            int bottom = rv.getRootView().getHeight(); //activity中布局原本高度
            //在使用键盘时 不显示在屏幕上的内容高度 键盘高度加输入框上方title高度加输入框离底部距离
            int curUnShowContentHeight = bottom - (rect.bottom - rect.top) + DPIUtil.dip2px(275);
            //可能在键盘弹起前 此变量可能还没赋值 所以要再算一次
            View view = linearLayoutManager.findViewByPosition(pos);
            // findViewByPosition returns null for rows not laid out, and then nothing scrolls.
            if (view != null) {
                int down = bottom - view.getHeight() - curUnShowContentHeight - tempTitle.getHeight() + DPIUtil.dip2px(45);
                // Only the last row of a non-install call gets the extra 10 dp, which in the
                // example above makes 1040 become 1060.
                if (!isInstall && pos == evaluateUniteAdapter.getData().size() - 1) {
                    //服务评价类似于快递评价 输入框离底部距离较大  要做调整 留出底部蓝色提交按钮内容 这里比较大
                    down += DPIUtil.dip2px(10);
                }
                if (linearLayoutManager != null) {
                    blank.setVisibility(View.VISIBLE);
                    // Puts the row's top edge down pixels below the top of the list.
                    linearLayoutManager.scrollToPositionWithOffset(pos, down);
                }
            }
        }
    }

    @Override
    public void onInitTradeComment(TradeCommentEntity tradeCommentEntity) {
        // A null entity or a flag other than "1" means no regular trade dimension, so the trade
        // part counts as finished and no row is added.
        if (tradeCommentEntity == null || !"1".equals(tradeCommentEntity.flag)) {
            // 非常规交易维度
            isTradeCommentFinished = true;
        } else {
            // An editable row and its surveyId are taken only when onOrderInfo has not already
            // added a locked trade row.
            if (!hasTradeComment) {
                tradeCommentEntity.canEdit = true;
                evaluateUniteEntityList.add(tradeCommentEntity);
                evaluateUniteAdapter.notifyDataSetChanged();
                surveyId = tradeCommentEntity.surveyId;
            }
        }
    }

    @Override
    public void onInitInstallComment(InstallComment installComment) {
        // With no install dimensions the install part counts as finished, and any scores left in
        // the adapter are cleared.
        if (installComment == null || installComment.installText == null || installComment.installText.isEmpty()) {
            // 非常规安装维度
            isInstallCommentFinished = true;
            if (evaluateUniteAdapter.installScores != null && !evaluateUniteAdapter.installScores.isEmpty()) {
                evaluateUniteAdapter.installScores.clear();
            }
        } else {
            // 顺向售后评价
            installCommentSize = 1;
            evaluateUniteAdapter.skuMode = false;
            evaluateUniteEntityList.add(installComment);
            evaluateUniteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInitInstallCommentBySku(List<InstallComment> installCommentList) {
        // Sku mode counterpart of onInitInstallComment; a null or empty list is handled the same
        // way.
        if (installCommentList == null || installCommentList.size() <= 0) {
            // 非常规安装维度
            isInstallCommentFinished = true;
            if (evaluateUniteAdapter.installScores != null && !evaluateUniteAdapter.installScores.isEmpty()) {
                evaluateUniteAdapter.installScores.clear();
            }
        } else {
            // 顺向安装详情按skuId维度展示
            Iterator<InstallComment> iterator = installCommentList.iterator();
            while (iterator.hasNext()) {
                InstallComment next = iterator.next();
                if (next.installText == null || next.installText.isEmpty()) {
                    iterator.remove();
                }
            }
            if (!installCommentList.isEmpty()) {
                // Switches getInstallScoreInfo and installMicMtaExpo to "skuId:" keys.
                evaluateUniteAdapter.skuMode = true;
                installCommentSize = installCommentList.size();
                evaluateUniteEntityList.addAll(installCommentList);
                evaluateUniteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Collects answers, tags and trimmed text, sends a click event and submits the trade comment;
     * the result returns through onSubmitTradeComment.
     */
    public void submitComment(TagSelector tagHelper, EditText tagAnswer) {
        if (this.tagHelper == null) {
            this.tagHelper = tagHelper;
        }
        if (this.serviceInput == null) {
            this.serviceInput = tagAnswer;
        }
        String answersStr = EvaluateCenterUtil.formatAnswers(evaluateUniteAdapter.answers.values());
        String tagsStr = tagHelper.getSelectedTags();
        String logisticsContent = tagAnswer == null ? "" : tagAnswer.getText().toString().trim();
        //选中标签数_字数_语音输入字数_是否有标签
        String tagContentNumber = tagHelper.getSelectedCount() + "_" +
                (TextUtils.isEmpty(logisticsContent) ? 0 : logisticsContent.length()) + "_" +
                serviceVoiceInputNumber + "_" +
                (tagsStr != null ? 1 : 0) + "";
        if (isFromEvaluateCenter || isFromEvaluateSuccess) {
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CSComments", EvaluateUniteActivity.class.getName(), tagContentNumber, "Evaluate_ServiceEdit");
        } else {
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_UniteSubmitLogisticsComments", EvaluateUniteActivity.class.getName(), tagContentNumber, "Evaluate_CommentUnite");
        }
        getPresenter().submitTradeComment(orderId, idPaymentType.toString(), surveyId, answersStr, tagsStr, logisticsContent);
    }

    /***
     * 发表评价回调
     *
     * @param isSuccess true 成功 false 失败
     */
    @Override
    public void onSubmitTradeComment(boolean isSuccess) {
        // Success locks the trade row, marks it published and clears the adapter's answers, text
        // and tags so onCooKeyDown no longer sees edits.
        if (isSuccess) {
            if (!isFromEvaluateSuccess) {
                ToastUtils.shortToast(R.string.lib_ec_unite_publish_success_toast);
            }
            // 发布成功
            tradeCommentFinishState();
            isPublish = "1";
            if (evaluateUniteAdapter.answers != null) {
                evaluateUniteAdapter.answers.clear();
            }
            if (!TextUtils.isEmpty(evaluateUniteAdapter.logisticsContent)) {
                evaluateUniteAdapter.logisticsContent = "";
            }
            if (!TextUtils.isEmpty(evaluateUniteAdapter.logisticsTags)) {
                evaluateUniteAdapter.logisticsTags = "";
            }
            // 从售后评价页过来的
            if ((isFromEvaluateSuccess || isFromEvaluateCenter) && isInstallCommentFinished) {
                finish();
            }
            // From the success page it also opens EvaluateSuccessActivity with the left-in
            // animation.
            if (isFromEvaluateSuccess && isInstallCommentFinished) {
                Intent intent = new Intent();
                intent.setClass(this, EvaluateSuccessActivity.class);
                startActivity(intent);
                overridePendingTransition(com.weltetia.common.R.anim.activity_left_in, 0);
                finish();
            }
        } else {
            // Failure keeps the entered data and offers a retry through the dialog.
            DialogHelper.getInstance().showRetryDialog(this, new SubmitTradeRetryHandler(this));
        }
    }

    /**
     * 修改安装评价的状态
     * @param installComment
     * @param enable
     * @param addStatus
     */
    private void setInstallEnabled(InstallComment installComment, boolean enable, boolean addStatus) {
        // Updates the row flags and redraws only that row; addStatus marks it saved with status
        // "1".
        try {
            if (installComment == null || evaluateUniteEntityList == null || evaluateUniteAdapter == null) {
                return;
            }
            installComment.enabled = enable;
            if (addStatus) {
                // 只有保存成功后需要添加status状态标记,主要应用于从我的订单列表进来后,rv的holder被复用,getView无法判定哪些是已评论的
                // 相同维度显示不一样文案和颜色
                installComment.status = "1";
            }
            // If the object is not in the list, indexOf gives -1, set throws, and the catch only
            // prints the trace.
            int index = evaluateUniteEntityList.indexOf(installComment);
            evaluateUniteEntityList.set(index, installComment);
            evaluateUniteAdapter.notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交安装评价
     * @param taghelper
     * @param installComment
     */
    public void submitInstallComment(TagSelector taghelper, InstallComment installComment) {
        // The first non-null tag helper is kept for later; a null comment returns right after
        // that.
        if (this.installTagHelper == null) {
            this.installTagHelper = taghelper;
        }
        if (installComment == null) {
            return;
        }
        // Tracking only for the evaluate-center entry, as type_length_voice_stars_sku. Example:
        // type 1, 10 chars, 3 voice chars, stars 5 and 4, sku "123" gives "1_10_3_5#4_123"; an
        // empty sku is sent as "-100".
        if (isFromEvaluateCenter) {
            // 保存安装评论时进行打点，提供字段：类型_文字长度_语音字数_评分_skuId
            int editLen = 0;
            if (!TextUtils.isEmpty(installComment.editContent)) {
                editLen = installComment.editContent.length();
            }
            String hasTag = TextUtils.isEmpty(installComment.skuId) ? "-100" : installComment.skuId;
            EvaluateTracker.sendClickWithParam(this, "Evaluate_ServiceEdit", "CommentsShare_SubmitInstallationComments",
                    installComment.type + "_" +
                            editLen + "_" +
                            installComment.voiceTextCount + "_" +
                            getSelectedStarCount(installComment) + "_" +
                            hasTag);
        }
        List<InstallText> installText = installComment.installText;
        // Every dimension needs at least one star; one unscored dimension shows a tip and stops
        // the submit, while a null or empty list skips this check.
        if (installText != null && !installText.isEmpty()) {
            boolean invalid = false;
            for (InstallText text : installText) {
                // 校验用户是否为所有待评分维度都进行了打分 如没有显示toast
                if (text.selectedStarCount <= 0) {
                    invalid = true;
                    break;
                }
            }
            if (invalid) {
                DialogHelper.getInstance().showTipDialog(this, getString(R.string.lib_ec_unite_please_grade_all));
                return;
            }
        }
        hideSoftInput();
        String scoreStr = EvaluateCenterUtil.formatScores(installComment.installText);
        // 提交时把输入框置灰不可编辑
        setInstallEnabled(installComment, false, false);
        String tagString = taghelper == null ? "" : taghelper.getSelectedTags();
        getPresenter().submitInstallComment(installComment, scoreStr, tagString);
    }

    /**
     * Joins star counts with "#" and no trailing separator. Example: [5, 4, 3] gives "5#4#3"; a
     * null or empty list gives "".
     */
    private String getSelectedStarCount(InstallComment installComment) {
        String selectedStarCount = "";
        List<InstallText> installText = installComment.installText;
        if (installText == null) {
            return selectedStarCount;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < installText.size(); i++) {
            InstallText text = installText.get(i);
            if (i != installText.size() - 1) {
                builder.append(text.selectedStarCount);
                builder.append("#");
            } else {
                builder.append(text.selectedStarCount);
            }
        }
        return builder.toString();
    }

    /**
     * 发表安装评价回调
     * @param isSuccess
     * @param installComment
     */
    @Override
    public void onSubmitInstallComment(boolean isSuccess, InstallComment installComment) {
        // Success clears the row's text and scores, marks it saved, recounts finished install rows
        // and may notify other screens or close; failure re-enables the row and offers a retry.
        if (installComment == null || evaluateUniteEntityList == null || evaluateUniteAdapter == null) {
            return;
        }
        if (isSuccess) {
            // 发表成功
            ToastUtils.showToastInCenter(getString(R.string.lib_ec_unite_publish_success_toast));
            // 清空数据源
            if (!TextUtils.isEmpty(installComment.editContent)) {
                installComment.editContent = "";
            }
            if (installComment.installText != null && !installComment.installText.isEmpty()) {
                // An emptied list also makes installIsEdit see no stars for this row.
                installComment.installText.clear();
            }
            // 置灰设置
            setInstallEnabled(installComment, true, true);
            // Rows with status "-1" or "1" count as finished. Example: installCommentSize 2, this
            // row now "1" and the other row null gives 1 < 2, so the flag is false.
            int installCommentFinishSize = 0;
            for (EvaluateUniteEntity entity : evaluateUniteEntityList) {
                if (entity instanceof InstallComment) {
                    InstallComment comment = (InstallComment) entity;
                    if ("-1".equals(comment.status) || "1".equals(comment.status)) {
                        installCommentFinishSize++;
                    }
                }
            }
            if (installCommentFinishSize >= installCommentSize) {
                isInstallCommentFinished = true;
            } else {
                isInstallCommentFinished = false;
            }
            // 通知售后评价页改变数据，需要传递当前提交Bean 的sku
            if (isFromEvaluateSuccess) {
                // Carries the submitted skuId in the bundle so the after-sale page can update that
                // sku.
                EvaluateBusEvent busEvent = new EvaluateBusEvent("EVALUATE_INSTALL_COMMENT_SUBMIT_SUCCESS", curPageName);
                Bundle bundle = new Bundle();
                bundle.putString("submitSkuId", installComment.skuId);
                busEvent.setBundle(bundle);
                EventBus.getDefault().post(busEvent);
            }
            // Only the evaluate-center entry closes here, and only when both parts are finished.
            if (isFromEvaluateCenter && isTradeCommentFinished && isInstallCommentFinished) {
                finish();
            }
        } else {
            // 发表失败回调
            setInstallEnabled(installComment, true, false);
            DialogHelper.getInstance().showRetryDialog(this, new SubmitInstallRetryHandler(this, installComment));
        }
    }

    @Override
    public void onCommentRuleUrl(String commentRuleUrl) {
        // Shows the title's right text once a rule URL exists.
        this.commentRuleUrl = commentRuleUrl;
        tempTitle.setRightTv1Visibility(View.VISIBLE);
    }

    /**
     * Non-static inner class: its callbacks read and write the activity's fields directly.
     */
    private final class VoiceInputListener implements JDVoiceInputListener {
        private VoiceInputListener() {
        }

        @Override
        public void onVoiceInputCreate() {
            if (mIsDestroy) {
                return;
            }
        }

        @Override
        public void onResult(String text, boolean endOfSpeak) {
            // Every callback returns early once onDestroy has started.
            if (mIsDestroy) {
                return;
            }
            // Results flagged as end of speech are skipped; only the other results insert text.
            if (endOfSpeak) {
                return;
            }
            if (!TextUtils.isEmpty(text)) {
                View childAt = linearLayoutManager.findViewByPosition(curVoicePos);
                if (childAt != null) {
                    // The row at curVoicePos must be laid out, and its input is found by id;
                    // otherwise the text is dropped.
                    EditText tagAnswer = (EditText) childAt.findViewById(R.id.lib_ec_unite_input);
                    if (tagAnswer != null) {
                        EvaluateCenterUtil.insertText(tagAnswer, text);
                        if (evaluateUniteAdapter.getData().get(curVoicePos) instanceof TradeCommentEntity) {
                            int tagCommentInputCount = ((TradeCommentEntity) evaluateUniteAdapter.getData().get(curVoicePos)).commentLength;
                            // Room is measured after insertion, so the credited count is capped at
                            // what is left. Example: limit 100, length 90 after insert, 15 spoken
                            // chars gives 10 added.
                            int leftTagCommentInputCount = tagCommentInputCount - tagAnswer.length();
                            if (text.length() > leftTagCommentInputCount) {
                                serviceVoiceInputNumber = serviceVoiceInputNumber + leftTagCommentInputCount;
                            } else {
                                serviceVoiceInputNumber = serviceVoiceInputNumber + text.length();
                            }
                        }
                        if (evaluateUniteAdapter.getData().get(curVoicePos) instanceof InstallComment) {
                            InstallComment installComment = (InstallComment) evaluateUniteAdapter.getData().get(curVoicePos);
                            // Same cap for install rows, added to that row's voiceTextCount, which
                            // submitInstallComment reports.
                            int inputCount = installComment.inputCount;
                            int leftInputCount = inputCount - tagAnswer.length();
                            if (text.length() > leftInputCount) {
                                installComment.voiceTextCount = installComment.voiceTextCount + leftInputCount;
                            } else {
                                installComment.voiceTextCount = installComment.voiceTextCount + text.length();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onVoiceInputDestroy() {
            if (mIsDestroy) {
                return;
            }
            // Undoes the blank view shown by scollByActivity and moves focus back to the title.
            if (blank != null) {
                blank.setVisibility(View.GONE);
            }
            if (tempTitle != null) {
                tempTitle.requestFocus();
            }
        }
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports mic icon exposure on every start; onStop clears the map so the next start
        // reports again.
        installMicMtaExpo();
    }

    @Override
    protected void onStop() {
        if (expoMtaMap != null && !expoMtaMap.isEmpty()) {
            expoMtaMap.clear();
        }
        super.onStop();
    }

    /**
     * The draft is deleted only when both parts are finished.
     */
    @Override
    public void finish() {
        if (isTradeCommentFinished && isInstallCommentFinished) {
            CommentEditTable.delete(orderId, FAKE_SKU);
        }
        boolean hasOk = false;
        // hasOk needs a non-empty ware list in which every voucherStatus is "1" or "2". Example:
        // ["2", "1"] gives true; ["2", null] gives false.
        if (wareInfoList != null && wareInfoList.size() > 0) {
            hasOk = true;
            for (CommentWare wareInfo : wareInfoList) {
                String voucherStatus = wareInfo.voucherStatus;
                if (voucherStatus != null && ("2".equals(voucherStatus) || "1".equals(voucherStatus))) {
                    hasOk = true;
                } else {
                    hasOk = false;
                    break;
                }
            }
        }
        if (Log.D) Log.e("TAG", hasOk + "    " + isPublish);
        Intent intent = new Intent();
        // The result extras are set only with hasOk; when both parts are finished without hasOk,
        // RESULT_OK carries an empty intent, and otherwise no result is set here.
        if (hasOk) {
            intent.putExtra("result_ok_comment_complement", true);
            intent.putExtra("orderId", orderId);
            setResult(RESULT_OK, intent);
        }
        if (isInstallCommentFinished && isTradeCommentFinished && !hasOk) {
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the keyboard shows, the list may not intercept touches on an input until
        // ACTION_UP, so dragging inside the field does not scroll the list.
        if (v.getId() == R.id.lib_ec_unite_input) {
            if (softInputIsShow) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rv.requestDisallowInterceptTouchEvent(false);
                } else {
                    rv.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (v.getId() == R.id.lic_ec_unite_rv) {
            // A touch on the list itself closes the keyboard and clears the adapter's selected
            // row.
            if (softInputIsShow) {
                hideSoftInput();
                softInputIsShow = false;
                evaluateUniteAdapter.selectedIndex = -1;
            }
        }
        // Returning false lets each touch continue to normal handling.
        return false;
    }

    /**
     * 从数据库读取上次的评价信息
     */
    private void getSavedSurveyInfo() {
        // Restores the draft written by saveSurveyInfo; a missing row or empty content leaves the
        // adapter as it is, and any parse error is ignored.
        try {
            CommentEdit dbCommentEdit = CommentEditTable.getCommentEdit(orderId, FAKE_SKU);
            if (dbCommentEdit != null) {
                String content = dbCommentEdit.getContent();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                JSONObject json = new JSONObject(content);
                evaluateUniteAdapter.parseSurveyInfo(json);
            }
        } catch (Throwable e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @discription: 保存评价信息到数据库
     */
    final void saveSurveyInfo() {
        // Stores a JSON object with logisticsSurveyInfo and installSurveyInfo, each an empty
        // object when there is nothing to save.
        JSONObject surveyInfo = getLogisticsSurveyInfo();
        JSONObject installSurveyInfo = getInstallSurveyInfo();
        if (surveyInfo == null) {
            surveyInfo = new JSONObject();
        }
        if (installSurveyInfo == null) {
            installSurveyInfo = new JSONObject();
        }
        JSONObject resut = new JSONObject();
        try {
            resut.put("logisticsSurveyInfo", surveyInfo);
            resut.put("installSurveyInfo", installSurveyInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            resut = null;
        }
        // resut is null only when the puts threw, and then nothing is written.
        if (resut != null) {
            CommentEdit easyCart = new CommentEdit();
            easyCart.setOrderId(orderId);
            easyCart.setSku(FAKE_SKU);
            easyCart.setContent(resut.toString());
            // The modification time is stored with the row, and cleanOld runs after every write.
            easyCart.setLastModify(new Date());
            CommentEditTable.insertOrUpdate(easyCart);
            CommentEditTable.cleanOld();
        }
    }

    /**
     * @discription: 获取服务评价页面的内容
     */
    private JSONObject getLogisticsSurveyInfo() {
        // Returns null when there are no answers, even if text or tags exist. Example: {"q1": key
        // "a", value "5"} gives logisticsSurvey [{"outKey":"q1","key":"a","value":"5"}] plus
        // logisticsContent and logisticsTags.
        JSONObject result = null;
        if (evaluateUniteAdapter != null && evaluateUniteAdapter.answers != null && !evaluateUniteAdapter.answers.isEmpty()) {
            HashMap<String, Answer> answers = evaluateUniteAdapter.answers;
            result = new JSONObject();
            try {
                JSONArray answerInfoJA = new JSONArray();
                for (Map.Entry<String, Answer> entry : answers.entrySet()) {
                    JSONObject item = new JSONObject();
                    Answer answer = entry.getValue();
                    // Null answers are skipped; a null content or tag string leaves its key out,
                    // because org.json put with null removes the key.
                    if (answer != null) {
                        item.put("outKey", entry.getKey());
                        item.put("key", answer.key);
                        item.put("value", answer.value);
                        answerInfoJA.put(item);
                    }
                }
                result.put("logisticsSurvey", answerInfoJA);
                result.put("logisticsContent", evaluateUniteAdapter.logisticsContent);
                result.put("logisticsTags", evaluateUniteAdapter.logisticsTags);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Maps each install row to its text and star list, keyed "skuId:<sku>" in sku mode or
     * "orderId:<id>" otherwise; rows with the same key keep only the last one.
     */
    private HashMap<String, InstallDimenInfoEntity> getInstallScoreInfo() {
        HashMap<String, InstallDimenInfoEntity> resut = null;
        if (evaluateUniteAdapter == null || evaluateUniteAdapter.getData() == null) {
            return resut;
        }
        // A null adapter or null data gives null; data without install rows gives an empty map.
        List data = evaluateUniteAdapter.getData();
        InstallDimenInfoEntity dimenInfoEntity = null;
        if (data != null && data.size() > 0) {
            resut = new HashMap<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof InstallComment) {
                    //这里是拿到数据源 在把数据传出去
                    InstallComment entity = (InstallComment) data.get(i);
                    dimenInfoEntity = new InstallDimenInfoEntity();
                    // The row's own list is referenced, so later changes to installText also show
                    // in this map.
                    dimenInfoEntity.installText = entity.installText;
                    dimenInfoEntity.editContent = entity.editContent;

                    resut.put(evaluateUniteAdapter.skuMode ?
                            "skuId:" + entity.skuId :
                            "orderId:" + entity.orderId, dimenInfoEntity);
                }
            }
        }
        return resut;
    }

    /**
     * The whole map is serialised to one JSON string and stored as a string value under
     * "installScore", not as a nested object.
     */
    private JSONObject getInstallSurveyInfo() {
        JSONObject resut = null;
        HashMap<String, InstallDimenInfoEntity> installScore = getInstallScoreInfo();
        if (installScore != null && installScore.size() >= 0) {
            String infoStr = JDJSON.toJSONString(installScore);
            resut = new JSONObject();
            try {
                resut.put("installScore", infoStr);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return resut;
    }

    /**
     * 移除全局Layout监听器
     */
    private void removeGlobalOnLayoutListener() {
        if (rv != null) {
            ViewTreeObserver obs = rv.getViewTreeObserver();
            if (obs != null && onGlobalLayoutListener != null) {
                // API 16 renamed the removal method; older devices use the earlier name.
                if (Build.VERSION.SDK_INT >= 16) {
                    obs.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    obs.removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    }

    /**
     * 安装评价 语音图标 曝光 mta 数据上报
     */
    final void installMicMtaExpo() {
        // 从售后评价进入时不打点
        if (isFromEvaluateCenter || isFromEvaluateSuccess) {
            // Exposure is reported only in the normal entry, and only for install rows whose mic
            // icon is visible on screen.
            return;
        }
        if (evaluateUniteAdapter == null ||
                linearLayoutManager == null ||
                evaluateUniteAdapter.getData() == null ||
                evaluateUniteAdapter.getData().isEmpty()) {
            return;
        }
        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        // With nothing laid out the layout manager returns -1, so both positions must be
        // non-negative before the loop runs.
        if (firstPos >= 0 && lastPos >= 0) {
            try {
                for (int i = firstPos; i <= lastPos; i++) {
                    if (evaluateUniteAdapter.getData().get(i) instanceof InstallComment) {
                        InstallComment installComment = (InstallComment) evaluateUniteAdapter.getData().get(i);
                        String tempMapStr;
                        if (evaluateUniteAdapter.skuMode) {
                            tempMapStr = "skuId:" + installComment.skuId;
                        } else {
                            tempMapStr = "orderId:" + installComment.orderId;
                        }
                        View childView = linearLayoutManager.findViewByPosition(i);
                        if (childView != null) {
                            ImageView micView = (ImageView) childView.findViewById(R.id.lib_ec_unite_install_mic);
                            if (micView != null && micView.getVisibility() == View.VISIBLE) {
                                // 判断当前View是否在屏幕内，避免第一个item的输入框过高导致第二个item的语音图标提前滑出屏幕之外时还执行曝光打点
                                micView.getLocationInWindow(location);
                                int curY = location[1];
                                // Each key is reported once per start. Example: in sku mode a
                                // visible icon on sku 11 sends one event and stores "skuId:11", so
                                // later scrolls send nothing for it.
                                if (!expoMtaMap.containsKey(tempMapStr) && curY <= screenHeight) {
                                    // MTA上报曝光，拼接的orderId或者skuId
                                    EvaluateTracker.sendClick(this, "Evaluate_CommentUnite", "CommentsShare_UniteInstallationCommentMicExpo");
                                    expoMtaMap.put(tempMapStr, null);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // 异常捕获，避免崩溃
            }
        }
    }

    /**
     * 评价按钮点击，先校验用户身份
     * @param extraBundle
     */
    @Override
    public void onEvalBtnClick(Bundle extraBundle) {
        Bundle bundle = extraBundle;
        // The presenter checks the user first and answers through onUserAuthentication with the
        // same bundle.
        getPresenter().checkUserAuthentication(bundle);
    }

    /**
     * 用户身份校验回调
     * @param extraBundle
     * @param authentication
     */
    @Override
    public void onUserAuthentication(final Bundle extraBundle, final UserAuthentication authentication) {
        if (authentication != null) {
            // "1" shows the risk message, the server text or a default, and stops.
            if ("1".equals(authentication.resultCode)) {
                ToastUtils.showToastInCenter(TextUtils.isEmpty(authentication.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : authentication.riskUserText);
                return;
            } else if ("2".equals(authentication.resultCode) && !TextUtils.isEmpty(authentication.bindPhoneUrl)) {
                EvaluateTracker.sendExposure(this, "Evaluate_CommentUnite", "CommentsShare_UniteNoTelExpo");
                String bindPhoneText = TextUtils.isEmpty(authentication.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : authentication.bindPhoneText;
                DialogHelper.getInstance().showBindPhoneDialog(this, bindPhoneText, new BindPhoneCallback(this, authentication));
                return;
            }
        }
        Bundle bundle = extraBundle;
        // Any other result opens CommentFloorActivity with request code 0; a null bundle opens
        // nothing.
        if (bundle != null) {
            Intent intent = new Intent(this, CommentFloorActivity.class);
            intent.putExtras(bundle);
            startActivityForResultNoException(intent, 0);
        }
    }

    /**
     *  刷新安装评价项的状态，skuId不为空时刷新指定skuId的评价项，否则刷新第一个。
     * @param skuId
     */
    @Override
    public void refreshInstallComment(String skuId) {
        // Marks an install row saved and clears its input; an empty skuId picks the first install
        // row and marks the install part finished at once.
        if (evaluateUniteAdapter == null || evaluateUniteEntityList == null || evaluateUniteEntityList.isEmpty()) {
            return;
        }
        InstallComment commentRes = null;
        if (TextUtils.isEmpty(skuId)) {
            for (int i = 0; i < evaluateUniteEntityList.size(); i++) {
                if (evaluateUniteEntityList.get(i) instanceof InstallComment) {
                    commentRes = (InstallComment) evaluateUniteEntityList.get(i);
                    break;
                }
            }
            isInstallCommentFinished = true;
        } else {
            int installCommentFinishSize = 0;
            // Only rows with a skuId are counted. The target's status is set before it is counted,
            // so the target counts as finished.
            for (int i = 0; i < evaluateUniteEntityList.size(); i++) {
                if (evaluateUniteEntityList.get(i) instanceof InstallComment) {
                    InstallComment comment = (InstallComment) evaluateUniteEntityList.get(i);
                    if (!TextUtils.isEmpty(comment.skuId)) {
                        if (comment.skuId.equals(skuId)) {
                            commentRes = comment;
                            comment.status = "1";
                        }
                        if ("-1".equals(comment.status) || "1".equals(comment.status)) {
                            installCommentFinishSize++;
                        }
                    }
                }
            }
            // Example: size 2, skuA with status null and skuB with status "-1"; refreshing skuA
            // sets it to "1", the count is 2, and the part is finished.
            if (installCommentFinishSize >= installCommentSize) {
                isInstallCommentFinished = true;
            } else {
                isInstallCommentFinished = false;
            }
        }
        // With no matching row nothing is cleared, though the finished flag was already
        // recalculated.
        if (commentRes != null) {
            if (!TextUtils.isEmpty(commentRes.editContent)) {
                commentRes.editContent = "";
            }
            if (commentRes.installText != null && !commentRes.installText.isEmpty()) {
                commentRes.installText.clear();
            }
            int index = evaluateUniteEntityList.indexOf(commentRes);
            // 只有保存成功后需要添加status状态标记,主要应用于从我的订单列表进来后,rv的holder被复用,getView无法判定哪些是已评论的
            // 相同维度显示不一样文案和颜色
            commentRes.status = "1";
            evaluateUniteEntityList.set(index, commentRes);
            evaluateUniteAdapter.notifyDataSetChanged();
        }
    }
}
