/*
 * Drives a second-level reply detail screen. It reads the ware, comment, reply and target
 * second-reply ids from the starting intent. It sends load, publish and useful-click requests
 * through a comment-package request object, and handles their results as events in
 * onEventMainThread. Page loading is handed to a ReplyPager2, which shares the same request object
 * and calls back here for ids, the UI and the reply filter. Replies published here are kept in
 * ReplyCache so that later page loads can merge them before the server returns them.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.common.ReplyCache;
import com.jd.lib.evaluatecenter.engine.entity.PubReply;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.jd.lib.evaluatecenter.helper.IntentParams;
import com.jd.lib.evaluatecenter.presenter.view.EmptyReplyListView;
import com.jd.lib.evaluatecenter.presenter.view.ReplyListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class SecondReplyPresenter extends BasePresenter<ReplyListView> {
    private String wareId;
    private String commentId;
    private String replyId;
    /**
     * When this is set, the first load asks for the location of this reply instead of page 1.
     */
    private String secondReplyId;
    // 当前回复作者的昵称
    private String replyFilter;
    private BaseActivity activity;
    /**
     * Guards toggleUseful: a second click before the EVALUATE_DETAIL_CLICK_USEFUL event arrives is
     * ignored.
     */
    private boolean loading;
    private com.jd.lib.evaluatecenter.presenter.comment.SecondReplyPresenter replyRepo;
    private ReplyPager2 pager;

    public SecondReplyPresenter(BaseActivity activity) {
        super();
        this.activity = activity;
        IntentParams params = new IntentParams(activity);
        this.wareId = params.getStringParam("wareId");
        this.commentId = params.getStringParam("commentId");
        this.replyId = params.getStringParam("replyId");
        this.secondReplyId = params.getStringParam("secondReplyId");

        replyRepo = new com.jd.lib.evaluatecenter.presenter.comment.SecondReplyPresenter(activity);
        pager = new ReplyPager2(this, replyRepo);

        // Each presenter starts with a fresh pending list seeded from every reply cached in
        // ReplyCache.secondReplies.
        ReplyCache.pendingSecondReplies = new ArrayList<>();
        if (ReplyCache.secondReplies != null) {
            ReplyCache.pendingSecondReplies.addAll(ReplyCache.secondReplies);
        }
    }

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyReplyListView();
    }

    @Override
    protected void onAttach(IBaseUI ui) {
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected void onDetach(IBaseUI ui) {
    }

    public final void loadFirstPage() {
        // No request can be built without both ids, so the error page is shown instead.
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(replyId)) {
            getUI().loadDemotePageAfterClearAllData(BaseDetailEntity.getDetailError(false));
            return;
        }
        if (TextUtils.isEmpty(this.secondReplyId)) {
            pager.requestPage("0");
        } else {
            // 跳转到具体的回复
            replyRepo.loadSecondReplyLocation(commentId, replyId, secondReplyId, "0");
        }
    }

    public final void loadPage(String requestFlag) {
        pager.requestPage(requestFlag);
    }

    public final void submitReply(String replyTo, String replyData, String isShowReplyInfo, String isShowReplyGrade) {
        // An empty target or text is sent as "0".
        replyTo = TextUtils.isEmpty(replyTo) ? "0" : replyTo;
        replyData = TextUtils.isEmpty(replyData) ? "0" : replyData;
        replyRepo.publishSecondReply(commentId, replyTo, replyData, isShowReplyInfo, isShowReplyGrade);
    }

    public final void toggleUseful(String id, String secondId, boolean isAgree) {
        if (loading) {
            return;
        }
        loading = true;
        // Type is "" when the id is the comment itself, "4" for a reply with no secondId and "5"
        // for a second reply; result is "1" to agree and "" otherwise.
        String type = id.equals(commentId) ? "" : (TextUtils.isEmpty(secondId) ? "4" : "5");
        String result = isAgree ? "1" : "";
        replyRepo.clickSecondReplyUseful(id, secondId, type, result);
    }

    public final void onEvent(BaseEvent event) {
    }

    public final void onEventMainThread(BaseEvent event) {
        switch (event.getType()) {
            case "SECOND_REPLY":
                //..............................................请求二级回复返回
                getUI().onRefreshComplete();
                // The result of a request sent by ReplyPager2, routed with the event message as
                // its flag.
                pager.onReplyLoaded(event.getMessage(), replyRepo.getData().secondReplyEntity);
                break;
            case "SECOND_REPLY_PUBLISH":
                //..............................................发表二级回复
                String replyTo = event.getBundle() != null ? event.getBundle().getString("replyTo") : null;
                PubReply replyEntity = replyRepo.getData().pubReply;
                // With no publish result at all, only the generic failure toast is shown.
                if (replyEntity == null) {
                    ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_detail_reply_failed_toast));
                    break;
                }
                // Any result other than "0" counts as failure; for "99" the toast is shown only
                // after the authentication flow completes.
                if (!"0".equals(replyEntity.result)) {
                    String message = TextUtils.isEmpty(replyEntity.message) ? StringUtil.getString(R.string.lib_ec_detail_reply_failed_toast) : replyEntity.message;
                    if ("99".equals(replyEntity.result)) {
                        new AuthenticationPresenter(activity, new ReplyToastCallback(this, message)).handleAuthentication(replyEntity.userAuthenticationInfo);
                    } else {
                        ToastUtils.showToastInCenter(message);
                    }
                    break;
                }
                getUI().loadPublishReply(replyEntity.isShowReplyInfo);

                String toast;
                if (TextUtils.isEmpty(replyEntity.message)) {
                    toast = StringUtil.getString(R.string.lib_ec_detail_reply_success_toast);
                } else {
                    toast = replyEntity.message;
                }
                ToastUtils.showToastInCenter(toast);

                // 用本地构造的回复立即更新界面
                if (TextUtils.equals("1", replyEntity.isShowReplyInfo)) {
                    SecondReplyItem item = new SecondReplyItem();
                    item.userNickName = replyEntity.userNickName;
                    item.userImgURL = replyEntity.userImgURL;
                    item.plusAvailable = replyEntity.plusAvailable;
                    item.replyDate = replyEntity.replyDate;
                    item.replyId = replyEntity.replyId;
                    item.replyData = replyEntity.replyData;
                    item.replyTo = replyTo;
                    item.plusLogoId = replyEntity.plusLogoId;
                    item.isShopReply = false;
                    item.isFakeItem = true;
                    item.replyedRecordId = replyEntity.replyedRecordId;

                    // Both lists are static and shared, so they are recreated if null rather than
                    // assumed set by the constructor.
                    if (ReplyCache.pendingSecondReplies == null) {
                        ReplyCache.pendingSecondReplies = new ArrayList<>();
                    }
                    if (ReplyCache.secondReplies == null) {
                        ReplyCache.secondReplies = new ArrayList<>();
                    }
                    ReplyCache.pendingSecondReplies.add(item);
                    ReplyCache.secondReplies.add(item);

                    getUI().addReplyEntity(item);
                    EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_SECOND");
                    EventBus.getDefault().post(evaluateEvent);
                }
                break;
            case "EVALUATE_DETAIL_CLICK_USEFUL":
                //..............................................有用数点击
                loading = false;
                String result = null, id = null, secondId = null;
                if (event.getBundle() != null) {
                    result = event.getBundle().getString("result");
                    id = event.getBundle().getString("id");
                    secondId = event.getBundle().getString("secondId");
                }
                getUI().loadOnUsefulClick(result, id, secondId);
                break;
            case "SECOND_REPLY_LOCATION":
                //..............................................定位二级回复返回
                getUI().onRefreshComplete();
                // The located-reply response goes through onInitialLoaded, which sets the paging
                // window from the page it reports.
                pager.onInitialLoaded(replyRepo.getData().secondReplyLocationEntity);
                break;
            default:
                break;
        }
    }

    public final String getWareId() {
        return wareId;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final String getSecondReplyId() {
        return secondReplyId;
    }

    /**
     * ReplyPager2 sets this to the parent reply author's nickname after a successful first load.
     */
    public final String getReplyFilter() {
        return replyFilter;
    }

    public final void setReplyFilter(String replyFilter) {
        this.replyFilter = replyFilter;
    }
}
