/*
 * Shows one evaluation and its replies in a pull-to-refresh list, and passes user actions (reply,
 * like, report, add to cart, swipe back) to a DetailPresenter, which sends loaded data and UI
 * state back through the CommentDetailView callbacks. onCreate attaches the presenter and sends
 * the page view event, then finds views and wires the adapter and listeners, and only after that
 * asks the presenter to load data. Detail data, reply pages and bottom-bar state arrive through
 * the load and set callbacks. These fill the EvaluateDetailAdapter and choose between the reply
 * input bar and the owner action bar; isShowInput records which of the two later like results
 * update. Visibility checks over the adapter data drive exposure tracking and Wi-Fi autoplay of
 * two embedded players. The lifecycle methods reset the exposure flags, release the players and
 * clear the static ReplyCache lists.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.ReplyCache;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailMedia;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;
import com.jd.lib.evaluatecenter.helper.KeyboardListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;
import com.jd.lib.evaluatecenter.helper.VoiceInputManager;
import com.jd.lib.evaluatecenter.presenter.adapter.EvaluateDetailAdapter;
import com.jd.lib.evaluatecenter.presenter.detail.DetailPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateListNavigator;
import com.jd.lib.evaluatecenter.presenter.view.CommentDetailView;
import com.jd.lib.evaluatecenter.view.CooRecyclerView;
import com.jd.lib.evaluatecenter.view.DetailMediaView;
import com.jd.lib.evaluatecenter.view.DetailReplyInput;
import com.jd.lib.evaluatecenter.view.DetailReplyOwnerLayout;
import com.jd.lib.evaluatecenter.view.ItemVideoPlayer;
import com.jd.lib.evaluatecenter.view.ReplyTitleView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.AnimUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the view for DetailPresenter and as the callback target for the adapter, report
 * actions, keyboard changes, the phone-binding dialog and voice or full-screen input results, so
 * most public methods are entered from those collaborators rather than from the activity's own
 * flow.
 */
public class EvaluateDetailActivity extends MvpBaseActivity<DetailPresenter, EvaluateListNavigator> implements VoiceInputManager.VoiceResultListener, CommentAdapterListener, ReportActionListener, KeyboardListener, AuthenticationPresenter.BindPhoneDialogListener, CommentDetailView {

    /**
     * Created in initSetting, which runs after initView; the presenter and adapter callbacks
     * null-check it before each use.
     */
    private EvaluateDetailAdapter adapter;
    /**
     * Set together with mToPosition only in the third branch of smoothMoveToPosition, when the
     * target lies below the last attached child.
     */
    boolean mShouldScroll;
    int mToPosition;
    /**
     * 是否已经执行过滚动到指定回复的逻辑
     */
    private boolean animationIsOver;
    /**
     * Copied from the main and follow-up players whenever videoIsVisibleByItemType finds them on
     * screen; onDestroy joins them into one exposure event, and an empty value leaves its segment
     * out.
     */
    private String mainVideoParam;
    private String againVideoParam;
    /**
     * Snapshotted in onStop and read by the video exposure built in onDestroy; in a normal finish
     * onStop runs before onDestroy, so both ids are set by then.
     */
    private String productIdMta;
    private String commentIdMta;
    /**
     * Minimum rightward travel for swipe-back: 40dp converted to pixels once, when the class is
     * loaded. On a density-3 screen this is 120px.
     */
    private static float FLING_MIN_DISTANCE = DPIUtil.dip2px(40);
    JdThemeTitle tempTitle;
    private ImageView titleRightIv;
    /**
     * Holds the last value passed to onKeyboard, returned by keyboardIsShow().
     */
    private boolean keyboardIsShow;
    /**
     * 评论列表
     */
    CooRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * 评论输入框
     */
    DetailReplyInput detailReplyInput;
    /**
     * 评论输入框：追评、关闭评论、评价管家
     */
    DetailReplyOwnerLayout detailReplyOwnerLayout;

    @Override
    protected EvaluateListNavigator createNavigator() {
        return new EvaluateListNavigator();
    }

    protected int createLayout() {
        return R.layout.lib_ec_activity_detail;
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter(this);
    }

    public void showProgress() {
        // NOOP
    }

    public void hideProgress() {
        // NOOP
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 整个Activity界面沉浸式效果
        statusBarTransparentEnable = true;

        super.onCreate(savedInstanceState);
        // 设置开关不向MTA传递页面默认信息，设置就不重复传送pv,防止页面被pv两次（包括两次进入同一页面）
        setUseBasePV(false);

        // The presenter is attached first because the PV event reads its category and ware id.
        // initView must run before initSetting, which uses the views it finds. loadData comes
        // last so its results land in a ready adapter.
        getPresenter().attachUI(this);
        // 详情页PV埋点
        MtaTracker.sendPagePvWithId(this, "Evaluate_CommentDetail", getPresenter().getCategory() + "_" + getPresenter().getProductId());
        // 初始化View
        initView();

        // 初始化设置
        initSetting();

        getPresenter().loadData();
    }

    /**
     * 切换横竖屏时刷新页面
     * @param newConfig 横竖屏配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the activity receives a configuration change itself, rows are not recreated, so
        // every item is rebound to lay out again for the new orientation.
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracks one gesture from DOWN to UP to detect a rightward swipe-back anywhere on the
        // page; every other event, and any UP that is not a qualifying swipe, still goes to super
        // and the child views.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rootViewDownX = event.getX();
                rootViewDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example at density 3: DOWN at (100, 400) and UP at (260, 430) give dx 160 and dy
                // 30. 160 exceeds 120 and 160 exceeds 30, so the page closes. A leftward swipe
                // gives a negative dx and never qualifies.
                rootViewDistanceX = event.getX() - rootViewDownX;
                rootViewDistanceY = event.getY() - rootViewDownY;
                // 向右横滑超过阈值时返回
                if (rootViewDistanceX > FLING_MIN_DISTANCE && Math.abs(rootViewDistanceX) > Math.abs(rootViewDistanceY)) {
                    onBackPressed();
                    // Returning true without calling super keeps this UP from reaching the views
                    // under the finger.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 触摸点与ACTION_DOWN点的水平距离
     */
    private float rootViewDistanceX;
    /**
     * 触摸点与ACTION_DOWN点的垂直距离
     */
    private float rootViewDistanceY;
    /**
     * ACTION_DOWN的水平位置
     */
    private float rootViewDownX;
    /**
     * ACTION_DOWN的垂直位置
     */
    private float rootViewDownY;

