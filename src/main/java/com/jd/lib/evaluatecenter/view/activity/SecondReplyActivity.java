/*
 * Shows the replies under one comment, with second-level replies, as a pull-to-refresh recycler
 * list with a reply input bar, driven by SecondReplyPresenter. The presenter calls back into the
 * ReplyListView methods here, which fill SecondReplyAdapter and update the list's refresh and
 * load-more state. Row actions arrive through ReplyAdapterListener and ReportActionListener and go
 * to the presenter, with logged-out users first sent through LoginUserHelper with a task that
 * carries the request. Scroll state such as scrollPosition, location, mShouldScroll and
 * mToPosition is package-private and is shared with the small listener and task classes built in
 * initSetting and posted from here.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.ReplyCache;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.presenter.adapter.SecondReplyAdapter;
import com.jd.lib.evaluatecenter.presenter.detail.SecondReplyPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateFilterNavigator;
import com.jd.lib.evaluatecenter.presenter.view.ReplyListView;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.jd.lib.evaluatecenter.helper.TextFormatUtils;
import com.jd.lib.evaluatecenter.helper.KeyboardListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.ReplyAdapterListener;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;
import com.jd.lib.evaluatecenter.helper.VoiceInputManager;
import com.jd.lib.evaluatecenter.view.CooRecyclerView;
import com.jd.lib.evaluatecenter.view.DetailReplyInput;
import com.jd.lib.evaluatecenter.view.ReplyTitleView;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.sdk.oklog.OKLog;

import java.util.List;

public class SecondReplyActivity extends MvpBaseActivity<SecondReplyPresenter, EvaluateFilterNavigator>
        implements VoiceInputManager.VoiceResultListener, ReportActionListener, ReplyAdapterListener, KeyboardListener,
        ReplyListView {

    /**
     * 默认不能加载更多
     */
    boolean disableLoadMore = true;

    /**
     * Package-private so the listener and task classes can reach it; getRefreshableView() gives
     * the inner RecyclerView that holds the rows.
     */
    CooRecyclerView recyclerView;
    private TempTitle tempTitle;
    /**
     * Reply input bar. It keeps the current reply target (comment id, reply id, nickname) that is
     * read when a reply is submitted.
     */
    DetailReplyInput detailReplyInput;
    private SecondReplyAdapter adapter;
    /**
     * Jump-to-top button, wired to SecondReplyTopClickListener in initSetting.
     */
    SimpleDraweeView fastScrollBtn;

    /**
     * Kept as a field so getScrollYDistance and checkMoreReplyExpo can map adapter positions to
     * views.
     */
    LinearLayoutManager layoutManager;

    /**
     * Starts as false and is handed to checkAuthentication each time the user picks a reply
     * target.
     */
    boolean userAuthentication;

    /**
     * Last keyboard state reported through onKeyboard.
     */
    private boolean keyboardIsShow;

    /**
     * Adapter position of the row the user chose to reply to. -1 means none; onKeyboard only posts
     * the restore scroll when it is set.
     */
    int scrollPosition = -1;
    /**
     * Index of the row whose replyId matches the presenter's second reply id, found in
     * scrollToReplyAreaByPosition; it stays -1 when there is no match.
     */
    int location = -1;
    /**
     * Set on the first scrollToReplyAreaByPosition attempt that has a target id, so the jump to
     * the linked reply is tried at most once, although loadReplyList runs on every page.
     */
    private boolean animationIsOver;

    /**
     * Pending target left by smoothMoveToPosition when the row lies below the laid-out children,
     * because smoothScrollToPosition then only brings it onto the screen.
     */
    boolean mShouldScroll;
    int mToPosition;

    /**
     * Allows one look-more exposure event per visible period: it is cleared once the event is sent
     * and set back to true in onStop.
     */
    private boolean resetMoreReplyExpo = true;

    @Override
    protected EvaluateFilterNavigator createNavigator() {
        return new EvaluateFilterNavigator();
    }

    protected int createLayout() {
        return R.layout.lib_ec_activity_reply;
    }

    @Override
    protected SecondReplyPresenter createPresenter() {
        return new SecondReplyPresenter(this);
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base page-view tracking; sendPagePv at the end of onCreate reports this
        // page under its own id.
        setUseBasePV(false);
        getPresenter().attachUI(this);
        // initView must run before initSetting, which uses recyclerView and fastScrollBtn, and
        // both must run before loadFirstPage fills the adapter.
        initView();
        initSetting();
        getPresenter().loadFirstPage();
        MtaTracker.sendPagePv(this, "Evaluate_SecondReply");
    }

    private void initView() {
        tempTitle = (TempTitle) findViewById(R.id.lib_ec_reply_title);
        tempTitle.setRightVisibility(View.INVISIBLE);
        tempTitle.setOnTitleClickListener(new SecondReplyTitleListener(this));
        fastScrollBtn = (SimpleDraweeView) findViewById(R.id.lib_ec_reply_fastScrollBtn);
        tempTitle.setOnClickListener(new SecondReplyShareClickListener(this));
        tempTitle.requestFocus();
        recyclerView = (CooRecyclerView) findViewById(R.id.lib_ec_reply_rc);
        detailReplyInput = (DetailReplyInput) findViewById(R.id.lib_ec_reply_inputView);
    }

    private void initSetting() {
        // Each listener gets this activity and works through its fields, so they all share one
        // scroll and load state.
        adapter = new SecondReplyAdapter(this, getPresenter());

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().setAdapter(adapter);
        // Binding ties the adapter to the inner list so footers and item updates go to that view.
        adapter.bindToRecyclerView(recyclerView.getRefreshableView());
        recyclerView.setOnLastItemVisibleListener(new SecondReplyLoadMoreListener(this));
        recyclerView.setOnRefreshListener(new SecondReplyRefreshListener(this));
        recyclerView.getRefreshableView().addOnScrollListener(new SecondReplyScrollListener(this));
        recyclerView.getRefreshableView().setOnTouchListener(new SecondReplyTouchListener(this));
        fastScrollBtn.setOnClickListener(new SecondReplyTopClickListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // resetMoreReplyExpo was set back in onStop, so returning to the page can send the
        // exposure event again. attachUI is called again here because onStop detaches the
        // presenter.
        checkMoreReplyExpo();
        getPresenter().attachUI(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While in front, the window resizes for the keyboard and starts with it hidden. onPause
        // switches back to pan mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetMoreReplyExpo = true;
        getPresenter().detachUI(this);
    }

    @Override
    protected void onDestroy() {
        // Clears and drops the static pending-reply list held in ReplyCache, then unregisters the
        // voice input singleton before the base class tears down.
        if (ReplyCache.pendingSecondReplies != null) {
            ReplyCache.pendingSecondReplies.clear();
            ReplyCache.pendingSecondReplies = null;
        }
        VoiceInputManager.getInstance().unregister();
        super.onDestroy();
    }


    @Override
    public void onKeyboard(boolean keyboardIsShow) {
        this.keyboardIsShow = keyboardIsShow;
        // When the keyboard opens after a row was picked for reply, the restore-scroll task is
        // posted so that it runs after this callback returns.
        if (keyboardIsShow) {
            if (scrollPosition != -1) {
                post(new SecondReplyRestoreScrollTask(this));
            }
        }
    }

    @Override
    public boolean keyboardIsShow() {
        return keyboardIsShow;
    }

    public void showProgress() {
    }

    public void hideProgress() {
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

    @Override
    public void loadMoreEnd(boolean isInvisibleEnd) {
        if (recyclerView != null) {
            // isInvisibleEnd chooses the hidden end-of-list state over the visible end footer.
            if (isInvisibleEnd) {
                recyclerView.setReachEndInvisible();
            } else {
                recyclerView.setReachEnd();
            }
        }
    }

    @Override
    public void loadDemotePageAfterClearAllData(@NonNull List<BaseDetailEntity> demotePageStateList) {
        // Fallback page: replaces all rows with the given state list and drops footers, then turns
        // off pull gestures, hides the input bar and sets the plain reply title.
        if (adapter != null) {
            adapter.removeAllFooterView();
            adapter.setEntities(demotePageStateList);
        }

        if (recyclerView != null) {
            recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (detailReplyInput != null) {
            detailReplyInput.setVisibility(View.GONE);
        }
        if (tempTitle != null) {
            tempTitle.setTitleText(R.string.lib_ec_detail_reply);
        }
    }

    @Override
    public void loadReplyList(List<BaseDetailEntity> result, DetailReplyTitle replyTitle, List<BaseDetailEntity> secondEntity, String tagId) {
        if (adapter != null) {
            adapter.updateReplies(result, replyTitle, secondEntity, tagId);

            // Only pull-down refresh is enabled; more pages come through the last-item listener.
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            // Adds the end footer once, when the last second-level reply has iaLastItem set; the
            // footer count check stops later pages from adding it again.
            if (secondEntity != null && !secondEntity.isEmpty()) {
                BaseDetailEntity baseDetailEntity = secondEntity.get(secondEntity.size() - 1);
                if (baseDetailEntity instanceof SecondReplyItem && ((SecondReplyItem) baseDetailEntity).iaLastItem) {
                    if (adapter.getFooterLayoutCount() == 0) {
                        View footerView = View.inflate(this, R.layout.lib_ec_footer, null);
                        adapter.addFooterView(footerView);
                    }
                }
            }
        }

        if (detailReplyInput != null) {
            // After every load, the input's default target is reset to the presenter's reply id
            // and filter.
            detailReplyInput.setReplyTarget(getPresenter().getReplyId() , getPresenter().getReplyFilter());

        }
        if (tempTitle != null && replyTitle != null) {
            // The title is the formatted reply count followed by the reply header string.
            tempTitle.setTitleText(TextFormatUtils.formatCountOrNumber(this, replyTitle.replyCount) +
                    getString(R.string.lib_ec_detail_reply_header));
        }
        // Unblocks loading more once the first list has arrived.
        disableLoadMore = false;
        // Tries the one-time jump to the linked reply now that the rows exist.
        scrollToReplyAreaByPosition();
    }

    @Override
    public void loadReplyInput(String avatarUrl) {
        if (detailReplyInput != null) {
            detailReplyInput.setVisibility(View.VISIBLE);
            // Touching the input goes through the login listener; submitting goes through
            // SecondReplySendListener.
            detailReplyInput.setReplyTouchListener(new SecondReplyLoginClickListener(this));
            detailReplyInput.setSubmitListener(new SecondReplySendListener(this));
        }
    }


    @Override
    public void loadPublishReply(String secondReplyId) {
        if (detailReplyInput != null) {
            // After publishing: clears the text and the chosen target, restores the default
            // target, and hides the keyboard before ReplyLoadTask receives the new reply id.
            detailReplyInput.setInputText("");
            detailReplyInput.clearReplyTarget();
            detailReplyInput.setReplyTarget(getPresenter().getReplyId(), getPresenter().getReplyFilter());
            // 收起键盘
            EvaluateUtils.hideKeyboardForActivity(this);

            post(new ReplyLoadTask(this, secondReplyId));
        }
    }

    @Override
    public void addReplyEntity(SecondReplyItem item) {
        if (adapter != null) {
            adapter.addSecondReply(item);
        }
    }

    @Override
    public void loadOnUsefulClick(String clickType, String commentId, String secondCommentId) {
        // Applies a like toggle locally. Only click types 0 and 1 pass, and the direction comes
        // from the entity's current isLiked, not from clickType.
        if (!"0".equals(clickType) && !"1".equals(clickType)) {
            return;
        }
        if (adapter == null) {
            return;
        }

        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        // With no second comment id, the target is the first-level DetailReplyItem whose replyId
        // equals commentId; otherwise it is the SecondReplyItem whose replyId equals
        // secondCommentId. Only the first match changes.
        if (TextUtils.isEmpty(secondCommentId)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i) instanceof DetailReplyItem) {
                    DetailReplyItem entity = (DetailReplyItem) adapter.getData().get(i);

                    if (commentId.equals(entity.replyId)) {
                        // Example: count 5 with isLiked 1 becomes 4 with isLiked 0 and animation
                        // type 2; count 5 unliked becomes 6 with isLiked 1 and type 1.
                        long praiseCount = EvaluateUtils.parseLongSafe(entity.praiseCount);
                        if ("1".equals(entity.isLiked)) {
                            entity.isLiked = "0";
                            praiseCount = praiseCount - 1;
                            entity.setAnimationType(2);
                        } else {
                            entity.isLiked = "1";
                            praiseCount = praiseCount + 1;
                            entity.setAnimationType(1);
                        }
                        entity.praiseCount = String.valueOf(praiseCount);

                        // Replaces row i so the adapter redraws it with the new count and
                        // animation.
                        adapter.setData(i, entity);
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i) instanceof SecondReplyItem) {
                    SecondReplyItem entity = (SecondReplyItem) adapter.getData().get(i);

                    if (secondCommentId.equals(entity.replyId)) {
                        long praiseCount = EvaluateUtils.parseLongSafe(entity.praiseCount);
                        if ("1".equals(entity.isLiked)) {
                            entity.isLiked = "0";
                            praiseCount = praiseCount - 1;
                            entity.setAnimationType(2);
                        } else {
                            entity.isLiked = "1";
                            praiseCount = praiseCount + 1;
                            entity.setAnimationType(1);
                        }
                        entity.praiseCount = String.valueOf(praiseCount);

                        // Same replace-and-stop step as for first-level replies.
                        adapter.setData(i, entity);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResult(String result, boolean isFinal) {
        if (OKLog.D) {
            OKLog.d("onResult", "secondReplyAct");
        }
        // Each partial voice result replaces the input text. The final one also submits a reply
        // using the input's current comment id, reply id and nickname.
        if (detailReplyInput != null) {
            detailReplyInput.setInputText(result);
            if (isFinal) {
                getPresenter().submitReply(detailReplyInput.getCommentId(),
                        detailReplyInput.getReplyId(),
                        result,
                        detailReplyInput.getNickname());
            }
        }
    }

    @Override
    public void adapterOnJumpDetailActivity() {
        MtaTracker.sendClick(this, "Evaluate_SecondReply", "SecondReply_TopMessage");
        // Opens the full comment detail for the same ware and comment ids that the presenter
        // holds.
        Intent intent = new Intent(SecondReplyActivity.this, EvaluateDetailActivity.class);
        intent.putExtra("wareId", getPresenter().getWareId());
        intent.putExtra("commentId", getPresenter().getCommentId());
        startActivityNoException(intent);
    }

    @Override
    public void adapterRetryInitData() {
        getPresenter().loadFirstPage();
    }

    @Override
    public void adapterOnSecondReplyClick(int position, String commentId, String replyId, String nickname) {
        if (detailReplyInput != null) {
            // Clears the typed text when no target was set or a different reply is chosen, and
            // keeps the draft when the same reply is tapped again.
            if (TextUtils.isEmpty(detailReplyInput.getTargetId())) {
                detailReplyInput.setInputText("");
            } else {
                if (!TextUtils.equals(replyId, detailReplyInput.getTargetId())) {
                    detailReplyInput.setInputText("");
                }
            }
            detailReplyInput.setReplyTargetWithId(commentId, replyId, nickname);
        }

        // The tapped position becomes the scroll target for the login and authentication step.
        checkLoginAndUserAuthentication(position);
    }

    @Override
    public void adapterLookMoreReply() {
        MtaTracker.sendClick(this, "Evaluate_SecondReply", "SecondReply_MoreReply");
        getPresenter().loadPage("1");
    }

    @Override
    public void onClickOfficerDialog() {

    }

    @Override
    public void onClickUseful(String commentId, String secondCommentId, boolean isLiked) {
        // A logged-out user goes to login first, with ReplyRefreshTask carrying the same
        // arguments. A logged-in user toggles through the presenter right away.
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(this,
                    new ReplyRefreshTask(this, commentId, secondCommentId, isLiked));
        } else {
            getPresenter().toggleUseful(commentId, secondCommentId, isLiked);
        }
    }

    @Override
    public void onClickReport(String commentId, String secondCommentId) {
        // Same login guard as likes; the second comment id is sent under the report_type key.
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(this,
                    new ReportOpenTask(this, commentId, secondCommentId));
        } else {
            Intent intent = new Intent(this, EvaluateReportActivity.class);
            intent.putExtra("commentId", commentId);
            intent.putExtra("report_type", secondCommentId);
            startActivity(intent);
        }
    }

    /**
     * 判断用户是否登录 from情况
     *
     * @param scrollPosition 滚动的位置
     */
    final void checkLoginAndUserAuthentication(int scrollPosition) {
        // Stores the row before the login or authentication step, so onKeyboard and the auth tasks
        // can scroll to it afterwards.
        this.scrollPosition = scrollPosition;
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(this,
                    new SecondReplyAuthTask(this));
        } else {
            new AuthenticationPresenter(this,
                    new SecondReplyAuthCallback(this))
                    .checkAuthentication(userAuthentication);
        }
    }

    /**
     * 滚动到回复区域
     */
    private void scrollToReplyAreaByPosition() {
        // Returns early if the views are missing, the jump was already tried, or the presenter has
        // no second reply id.
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (animationIsOver) {
            return;
        }
        if (TextUtils.isEmpty(presenter.getSecondReplyId())) {
            return;
        }
        // Marked before searching, so a page without the target reply still ends further attempts.
        animationIsOver = true;
        List<BaseDetailEntity> entities = adapter.getData();
        if (!entities.isEmpty()) {
            // The loop does not stop at a match, so the last matching row wins.
            for (int i = 0; i < entities.size(); i++) {
                BaseDetailEntity entity = entities.get(i);
                if (entity instanceof SecondReplyItem) {
                    if (presenter.getSecondReplyId().equals(((SecondReplyItem) entity).replyId)) {
                        location = i;
                    }
                }
            }
        }

        if (location != -1) {
            // Scrolls now and posts the exposure task 300 ms later, so it runs after the scroll
            // has started.
            post(new SecondReplyScrollTask(this));

            post(new SecondReplyExposeTask(this), 300);
        }
    }

    /**
     * 前往自定义编辑界面
     */
    final void gotoCustomEditAct() {
        // Voice results from the edit screen come back to this activity through onResult.
        VoiceInputManager.getInstance().setListener(this);
        Intent intent = new Intent(this, CustomEditActivity.class);
        // The hint is the generic reply hint when there is no target nickname; otherwise it is the
        // reply-to-nickname string.
        intent.putExtra("key_content_hint",
                TextUtils.isEmpty(detailReplyInput.getNickname()) ?
                        getString(R.string.lib_ec_detail_reply_input_hint) : getString(R.string.lib_ec_detail_reply_somebody, detailReplyInput.getNickname()));
        intent.putExtra("key_input_content", detailReplyInput.getInputText());
        intent.putExtra("page_id", "InputEdit_Main");
        intent.putExtra("event_param", "1");
        startActivity(intent);

    }


    /**
     * Handles three cases against the laid-out children. Above the first child, it calls
     * smoothScrollToPosition. Within them, it scrolls by that child's top offset so the row lands
     * at the top; for example, children covering positions 4 to 9 and target 6 give child index 2.
     * Below the last child, it calls smoothScrollToPosition and records the target.
     */
    final void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {

        if (mRecyclerView == null) return;
        View firstView = mRecyclerView.getChildAt(0);
        View lastView = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);

        // With no children laid out, there is nothing to measure, so nothing happens.
        if (firstView == null || lastView == null) return;
        int firstChildPosition = mRecyclerView.getChildLayoutPosition(firstView);
        int lastChildPosition = mRecyclerView.getChildLayoutPosition(lastView);

        if (position < firstChildPosition) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastChildPosition) {
            int top = position - firstChildPosition;
            if (top >= 0 && top < mRecyclerView.getChildCount()) {
                int movePosition = mRecyclerView.getChildAt(top).getTop();
                mRecyclerView.smoothScrollBy(0, movePosition);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * 按首个可见item的高度估算列表已滚动的纵向距离
     */
    public int getScrollYDistance() {
        if (layoutManager == null) {
            return 0;
        }
        // Treats every row above as having the first visible row's height. For example, position 3
        // with height 200 and top -50 gives 3*200 - (-50) = 650.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        //滚动出去的高度
        int top = firstVisibleChildView.getTop();
        return (position * itemHeight) - top;
    }

    /**
     * 检查可查看展开的评论区域有没有展示在屏幕上
     */
    public void checkMoreReplyExpo() {
        // Sends the look-more exposure at most once per visible period. It finds the first row of
        // item type 7, and if that view is a ReplyTitleView partly on screen with look-more shown,
        // it sends the event and clears the flag.
        if (!resetMoreReplyExpo) {
            return;
        }

        if (layoutManager == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        int position = -1;
        List<BaseDetailEntity> entities = adapter.getData();
        for (int i = 0; i < entities.size(); i++) {
            BaseDetailEntity baseDetailEntity = entities.get(i);
            if (baseDetailEntity == null) {
                continue;
            }

            if (baseDetailEntity.getItemType() == 7) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            return;
        }

        // findViewByPosition yields null for rows that are not laid out, which fails the
        // instanceof check below.
        View view = layoutManager.findViewByPosition(position);

        if (view instanceof ReplyTitleView) {
            Rect rect = new Rect();
            // getLocalVisibleRect is true when any part of the view is on screen.
            boolean visible = view.getLocalVisibleRect(rect);
            if (visible) {
                if (((ReplyTitleView) view).getShowLookMore()) {
                    MtaTracker.sendClick(this,"Evaluate_SecondReply", "SecondReply_MoreReplyExpo");
                    //重置状态
                    resetMoreReplyExpo = false;
                }
            }
        }
    }

}