    /**
     * Only looks up views and attaches title listeners; initSetting depends on the recyclerView,
     * fastScrollBtn and shopFloatIcon fields assigned here.
     */
    private void initView() {
        tempTitle = findViewById(R.id.lib_ec_detail_tempTitle);
        titleRightIv = tempTitle.getRight1ImageView();
        if (titleRightIv != null) {
            // INVISIBLE hides the share icon but keeps its space in the title bar. showShareBtn
            // later sets it VISIBLE, and the demoted page sets it GONE.
            titleRightIv.setVisibility(View.INVISIBLE);
        }

        // The instance is kept in titleThemeListener so onDestroy can remove exactly this
        // registration.
        titleThemeListener = new DetailThemeChangeListener(EvaluateDetailActivity.this);
        // 添加换肤通知
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleThemeListener);

        // 标题栏返回按钮事件监听
        tempTitle.setLeftIv1ClickListener(new BackClickListener(this));
        // 首次不显示右侧分享按钮，待返回接口有值才显示
        tempTitle.setRightIv1ClickListener(new ShareClickListener(EvaluateDetailActivity.this));

        tempTitle.setOnClickListener(new SecondReplyShareClickListener(this));
        // 为了将光标设置在标题栏，防止EditText等输入框获得光标
        tempTitle.requestFocus();

        // 评论列表
        recyclerView = findViewById(R.id.lib_ec_detail_recyclerView);
        // 评论输入框
        detailReplyInput = findViewById(R.id.lib_ec_detail_detailReplyInput);
        // 评论输入框：追评、关闭评论、评价管家
        detailReplyOwnerLayout = findViewById(R.id.lib_ec_detail_ownerLayout);

        // 添加到购物车
        shopFloatIcon = findViewById(R.id.lib_ec_detail_floatCarIcon);
        shopFloatCountIcon = findViewById(R.id.lib_ec_detail_shoppingCount);
        // 快速滚动到顶部
        fastScrollBtn = findViewById(R.id.lib_ec_detail_fastScrollBtn);
    }

    /**
     * 初始化设置
     */
    private void initSetting() {

        adapter = new EvaluateDetailAdapter(this, getPresenter());
        // The layout manager is kept in a field because the visibility checks, video autoplay and
        // getScrollYDistance all ask it for the child view at an adapter position.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().setAdapter(adapter);
        // The adapter is bound to the inner RecyclerView of the pull-to-refresh wrapper. The
        // wrapper's own refresh and last-item listeners are set on recyclerView, while scroll and
        // touch listeners go on getRefreshableView().
        adapter.bindToRecyclerView(recyclerView.getRefreshableView());
        // 底部加载
        recyclerView.setOnLastItemVisibleListener(new LoadMoreListener2(this));
        // 顶部刷新
        recyclerView.setOnRefreshListener(new EvaluateDetailRefreshListener(this));
        // 滚动监听
        recyclerView.getRefreshableView().addOnScrollListener(new EvaluateDetailScrollListener(this));
        // 触摸监听
        recyclerView.getRefreshableView().setOnTouchListener(new EvaluateDetailTouchListener(this));
        // 快速滚动按钮
        fastScrollBtn.setOnClickListener(new EvaluateDetailScrollTopClickListener(this));
        // 购物车按钮
        shopFloatIcon.setOnClickListener(new DetailCartClickListener(this));

        adapter.setOnItemClickListener(new DetailReplyItemClickListener(this));
    }

    /**
     * 重置页面是否进行过曝光，以便于逻辑层判断（添加为全局变量，防止循环上划和下划，造成性能消耗）
     */
    boolean resetReplyTitleFirstExpo = true;
    boolean resetProductInfoFirstExpo = true;

    /**
     * Each exposure here fires at most once between stops: the flag is cleared when the event is
     * sent and restored in onStop, so on return the event is sent again only if the row is visible
     * again. Item types 7 and 6 are compared with BaseDetailEntity.getItemType().
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 判断回复标题是否可见
        if (resetReplyTitleFirstExpo && viewIsVisibleByItemType(7)) {
            resetReplyTitleFirstExpo = false;
            // 可见则发送曝光打点
            MtaTracker.sendExposureWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailReplyExpo", getPresenter().getCommentIdOrDefault() + "_" + getPresenter().getProductIdOrDefault());
        }
        // 判断是否查看商品详情曝光
        if (resetProductInfoFirstExpo && viewIsVisibleByItemType(6)) {
            resetProductInfoFirstExpo = false;
            // 可见则发送曝光打点
            MtaTracker.sendExposureWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailProductExpo", getPresenter().getCategoryOrDefault() + "_" + getPresenter().getProductIdOrDefault() + "_" + getPresenter().getCommentIdOrDefault());
        }
        // 判断是否查看更多出的曝光
        checkMoreReplyExpo();
    }

    /**
     * 主评和追评的视频播放器
     */
    private ItemVideoPlayer mainVideoPlayer;
    /**
     * Taken from DetailMediaView rows by videoIsVisibleByItemType and released in both onStop and
     * onDestroy. Both references are kept so each autoplay check can see whether the other player
     * is playing.
     */
    private ItemVideoPlayer againVideoPlayer;

    @Override
    protected void onResume() {
        super.onResume();
        // 设置软键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 添加购物车数量统计
        showCartCount(ShoppingBaseController.getProductCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 设置软键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 重置页面是否进行过曝光，以便于逻辑层判断
        resetReplyTitleFirstExpo = true;
        resetProductInfoFirstExpo = true;
        resetMoreReplyExpo = true;
        // 保存打点用的商品ID和评论ID
        productIdMta = getPresenter().getProductId();
        commentIdMta = getPresenter().getCommentId();
        // 释放视频播放器
        if (mainVideoPlayer != null) {
            mainVideoPlayer.release();
        }
        if (againVideoPlayer != null) {
            againVideoPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        // 回复刷新的缓存对象置null
        if (ReplyCache.detailReplies != null) {
            ReplyCache.detailReplies.clear();
            ReplyCache.detailReplies = null;
        }
        if (ReplyCache.secondReplies != null) {
            ReplyCache.secondReplies.clear();
            ReplyCache.secondReplies = null;
        }
        // 视频曝光打点
        String videoParamMta = "";
        if (!TextUtils.isEmpty(mainVideoParam)) {
            videoParamMta = "0" + '_' + productIdMta + '_' + commentIdMta + '#' + mainVideoParam;
        }
        if (!TextUtils.isEmpty(againVideoParam)) {
            videoParamMta += '@' + commentIdMta + '#' + againVideoParam;
        }
        MtaTracker.sendExposureWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailVideoExpo", videoParamMta);
        // 释放视频播放器
        if (mainVideoPlayer != null) {
            mainVideoPlayer.release();
        }
        if (againVideoPlayer != null) {
            againVideoPlayer.release();
        }
        // 注销输入结果监听
        VoiceInputManager.getInstance().unregister();
        getPresenter().detachUI(this);
        ThemeTitleHelper.removeThemeTitleChangeListener(titleThemeListener);
        super.onDestroy();
    }

    /**
     * 是否是wifi网络环境
     */
    private boolean isWifi;

    @Override
    public void checkNetwork() {
        super.checkNetwork();
        // Cached for adapterIsWifi and the autoplay check. Both conditions must hold, so having no
        // connection gives false.
        isWifi = NetUtils.isNetworkAvailable() && NetUtils.isWifi();
    }

    @Override
    public void onBackPressed() {
        // Returns counts to the caller through the result intent. viewCount is added whenever the
        // adapter exists. Reply count, like state and like count come from whichever bottom bar is
        // visible, with the reply input checked first, and the counts are cast to int. If neither
        // bar is visible, only viewCount is sent.
        Intent intent = new Intent();
        // 向上层传递viewCount
        if (adapter != null) {
            intent.putExtra("viewCount", adapter.getViewCountText());
        }

        // 优先判断输入框正在显示逻辑，再判断输入框是否在底部
        if (detailReplyInput != null && detailReplyInput.getVisibility() == View.VISIBLE) {
            // 向上层传递：回复数量
            intent.putExtra("replyTimes", (int)detailReplyInput.getReplyCount());
            // 向上层传递：是否已点赞
            intent.putExtra("isCanPraise", detailReplyInput.canLike());
            // 向上层传递：点赞数量
            intent.putExtra("praiseCnt", (int)detailReplyInput.getLikeCount());
        } else if (detailReplyOwnerLayout != null && detailReplyOwnerLayout.getVisibility() == View.VISIBLE) {
            // 向上层传递：回复数量
            intent.putExtra("replyTimes", (int)detailReplyOwnerLayout.getReplyCount());
            // 向上层传递：是否已点赞
            intent.putExtra("isCanPraise", detailReplyOwnerLayout.canLike());
            // 向上层传递：点赞数量
            intent.putExtra("praiseCnt", (int)detailReplyOwnerLayout.getLikeCount());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onKeyboard(boolean isShow) {
        this.keyboardIsShow = isShow;
        // 键盘弹出后滚动到点击回复的位置
        if (isShow && scrollPosition != -1) {
            post(new DetailScrollRunnable(this));
        }
    }

    @Override
    public boolean keyboardIsShow() {
        return keyboardIsShow;
    }

    @Override
    public void onRefreshComplete() {
        if (recyclerView != null) {
            recyclerView.onRefreshComplete();
        }
    }

    @Override
    public void loadMoreComplete() {
        if (recyclerView != null) {
            recyclerView.setLoadingMoreSucceed();
        }
    }

    @Override
    public void loadMoreFail() {
        if (recyclerView != null) {
            recyclerView.setLoadingMoreFailed();
        }
    }

    /**
     * isShow true selects setReachEndInvisible and false selects setReachEnd on the list wrapper.
     */
    @Override
    public void loadMoreEnd(boolean isShow) {
        if (recyclerView != null) {
            if (isShow) {
                recyclerView.setReachEndInvisible();
            } else {
                recyclerView.setReachEnd();
            }
        }
    }

    /**
     * Demoted mode replaces the whole list, removes all footers, turns off load-more and
     * pull-to-refresh, and hides both reply bars and the share icon. loadReplyList turns load-more
     * back on, and loadCommentDetail turns pulling back on.
     */
    @Override
    public void loadDemotePageAfterClearAllData(@NonNull List<BaseDetailEntity> data) {
        // 屏蔽上拉加载功能
        disableLoadMore = true;
        if (adapter != null) {
            adapter.removeAllFooterView();
            adapter.replaceData(data);
        }
        // 屏蔽下拉刷新控件
        if (recyclerView != null) {
            recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (detailReplyInput != null) {
            detailReplyInput.setVisibility(View.GONE);
        }
        if (detailReplyOwnerLayout != null) {
            detailReplyOwnerLayout.setVisibility(View.GONE);
        }
        if (tempTitle != null && titleRightIv != null) {
            titleRightIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadReplyList(List<BaseDetailEntity> data, DetailReplyTitle replyTitle, String reason) {
        // Replies go to the adapter with the title and reason. The input bar's reply count is then
        // refreshed from the title when both exist, even if data is null.
        if (adapter != null) {
            adapter.loadComments(data, replyTitle, reason);
            // 判断是否需要添加到底布局
            if (data != null && !data.isEmpty()) {
                // Only the last entity of this page is checked. A footer is added when it is a
                // DetailReplyItem flagged iaLastItem, and the footer-count check keeps repeated
                // pages from stacking footers.
                BaseDetailEntity entity = data.get(data.size() - 1);
                if (entity instanceof DetailReplyItem && ((DetailReplyItem) entity).iaLastItem) {
                    if (adapter.getFooterLayoutCount() == 0) {
                        adapter.addFooterView(View.inflate(this, R.layout.lib_ec_footer, null));
                    }
                }
            }
        }
        if (detailReplyInput != null && replyTitle != null) {
            detailReplyInput.setReplyCount(replyTitle.replyCount);
        }
        // Load-more is re-enabled after every reply page, including after a demoted page disabled
        // it.
        disableLoadMore = false;
    }

    @Override
    public void loadShowSoftKeyboardWhenPageInit() {
        // ReplyInputClickListener is posted here as a Runnable; loadReplyInput installs the same
        // class as the input's touch listener.
        post(new ReplyInputClickListener(this));
    }

    @Override
    public void loadCommentDetail(@NonNull List<BaseDetailEntity> data, String replyTitle, boolean isReachEnd) {
        if (adapter != null) {
            adapter.updateDetailData(data, replyTitle, isReachEnd);
        }
        if (recyclerView != null) {
            // Pulling from the start is enabled only once detail data arrives, which also restores
            // it after loadDemotePageAfterClearAllData disabled it.
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // 评论详情加载完成才允许滚动到评论区
        scrollToReplyAreaByPosition();
    }

    @Override
    public void loadReplyInput(String count, String userControl, String likeCount) {
        if (detailReplyInput != null) {
            // isShowInput true makes loadOnUsefulClick track and toggle likes on this input bar;
            // setUsefulOnClick, setAfterViewCloseReply and setAfterOnClick set it false so the
            // owner bar is used instead.
            isShowInput = true;
            // 输入框触摸事件
            detailReplyInput.setReplyTouchListener(new ReplyInputClickListener(this));
            // 赞
            detailReplyInput.setLikeCount(likeCount, userControl).setLikeState("1".equals(userControl), new LoginThenCommentClickListener(this));
            // 回复数量、回复事件
            detailReplyInput.setReplyCount(count).setReplyClickListener(new ReplyButtonClickListener(this));
            // 软键盘发送事件
            detailReplyInput.setSubmitListener(new ReplySendListener(this));
        }
    }

    /**
     * 显示资源位
     * @param hasReplyInput 显示回复评论输入框，否则显示评价管家
     */
    @Override
    public void showInput(boolean hasReplyInput) {
        // Exactly one of the two bottom bars is visible afterwards; onBackPressed reads its counts
        // from whichever bar that is.
        if (hasReplyInput) {
            detailReplyInput.setVisibility(View.VISIBLE);
            detailReplyOwnerLayout.setVisibility(View.GONE);
        } else {
            detailReplyOwnerLayout.setVisibility(View.VISIBLE);
            detailReplyInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void setServiceOnClick(String text, String commentId, String value, boolean isMaster) {
        if (detailReplyOwnerLayout != null) {
            // Only when isMaster is true does action one get a text and a
            // CommentServiceClickListener carrying the comment id and value; otherwise it is
            // hidden.
            if (isMaster) {
                detailReplyOwnerLayout.setActionOne(text, new CommentServiceClickListener(EvaluateDetailActivity.this, commentId, value));
            } else {
                detailReplyOwnerLayout.hideActionOne();
            }
        }
    }

    /**
     * 是否显示底部评论输入框（详情资源位默认状态为底部评论输入框）
     */
    boolean isShowInput = true;

    @Override
    public void setUsefulOnClick(String userControl, String likeCount, String renderModule) {
        if (detailReplyOwnerLayout != null) {
            isShowInput = false;
            detailReplyOwnerLayout
                    .setLikeInfo(likeCount, userControl, renderModule)
                    .setLikeState("1".equals(userControl), new LoginThenCommentClickListener(this));
        }
    }

    @Override
    public void setAfterViewCloseReply(String userControl, String likeCount, String renderModule) {
        if (detailReplyOwnerLayout != null) {
            isShowInput = false;
            // Same like wiring as setUsefulOnClick, with the close-reply action shown first.
            detailReplyOwnerLayout.showCloseReplyAction();
            detailReplyOwnerLayout
                    .setLikeInfo(likeCount, userControl, renderModule)
                    .setLikeState("1".equals(userControl), new LoginThenCommentClickListener(this));
        }
    }

    @Override
    public void setAfterOnClick(String text, boolean canAfterComment, String commentId, String value, String userControl,
                                String likeCount, String renderModule) {
        if (detailReplyOwnerLayout != null) {
            isShowInput = false;
            // Action two gets a CommentActionClickListener carrying canAfterComment, the comment
            // id and the value; the like info and state are then set as in the other owner-bar
            // setters.
            detailReplyOwnerLayout.setActionTwo(text, new CommentActionClickListener(EvaluateDetailActivity.this, canAfterComment, commentId, value));
            detailReplyOwnerLayout
                    .setLikeInfo(likeCount, userControl, renderModule)
                    .setLikeState("1".equals(userControl), new LoginThenCommentClickListener(this));
        }
    }

    @Override
    public void loadOnUsefulClick(String isPraise, String likeCount, String title) {
        // checkBasicParam is true for a result this method rejects: isPraise other than "0" or
        // "1", or an empty likeCount. For example, isPraise "1" with likeCount "123" passes, while
        // isPraise "2" or an empty likeCount makes the method do nothing at all.
        boolean checkBasicParam = (!"0".equals(isPraise) && !"1".equals(isPraise)) || TextUtils.isEmpty(likeCount);
        if (!checkBasicParam) {
            // 主评论点赞打点
            if (!isShowInput) {
                if (detailReplyOwnerLayout != null) {
                    MtaTracker.sendClickWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_LikebuttonComment", getPresenter().getCommentId() + "_" + getPresenter().getProductId() + "_" + (detailReplyOwnerLayout.canLike() ? "1" : "0"));
                }
            } else if (detailReplyInput != null) {
                // 默认状态是评论点赞
                MtaTracker.sendClickWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_Likebutton", getPresenter().getCommentId() + "_" + getPresenter().getProductId() + '_' + (detailReplyInput.canLike() ? "1" : "0"));
            }
            // likeCount is compared with the presenter's comment id. On a match, the main like
            // control on the active bar is toggled. Any other value is passed with title to
            // adapter.togglePraise.
            if (likeCount.equals(getPresenter().getCommentId())) {
                // 主评论点赞请求接口成功，修改主评论点赞按钮状态
                if (!isShowInput) {
                    if (detailReplyOwnerLayout != null) {
                        // The toggle follows the bar's current canLike() state, not isPraise: true
                        // increments the count and shows liked, false decrements it and shows
                        // unliked.
                        if (detailReplyOwnerLayout.canLike()) {
                            detailReplyOwnerLayout.incrementLikeCount();
                            detailReplyOwnerLayout.showLiked();
                        } else {
                            detailReplyOwnerLayout.decrementLikeCount();
                            detailReplyOwnerLayout.showUnliked();
                        }
                    }
                } else if (detailReplyInput != null) {
                    if (detailReplyInput.canLike()) {
                        detailReplyInput.incrementLikeCount();
                        detailReplyInput.showLiked();
                    } else {
                        detailReplyInput.decrementLikeCount();
                        detailReplyInput.showUnliked();
                    }
                }
            } else {
                // 其他评论点赞请求接口成功，修改评论点赞按钮状态
                if (adapter != null) {
                    adapter.togglePraise(likeCount, title);
                }
            }
        }
    }

    @Override
    public void addReplyEntity(SecondReplyItem item) {
        if (adapter != null) {
            if (item != null) {
                // 将新回复追加到对应的一级回复下
                for (int i = 0; i < adapter.getData().size(); i++) {
                    BaseDetailEntity entity = adapter.getData().get(i);
                    if (entity instanceof DetailReplyItem) {
                        DetailReplyItem replyItem = (DetailReplyItem) entity;
                        // TextUtils.equals treats two null ids as equal, so a null replyedRecordId
                        // matches a row with a null replyId.
                        if (TextUtils.equals(replyItem.replyId, item.replyedRecordId)) {
                            // The item is appended only when the row has no list yet or its
                            // viewSecendReplies is empty. A row with a non-empty viewSecendReplies
                            // is still set again in the adapter, but not extended. Because of the
                            // return, only the first matching row is touched.
                            if (replyItem.secondReplyList == null) {
                                replyItem.secondReplyList = new ArrayList<>();
                                replyItem.secondReplyList.add(item);
                            } else if (TextUtils.isEmpty(replyItem.viewSecendReplies)) {
                                replyItem.secondReplyList.add(item);
                            }
                            adapter.setData(i, entity);
                            return;
                        }
                    }
                }
            } else {
                // 将缓存中的二级回复合并到对应的一级回复下
                List<SecondReplyItem> cachedReplies = ReplyCache.secondReplies;
                if (cachedReplies != null && cachedReplies.size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        BaseDetailEntity entity = adapter.getData().get(i);
                        if (entity instanceof DetailReplyItem) {
                            DetailReplyItem replyItem = (DetailReplyItem) entity;
                            List<SecondReplyItem> newReplies = new ArrayList<>();
                            Iterator<SecondReplyItem> iterator = cachedReplies.iterator();
                            while (iterator.hasNext()) {
                                SecondReplyItem cachedReply = iterator.next();
                                if (TextUtils.equals(replyItem.replyId, cachedReply.replyedRecordId)) {
                                    // Example: cache [A, B], both for row r1, which has no list. A
                                    // creates the list [A]. B then goes through the duplicate
                                    // check against [A], is collected, and the row ends with [A,
                                    // B]; A stays in the cache.
                                    if (replyItem.secondReplyList == null) {
                                        replyItem.secondReplyList = new ArrayList<>();
                                        replyItem.secondReplyList.add(cachedReply);
                                    } else if (TextUtils.isEmpty(replyItem.viewSecendReplies)) {
                                        // 已存在的回复从缓存中移除，不存在的追加
                                        boolean exists = false;
                                        for (SecondReplyItem existingReply : replyItem.secondReplyList) {
                                            if (TextUtils.equals(existingReply.replyId, cachedReply.replyId)) {
                                                exists = true;
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                        if (!exists) {
                                            newReplies.add(cachedReply);
                                        }
                                    }
                                }
                            }
                            if (newReplies.size() > 0) {
                                replyItem.secondReplyList.addAll(newReplies);
                            }
                            // setData is called for every DetailReplyItem, whether or not its list
                            // changed.
                            adapter.setData(i, entity);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadPublishReply(String replyId, String userControl) {
        // 清空输入框并隐藏键盘
        if (detailReplyInput != null) {
            detailReplyInput.setInputText("");
            detailReplyInput.clearReplyTarget();
            EvaluateUtils.hideKeyboardForActivity(this);
            // 刷新回复区域
            post(new PublishReplyRefreshRunnable(EvaluateDetailActivity.this, userControl, replyId));
        }
    }

    @Override
    public void showShareBtn() {
        if (titleRightIv != null) {
            titleRightIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否能点赞
     * @return 返回是否可以点赞
     */
    @Override
    public boolean isCanPraise() {
        // Reads only the reply input bar; if it is absent the answer is false, and the owner bar's
        // like state is not consulted.
        return detailReplyInput != null ? detailReplyInput.canLike() : false;
    }

    /**
     * 判断网络环境
     * @return 返回是否wifi
     */
    public boolean adapterIsWifi() {
        return isWifi;
    }

    @Override
    public void adapterRetryInitData() {
        getPresenter().loadData();
    }

    /**
     * 加入购物车
     * @param v     视图
     * @param skuId SKU ID
     * @param url   飞入动画使用的图片地址
     */
    @Override
    public void adapterAddCart(View v, String skuId, String url) {
        // One unit of the SKU is added; CartAddListener gets the tapped view and the image url,
        // the same pair startShopCartAnim takes.
        ShoppingBaseController.addSingleProductToCart(EvaluateDetailActivity.this, new CartSkuSummary(skuId, 1), true, false, true,
                new CartAddListener(EvaluateDetailActivity.this, v, url)
        );
    }

    public void adapterOnReplyClick(int selectPosition, String targetId, String targetName) {
        // The draft is kept only when the new target equals the current one; a missing current
        // target or a different one clears the text. checkLoginAndUserAuthentication then stores
        // the position for the scroll after the keyboard opens.
        if (detailReplyInput != null) {
            // 切换回复对象时清空输入内容
            if (TextUtils.isEmpty(detailReplyInput.getTargetId())) {
                detailReplyInput.setInputText("");
            } else {
                if (!TextUtils.equals(targetId, detailReplyInput.getTargetId())) {
                    detailReplyInput.setInputText("");
                }
            }
            detailReplyInput.setReplyTarget(targetId, targetName);
        }
        checkLoginAndUserAuthentication(selectPosition);
    }

    @Override
    public void adapterOnSecondReplyClick(String replyId, String replyIdExt) {
        // 跳转二级评论页时候隐藏键盘
        if (detailReplyInput != null) {
            detailReplyInput.hideKeyboard();
        }
        // 跳转到二级回复页面
        Intent intent = new Intent(this, SecondReplyActivity.class);
        intent.putExtra("wareId", getPresenter().getProductId());
        intent.putExtra("commentId", getPresenter().getCommentId());
        intent.putExtra("replyId", replyId);
        intent.putExtra("secondReplyId", replyIdExt);
        startActivityNoException(intent);
    }

    @Override
    public void adapterOnJumpSecondReplyActivity(String commentId, String value) {
        MtaTracker.sendClick(this, "Evaluate_CommentDetail", "CommentsShare_CheckAllReply");
        // 跳转二级评论页时候隐藏键盘
        if (detailReplyInput != null) {
            detailReplyInput.hideKeyboard();
        }
        // 跳转到二级回复页面
        Intent intent = new Intent(this, SecondReplyActivity.class);
        intent.putExtra("wareId", getPresenter().getProductId());
        intent.putExtra("commentId", commentId);
        intent.putExtra("replyId", value);
        startActivityNoException(intent);
    }

    @Override
    public void adapterLookMoreReply() {
        MtaTracker.sendClick(this, "Evaluate_CommentDetail", "CommentsShare_MoreReply");
        getPresenter().loadReplyPage("1");
    }

    @Override
    public void onClickShinImageMta() {
        // 换肤打点
        MtaTracker.sendClickWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_Detail_Changeskin", getPresenter().getCategoryOrDefault() + "_" + getPresenter().getProductId());
    }

    /**
     * 图标曝光打点
     * @param hasService 是否显示服务图标
     * @param hasSkin    是否显示换肤
     */
    @Override
    public void onCarTagAndSkinStatus(boolean hasService, boolean hasSkin) {
        MtaTracker.sendExposureWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_List_IconExpo", getPresenter().getCategoryOrDefault() + "_" + getPresenter().getProductId() + "_" + (hasSkin ? "1" : "0") + "_" + (hasService ? "1" : "0"));
    }

    @Override
    public void onClickUseful(String replyId, String replyIdExt, boolean isPraise) {
        // Without a login, the presenter call waits: ReplyLoadRunnable carries the same three
        // arguments into executeLoginRunnable.
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(EvaluateDetailActivity.this, new ReplyLoadRunnable(EvaluateDetailActivity.this, replyId, replyIdExt, isPraise));
        } else {
            // 如果登录了，请求点赞接口
            getPresenter().clickReplyUseful(replyId, replyIdExt, isPraise);
        }
    }

    @Override
    public void onClickReport(String categoryOrDefault, String wareIdOrDefault) {
        // The two parameters go into the extras commentId and report_type, in that order. A
        // logged-out user goes through ReportOpenTask with the same pair.
        MtaTracker.sendClickWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailReport", getPresenter().getCommentId() + "_" + getPresenter().getProductId());
        // 判断是否登陆
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(EvaluateDetailActivity.this, new ReportOpenTask(EvaluateDetailActivity.this, categoryOrDefault, wareIdOrDefault));
        } else {
            Intent intent = new Intent(EvaluateDetailActivity.this, EvaluateReportActivity.class);
            intent.putExtra("commentId", categoryOrDefault);
            intent.putExtra("report_type", wareIdOrDefault);
            startActivity(intent);
        }
    }

    @Override
    public void onClickOfficerDialog() {
        getPresenter().loadOfficerStatus();
    }

    /**
     * 记录点中回复的下标
     */
    int scrollPosition = -1;
    /**
     * 是否获取用户权限
     */
    boolean userAuthentication;

    /**
     * 先检测登陆，然后去认证权限
     * @param selectPosition 键盘弹出后需要滚动到的位置，-1表示不滚动
     */
    final void checkLoginAndUserAuthentication(int selectPosition) {
        // 点击回复按钮，重新保存滚动的position
        scrollPosition = selectPosition;
        // 判断是否登陆
        if (!LoginUserBase.hasLogin()) {
            // The position is stored before either branch, so it is already set whether a login
            // runs first through DetailAuthRunnable or the authentication check starts at once
            // with EditAuthCallback.
            LoginUserHelper.getInstance().executeLoginRunnable(EvaluateDetailActivity.this, new DetailAuthRunnable(EvaluateDetailActivity.this));
        } else {
            // 判断权限
            new AuthenticationPresenter(EvaluateDetailActivity.this, new EditAuthCallback(EvaluateDetailActivity.this)).checkAuthentication(userAuthentication);
        }
    }

    /**
     * 跳转到全屏编辑页面
     */
    final void gotoCustomEditAct() {
        // 注册输入结果监听
        VoiceInputManager.getInstance().setListener(EvaluateDetailActivity.this);
        // The voice listener is registered before the editor starts so onResult can receive the
        // text; onDestroy unregisters it. The hint names the reply target's nickname when there is
        // one, and the current draft is passed in as the starting content.
        Intent intent = new Intent(EvaluateDetailActivity.this, CustomEditActivity.class);
        intent.putExtra("key_content_hint", TextUtils.isEmpty(detailReplyInput.getNickname()) ? getString(R.string.lib_ec_detail_reply_input_hint) : getString(R.string.lib_ec_detail_reply_somebody, detailReplyInput.getNickname()));
        intent.putExtra("key_input_content", detailReplyInput.getInputText());
        intent.putExtra("page_id", "InputEdit_Main");
        intent.putExtra("event_param", "1");
        startActivity(intent);
    }

    @Override
    public void onResult(String mContent, boolean showInputTab) {
        if (detailReplyInput != null) {
            detailReplyInput.setInputText(mContent);
            if (showInputTab) {
                // 直接赋值发送出去
                getPresenter().publishReply(detailReplyInput.getCommentId(), detailReplyInput.getReplyId(), mContent, detailReplyInput.getNickname());
            }
        }
    }

    /**
     * 接口指定的回复在列表中的位置
     */
    int location = -1;

    /**
     * 滚动到通过接口传过来的回复区域
     */
    private void scrollToReplyAreaByPosition() {
        // Runs at most once per activity: animationIsOver is set before the search, so a reply id
        // missing from the first detail load is not searched again. The loop has no break, so with
        // duplicate reply ids the last index wins.
        if (recyclerView != null && adapter != null && !animationIsOver && !TextUtils.isEmpty(presenter.getReplyId())) {
            // 只执行一次
            animationIsOver = true;
            List<BaseDetailEntity> data = adapter.getData();
            if (!data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    BaseDetailEntity entity = data.get(i);
                    if (entity instanceof DetailReplyItem) {
                        if (presenter.getReplyId().equals(((DetailReplyItem) entity).replyId)) {
                            // 如果能定位到则记录位置，定位不到则不处理
                            location = i;
                        }
                    }
                }
            }
            if (location != -1) {
                // 先执行滚动评论区动画
                post(() -> {
                    smoothMoveToPosition(recyclerView.getRefreshableView(), location);
                });
                // 高亮点击的回复
                post(new HighlightReplyRunnable(EvaluateDetailActivity.this), 300L);
            }
        }
    }

    /**
     * 滚动到回复标题区域
     */
    @Override
    public void scrollToReplyArea() {
        // The loop does not stop at the first DetailReplyTitle; smoothMoveToPosition is called for
        // each one found.
        if (recyclerView != null && adapter != null) {
            List<BaseDetailEntity> data = adapter.getData();
            if (!data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    BaseDetailEntity entity = data.get(i);
                    // 滚动到评论区域
                    if (entity instanceof DetailReplyTitle) {
                        smoothMoveToPosition(recyclerView.getRefreshableView(), i);
                    }
                }
            }
        }
    }

    @Override
    public void showOfficerDialog(String title, String content, String type, String buttonText, String url) {
        // Nothing happens, tracking included, unless title, content, button text and url are all
        // non-empty. Type "2" or "3" sets typeIsA, which is sent as "1" and passed to
        // DetailDialogListener with the url; any other type sends "2".
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(buttonText) || TextUtils.isEmpty(url)) {
            return;
        }
        boolean typeIsA = "2".equals(type) || "3".equals(type);
        MtaTracker.sendClickWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailOfficerIcon", typeIsA ? "1" : "2");
        // 默认显示取消
        DialogHelper.getInstance()
                .showConfirmDialog(EvaluateDetailActivity.this, title, content, getString(R.string.lib_ec_dialog_cancel), buttonText, new DetailDialogListener(this, typeIsA, url));
    }

    /**
     * 平滑滚动到指定位置，使该条目位于列表顶部
     * @param mRecyclerView RecyclerView控件实例
     * @param position      待显示的position
     */
    final void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Does nothing when no children are attached, for example before the first layout, because
        // firstItem and lastItem are then null.
        if (mRecyclerView != null) {
            // 第一个可见位置
            View firstItem = mRecyclerView.getChildAt(0);
            // 最后一个可见位置
            View lastItem = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);
            if (firstItem != null && lastItem != null) {

                // Example: children cover positions 10 to 16. Target 5 uses
                // smoothScrollToPosition. Target 12 gives movePosition 2; if that child's top is
                // 480px, smoothScrollBy(0, 480) brings it to the top edge. Target 20 falls into
                // the last branch.
                int firstItemPosition = mRecyclerView.getChildLayoutPosition(firstItem);
                int lastItemPosition = mRecyclerView.getChildLayoutPosition(lastItem);

                if (position < firstItemPosition) {
                    // 第一种可能:跳转位置在第一个可见位置之前
                    mRecyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItemPosition) {
                    // 第二种可能:跳转位置在第一个可见位置之后
                    int movePosition = position - firstItemPosition;
                    if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(movePosition).getTop();
                        mRecyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // 第三种可能:跳转位置在最后可见项之后
                    mRecyclerView.smoothScrollToPosition(position);
                    // smoothScrollToPosition alone stops once the item enters the viewport, so the
                    // target is stored in mToPosition and mShouldScroll is raised.
                    mToPosition = position;
                    mShouldScroll = true;
                }
            }
        }
    }

    /**
     * The phone-binding dialog callbacks in this class only send tracking events.
     */
    @Override
    public void showBindPhotoDialog() {
        MtaTracker.sendExposureData(this, "Evaluate_CommentDetail", "CommentsShare_DetailNoTelExpo");
    }

    @Override
    public void onBindPhotoDialogRightClick() {
        MtaTracker.sendClick(this, "Evaluate_CommentDetail", "CommentsShare_DetailToVerification");
    }

    @Override
    public void onBindPhotoDialogLeftClick() {
        MtaTracker.sendClick(this, "Evaluate_CommentDetail", "CommentsShare_DetailCancel");
    }

    /**
     * 检查主评和追评视频是否可见，可见时在wifi下自动播放
     */
    final void videoIsVisibleByItemType() {
        // Finds entities with mediaType "2" and splits them by mainEval; there is no break, so the
        // last of each kind wins. Each position is handled only when its row is bound as a
        // DetailMediaView.
        if (layoutManager != null && adapter != null) {
            List<BaseDetailEntity> data;
            int videoPositionMain = -1;
            int videoPositionAgain = -1;
            data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                BaseDetailEntity entity = data.get(i);
                if (entity instanceof DetailMedia && "2".equals(((DetailMedia) entity).mediaType)) {
                    if (((DetailMedia) entity).mainEval) {
                        videoPositionMain = i;
                    } else {
                        videoPositionAgain = i;
                    }
                }
            }
            if (videoPositionMain != -1) {
                View mediaView = layoutManager.findViewByPosition(videoPositionMain);
                if (mediaView instanceof DetailMediaView) {
                    // resetMainVideoPlay false means this player already auto-played and has not
                    // left the screen since, so it is skipped until a pass finds it invisible or
                    // unbound.
                    if (resetMainVideoPlay) {
                        // 获取控件视图可见范围
                        mainVideoPlayer = ((DetailMediaView) mediaView).getVideoPlayer();
                        // getGlobalVisibleRect is true when any part of the row is on screen, so a
                        // partly visible video counts as visible.
                        boolean visible = mediaView.getGlobalVisibleRect(new Rect());
                        if (mainVideoPlayer != null) {
                            if (visible) {
                                // 追评视频未在播放时才自动播放主评视频
                                if (againVideoPlayer == null || resetAgainVideoPlay || !againVideoPlayer.playing) {
                                    // The parameter is recorded even when autoplay is off, so the
                                    // onDestroy exposure includes any video that was on screen.
                                    mainVideoParam = mainVideoPlayer.videoParam;
                                    // Autoplay needs both the Wi-Fi state cached by checkNetwork
                                    // and the user's Wi-Fi autoplay setting.
                                    if (isWifi && JDSettingUtils.isWifiVideoAutoPlay()) {
                                        // Wifi视频自动播放
                                        resetMainVideoPlay = false;
                                        mainVideoPlayer.play();
                                        // 自动播放打点
                                        MtaTracker.sendExposureWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailEmbeddedPlayAuto", "0" + '_' + getPresenter().getProductId() + '_' + getPresenter().getCommentId() + '_' + mainVideoParam);
                                    }
                                }
                            } else {
                                resetMainVideoPlay = true;
                            }
                        }
                    }
                } else {
                    // A row that is not bound as a DetailMediaView, for example one scrolled out
                    // and recycled, resets the flag so the video may autoplay when it returns.
                    resetMainVideoPlay = true;
                }
            }
            if (videoPositionAgain != -1) {
                View mediaView = layoutManager.findViewByPosition(videoPositionAgain);
                if (mediaView instanceof DetailMediaView) {
                    if (resetAgainVideoPlay) {
                        // 获取控件视图可见范围
                        againVideoPlayer = ((DetailMediaView) mediaView).getVideoPlayer();
                        boolean visible = mediaView.getGlobalVisibleRect(new Rect());
                        if (againVideoPlayer != null) {
                            if (visible) {
                                // 主评视频未在播放时才自动播放追评视频
                                if (mainVideoPlayer == null || resetMainVideoPlay || !mainVideoPlayer.playing) {
                                    againVideoParam = againVideoPlayer.videoParam;
                                    if (isWifi && JDSettingUtils.isWifiVideoAutoPlay()) {
                                        // Wifi视频自动播放
                                        resetAgainVideoPlay = false;
                                        againVideoPlayer.play();
                                        // 自动播放打点
                                        MtaTracker.sendExposureWithExtra(this, "Evaluate_CommentDetail", "CommentsShare_DetailEmbeddedPlayAuto", "0" + '_' + getPresenter().getProductId() + '_' + getPresenter().getCommentId() + '_' + againVideoParam);
                                    }
                                }
                            } else {
                                resetAgainVideoPlay = true;
                            }
                        }
                    }
                } else {
                    resetAgainVideoPlay = true;
                }
            }
        }
    }

    // 加入购物车相关变量
    /**
     * 加入购物车按钮
     */
    SimpleDraweeView shopFloatIcon;
    /**
     * 购物车内商品数量
     */
    TextView shopFloatCountIcon;

    /**
     * 加入购物车动画
     */
    public void startShopCartAnim(View v, String headUrl) {
        // With no source view, the float icon and count badge just play add_shoppingcar_anim. With
        // a view, a rounded copy of the image at headUrl flies from near the view toward
        // shopFloatIcon.
        if (v == null) {
            // 安全起见，容错处理
            Animation shoppingCartAnim = AnimationUtils.loadAnimation(EvaluateDetailActivity.this, com.weltetia.common.R.anim.add_shoppingcar_anim);
            if (shopFloatIcon != null && shopFloatCountIcon != null) {
                shopFloatIcon.startAnimation(shoppingCartAnim);
                shopFloatCountIcon.startAnimation(shoppingCartAnim);
            }
        } else {
            SimpleDraweeView flyImage = new SimpleDraweeView(EvaluateDetailActivity.this);
            JDDisplayImageOptions option = new JDDisplayImageOptions();
            option.displayer(new JDRoundedBitmapDisplayer(70));
            JDImageUtils.displayImage(headUrl, flyImage, option);
            int[] start = new int[2];
            int[] end = new int[2];
            // 获取按钮对象在屏幕的位置
            v.getLocationInWindow(end);
            // 设置起点
            start[0] = end[0] + DPIUtil.dip2px(55);
            start[1] = end[1] + DPIUtil.dip2px(55);
            // 设置终点
            end[0] = end[0] + DPIUtil.dip2px(90);
            AnimUtils.startAddCarAnim(EvaluateDetailActivity.this, flyImage, start, end, shopFloatIcon, new CartAnimFinishListener(EvaluateDetailActivity.this), 50);
        }
    }

    /**
     * 显示购物车商品数量
     * @param productCount 购物车商品数量
     */
    final void showCartCount(int productCount) {
        // Skipped while the badge is hidden. Counts above 99 show the lib_ec_detail_add_cart_count
        // string, so 100 shows that text and 99 shows "99"; zero is written as "0".
        if (shopFloatCountIcon != null && shopFloatCountIcon.getVisibility() == View.VISIBLE) {
            if (productCount > 99) {
                shopFloatCountIcon.setText(R.string.lib_ec_detail_add_cart_count);
            } else {
                shopFloatCountIcon.setText(String.valueOf(productCount));
            }
        }
    }

    /**
     * 视频是否可以重新自动播放
     */
    private boolean resetMainVideoPlay = true;
    private boolean resetAgainVideoPlay = true;
    /**
     * 屏蔽上拉加载功能
     */
    boolean disableLoadMore = true;
    /**
     * 快速回到顶部按钮
     */
    SimpleDraweeView fastScrollBtn;
    /**
     * 估算列表的纵向滚动距离
     * @return 第一个可见条目位置乘以条目高度减去其顶部偏移
     */
    public int getScrollYDistance() {
        if (layoutManager != null) {
            // The result is exact only when every row has the first visible row's height. Example:
            // first visible position 3, height 200px, top -50px give 3 x 200 + 50 = 650. Returns 0
            // without a layout manager or a bound first row.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            View item = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (item != null) {
                return firstVisibleItemPosition * item.getHeight() - item.getTop();
            }
        }
        return 0;
    }
    /**
     * 判断指定类型的第一个条目是否可见
     */
    public boolean viewIsVisibleByItemType(int itemType) {
        // Only the first entity of the type is checked. findViewByPosition returns null for
        // unbound rows, and getLocalVisibleRect is true when any part of the view is on screen, so
        // a partly visible row counts.
        boolean result = false;
        if (layoutManager != null && adapter != null) {
            List<BaseDetailEntity> data = adapter.getData();
            int location = -1;
            for (int i = 0; i < data.size(); i++) {
                BaseDetailEntity entity = data.get(i);
                if (entity != null && entity.getItemType() == itemType) {
                    location = i;
                    break;
                }
            }
            if (location != -1) {
                View mediaView = layoutManager.findViewByPosition(location);
                if (mediaView != null) {
                    if (mediaView.getLocalVisibleRect(new Rect())) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 重置查看更多的曝光
     */
    private boolean resetMoreReplyExpo = true;

    /**
     * 判断是否有查看更多出的曝光
     */
    public void checkMoreReplyExpo() {
        // Uses the same first-of-type-7 search as viewIsVisibleByItemType, but the row must also
        // be a ReplyTitleView whose getShowLookMore() is true. Once the event is sent, the flag
        // stays false until onStop.
        if (resetMoreReplyExpo && layoutManager != null && adapter != null) {
            List<BaseDetailEntity> data = adapter.getData();
            int location = -1;
            for (int i = 0; i < data.size(); i++) {
                BaseDetailEntity entity = data.get(i);
                if (entity != null && entity.getItemType() == 7) {
                    location = i;
                    break;
                }
            }
            if (location != -1) {
                View mediaView = layoutManager.findViewByPosition(location);
                if (mediaView instanceof ReplyTitleView) {
                    if (mediaView.getLocalVisibleRect(new Rect()) && ((ReplyTitleView) mediaView).getShowLookMore()) {
                        resetMoreReplyExpo = false;
                        // 查看更多曝光打点
                        MtaTracker.sendClick(this, "Evaluate_CommentDetail", "CommentsShare_MoreReplyExpo");
                    }
                }
            }
        }
    }

    /**
     * 换肤接口监听，持有的对象
     */
    private IThemeChangeListener titleThemeListener;
}
