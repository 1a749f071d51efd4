/*
 * Runs the comment detail screen. The constructor turns launch extras into ids, a source page and
 * a reply display mode. loadData asks the shared EvaluateDetailPresenter loader for the detail.
 * Results come back as BaseEvent objects in onEventMainThread, and most cases first check that the
 * event belongs to the loader's current request. Detail results drive the rendered comment, the
 * bottom bar through updateBottomBar, the first reply page and the share info. Reply paging is
 * delegated to ReplyPager, and replies the user publishes are appended to the static lists in
 * ReplyCache, which the constructor resets.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.ReplyCache;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.jd.lib.evaluatecenter.helper.IntentParams;
import com.jd.lib.evaluatecenter.engine.entity.CommentVoucherInfo;
import com.jd.lib.evaluatecenter.engine.entity.PubReply;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailDataParser;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.ShareEntity;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerStatusInfo;
import com.jd.lib.evaluatecenter.presenter.comment.EvaluateDetailPresenter;
import com.jd.lib.evaluatecenter.presenter.view.CommentDetailView;
import com.jd.lib.evaluatecenter.presenter.view.EmptyCommentDetailView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class DetailPresenter extends BasePresenter<CommentDetailView> // 评价详情 - 数据加载、回复管理、分享、凭证状态控制
{
    /**
     * Used as the log tag in loadData.
     */
    private final String placeholder = "";

    private BaseActivity activity;
    private String orderId;
    private String productId;
    private String commentId;
    private String category;
    /**
     * Reply to locate on open. When non-empty it switches the mode to "1" (unless the mode is "2")
     * and makes the abnormal-detail path request that reply's location instead of page "0".
     */
    private String replyId;
    /**
     * Reply display mode, never empty after the constructor. "0" loads reply page "0" once the
     * detail arrives. "1" scrolls to the reply area when page "0" arrives. "2" opens the keyboard
     * once on the first reply page. Both "1" and "2" skip scroll-to-top.
     */
    private String showReply;
    /**
     * 2, 0 or 1. It selects the loader endpoint in requestDetail and decides whether the share
     * button may appear.
     */
    private int fromPage;
    /**
     * Set from the abnormal event's bundle and again from the detail payload. It hides the reply
     * input in updateBottomBar and is passed to ReplyPager with every page.
     */
    private boolean closeReply = false;

    private EvaluateDetailPresenter dataLoader;
    private ReplyPager replyPresenter;

    // 分享信息
    private ShareInfo shareInfo;

    /**
     * Set true once a detail result has been handled. While it is true, requestDetail does
     * nothing. loadData clears it, and so does an empty detail in mode "0".
     */
    private boolean loading = false;
    /**
     * True while a like request is outstanding. Both like methods return early until the
     * EVALUATE_DETAIL_CLICK_USEFUL event clears it.
     */
    private boolean enablePraiseAction;
    /**
     * Allows one abnormal-state request at a time. loadOfficerStatus clears it, and the officer
     * status event sets it again whether or not status data came back.
     */
    private boolean needLoadAfterOfficer = true;
    /**
     * Keeps the keyboard from being opened more than once in mode "2".
     */
    private boolean firstReplyLoaded;

    @Override
    protected final IBaseUI createNullObject()
    {
        // Gives BasePresenter an EmptyCommentDetailView as the null-object view.
        return new EmptyCommentDetailView();
    }

    public DetailPresenter(BaseActivity activity)
    {
        this.activity = activity;
        IntentParams params = new IntentParams(this.activity);
        orderId = params.getStringParam("orderId");
        productId = params.getStringParam("wareId");
        // The "wareId" extra takes priority; "productId" is read only when "wareId" is empty.
        if (TextUtils.isEmpty(productId)) {
            productId = params.getStringParam("productId");
        }
        commentId = params.getStringParam("commentId");
        category = params.getStringParam("category");
        showReply = params.getStringParam("showReply");

        String fromActivity = params.getStringParam("fromActivity");
        // 来源页：2 我的评价，0 标签详情，1 其他
        if (params.getBooleanParam("extra_page_from_me")) {
            fromPage = 2;
        } else if ("1".equals(fromActivity)) {
            fromPage = 0;
        } else {
            fromPage = 1;
        }

        boolean quickScroll = params.getBooleanParam("quickScrollReplyArea");
        replyId = params.getStringParam("replyId");
        // Mode "2" is kept as given. Otherwise the quick-scroll flag or a non-empty replyId raises
        // the mode to "1". For example, no showReply extra plus replyId "r1" ends as "1".
        if (!TextUtils.equals("2", showReply)) {
            if (quickScroll) {
                showReply = "1";
            }
            if (!TextUtils.isEmpty(replyId)) {
                showReply = "1";
            }
        }
        // Default to mode "0" so the later string comparisons always have a value to test.
        if (TextUtils.isEmpty(showReply)) {
            showReply = "0";
        }

        // Each screen starts with empty static reply caches, which the publish handler later
        // appends to.
        ReplyCache.detailReplies = new ArrayList<>();
        ReplyCache.secondReplies = new ArrayList<>();
        dataLoader = new EvaluateDetailPresenter(activity);
        // The pager shares the same loader, so its page results also arrive as events handled
        // below.
        replyPresenter = new ReplyPager(this, dataLoader);


    }

    @Override
    protected final void onAttach(IBaseUI view) {}

    public final void loadData() // 启动页面加载入口
    {
        // Clears the guard so requestDetail can run even after an earlier detail result.
        loading = false;


        // Both ids are required. Without them the error page is shown and no request is sent.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(commentId)) {
            getUI().loadDemotePageAfterClearAllData(BaseDetailEntity.getDetailError(false));
            Log.d(placeholder, "productId or commentId is null, show remote page !!!");
            return;
        }

        // Modes "1" and "2" load without scrolling to the top, because the page then moves to the
        // replies or the keyboard. Any other value scrolls to the top.
        if ("1".equals(showReply) || "2".equals(showReply)) {
            requestDetail(false);
        } else {
            requestDetail(true);
        }
        // Issued on every loadData call, right after the detail request.
        dataLoader.loadEvaluateDetailById(commentId);
    }

    final void requestDetail(boolean autoScrollToTop) // 按来源页加载详情
    {
        if (loading) {
            return;
        }
        // fromPage 2 calls loadDetail with the comment id only. fromPage 0 uses loadDetailByFlag,
        // and 1 uses loadDetailByReply, both with the product id.
        if (2 == fromPage) {
            dataLoader.loadDetail(commentId, autoScrollToTop);
        } else if (fromPage == 0) {
            dataLoader.loadDetailByFlag(commentId, productId, autoScrollToTop);
        } else {
            dataLoader.loadDetailByReply(commentId, productId, autoScrollToTop);
        }
    }

    public final void loadOfficerStatus() // 拉取评价官个人状态
    {
        // Only the first call after a reset sends a request. Later calls do nothing until the
        // officer status event arrives.
        if (needLoadAfterOfficer) {
            needLoadAfterOfficer = false;
            dataLoader.loadDetailAbnormalState();
        }
    }

    public final void loadReplyPage(String pageIndex) // 回复分页跳转
    {
        replyPresenter.loadPage(pageIndex);
    }

    public final void publishReply(String replyedRecordId, String replyTo, String isFake, String replyContent) // 提交评价详情回复
    {
        // Empty ids become "0". A replyedRecordId of "0" later marks the published reply as
        // first-level.
        String fllowrId = TextUtils.isEmpty(replyedRecordId) ? "0" : replyedRecordId;
        String recordId = TextUtils.isEmpty(replyTo) ? "0" : replyTo;
        dataLoader.publishDetailReply(commentId, fllowrId, recordId, isFake, replyContent);
    }

    public final void clickCommentUseful() // 点赞评价
    {
        // Ignores the tap while an earlier like is still pending.
        if (enablePraiseAction) {
            return;

        }
        enablePraiseAction = true;
        // The flag is "" when the view reports praise is allowed and "1" otherwise. The comment is
        // liked with empty reply and second ids.
        String flag = getUI().isCanPraise() ? "" : "1";
        dataLoader.clickDetailUseful(commentId, "", "", flag);
    }

    public final void clickReplyUseful(String resultId, String replyId, boolean liked) // 点赞回复
    {
        // Does nothing for an empty target id or while a like is pending.
        if (TextUtils.isEmpty(resultId) || enablePraiseAction) {
            return;
        }
        enablePraiseAction = true;
        // Liking the comment itself sends "". Otherwise "4" is sent when replyId is empty and "5"
        // when it is set. For example, resultId "r9" with replyId "" gives "4".
        String secondId = resultId.equals(commentId) ? "" : TextUtils.isEmpty(replyId) ? "4" : "5";
        String flag = liked ? "1" : "";
        dataLoader.clickDetailUseful(resultId, replyId, secondId, flag);
    }

    private boolean isCurrentRequest(BaseEvent event) // 事件时间戳校验
    {
        // A missing bundle rejects the event. A missing "timestamp" key reads as 0, so the event
        // matches only if the loader's version is also 0.
        return dataLoader != null && event.getBundle() != null
                && dataLoader.getAuraBundleVersion() == event.getBundle().getLong("timestamp", 0);
    }

    public final void onEventMainThread(BaseEvent event)
    {
        switch (event.getType()) {
            // Falls back to loading replies only. The reply-close flag comes from the bundle and
            // defaults to false.
            case "EVALUATE_DETAIL_ABNORMAL": // 详情接口异常，降级拉取回复
            {
                if (!isCurrentRequest(event)) {
                    return;
                }
                Bundle bundle = event.getBundle();
                if (bundle != null) {
                    closeReply = bundle.getBoolean("isCloseReply", false);
                }
                if (TextUtils.isEmpty(replyId)) {
                    // With no reply to locate, the first reply page is loaded.
                    replyPresenter.loadPage("0");
                    return;
                }
                dataLoader.loadReplyLocationDetail(commentId, productId, replyId, "0");
            }
            break;
            case "EVALUATE_DETAIL": // 详情主数据加载完成
            {
                if (!isCurrentRequest(event)) {
                    return;
                }
                getUI().onRefreshComplete();
                JDJSONObject data = dataLoader.getData().commentDetail;
                // From here on requestDetail is a no-op until loadData or the empty-detail branch
                // clears the flag.
                loading = true;

                CommentVoucherInfo voucherInfo = DetailDataParser.parseDetailVoucherInfo(data);
                List<BaseDetailEntity> entities = DetailDataParser.parseDetailComment(data);
                String replyCount = DetailDataParser.optStringInCommentInfo(data, "replyCount");
                String du = DetailDataParser.optStringInCommentInfo(data, "haveLiked");
                String praiseCount = DetailDataParser.optStringInCommentInfo(data, "usefulCount");
                String latestCommentId = DetailDataParser.optStringInCommentInfo(data, "commentId");
                String ownerStatus = DetailDataParser.optStringInCommentInfo(data, "ownerStatus");
                // Overrides any value set by the abnormal event. Null data gives false.
                closeReply = data != null && "1".equals(data.optString("isCloseCommentReply", ""));
                if (voucherInfo != null) {
                    voucherInfo.ownerStatus = ownerStatus;
                }
                if (!TextUtils.isEmpty(latestCommentId)) {
                    // Later publish and like calls use the server's comment id in place of the
                    // launch extra.
                    commentId = latestCommentId;
                }

                // With entities, the comment is rendered and the bottom bar set up, and mode "0"
                // fetches page "0". With no entities, mode "0" shows the error page and clears
                // loading so a reload can run again, while other modes only set up the bottom bar.
                if (entities != null && !entities.isEmpty()) {
                    getUI().loadCommentDetail(entities, replyCount, closeReply);
                    updateBottomBar(voucherInfo, replyCount, du, praiseCount);
                    if ("0".equals(showReply)) {
                        loadReplyPage("0");
                    }
                } else {
                    if ("0".equals(showReply)) {
                        getUI().loadDemotePageAfterClearAllData(BaseDetailEntity.getDetailError(true));
                        loading = false;
                    } else {
                        updateBottomBar(voucherInfo, replyCount, du, praiseCount);
                    }
                }

                ShareEntity share = DetailDataParser.parseDetailShare(data);
                // && binds tighter than ||, so the button shows for (fromPage 2 with the share
                // flag) or fromPage 1, and only with a share URL. It never shows for fromPage 0.
                if ((2 == fromPage && share.share || 1 == fromPage)
                        && !TextUtils.isEmpty(share.commentShareUrl)) {
                    // HTML tags are stripped and the title is cut to 30 characters. For example,
                    // 45 characters of text keep the first 30.
                    String title = TextUtils.isEmpty(share.text) ? "" : Html.fromHtml(share.text).toString();
                    if (title.length() > 30) {
                        title = title.substring(0, 30);
                    }
                    String shareTitle = StringUtil.getString(R.string.lib_ec_share_default_content);
                    // The format string receives the short title and then the share URL.
                    String shareContent = String.format(StringUtil.getString(R.string.lib_ec_share_download_app), title, share.commentShareUrl);
                    shareInfo = new ShareInfo(title, shareTitle, shareTitle, share.commentShareUrl, shareContent, "shareFromEvaluateDetail", share.imgUrl, null);
                    getUI().showShareBtn();
                }

            }
            break;
            case "EVALUATE_DETAIL_GET_REPLY_LOCATION": // 定位到指定回复页
                if (!isCurrentRequest(event)) {
                    return;
                }
                getUI().onRefreshComplete();
                // The located page is handed to the pager together with the current reply-close
                // flag.
                replyPresenter.onRefreshLoaded(dataLoader.getData().replyLocationEntity, closeReply);
                break;
            case "EVALUATE_DETAIL_GET_REPLY": // 回复分页回调
            {
                if (!isCurrentRequest(event)) {
                    return;
                }
                // The event message carries the page index.
                String id = event.getMessage();
                getUI().onRefreshComplete();
                replyPresenter.onPageLoaded(event.getMessage(), dataLoader.getData().replyEntity, closeReply);

                // Only page "0" in mode "1" triggers the scroll, so later pages don't jump the
                // list.
                if ("1".equals(showReply) && TextUtils.equals("0", id)) {
                    getUI().scrollToReplyArea();
                }
                // Opens the keyboard once, only in mode "2" and only while replies are open.
                if (!firstReplyLoaded && "2".equals(showReply) && !closeReply) {
                    firstReplyLoaded = true;
                    getUI().loadShowSoftKeyboardWhenPageInit();
                }
            }
            break;
            case "EVALUATE_DETAIL_SECOND":
                // No request check is done here; the view receives a null item.
                getUI().addReplyEntity(null);
                break;
            case "EVALUATE_DETAIL_PUB_REPLY": // 发布回复回调
            {
                if (!isCurrentRequest(event)) {
                    return;
                }
                // The replied-to name is only used for second-level replies.
                String replyTo = null;
                if (event.getBundle() != null) {
                    replyTo = event.getBundle().getString("replyTo");
                }
                PubReply pubReply = dataLoader.getData().pubReply;
                // A missing response is treated as a failure with the default toast.
                if (pubReply == null) {
                    ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_detail_reply_failed_toast));
                    return;
                }
                // Result "0" means success.
                if ("0".equals(pubReply.result)) {
                    if (TextUtils.equals(pubReply.isShowReplyInfo, "1") && pubReply != null) {
                        // A replyedRecordId of "0" is a first-level reply, which is only cached.
                        // Any other value is a second-level reply, which is cached and also added
                        // to the view.
                        if (TextUtils.equals(pubReply.replyedRecordId, "0")) {
                            DetailReplyItem item = new DetailReplyItem();
                            item.userNickName = pubReply.userNickName;
                            item.userImgURL = pubReply.userImgURL;
                            item.plusAvailable = pubReply.plusAvailable;
                            item.replyDate = pubReply.replyDate;
                            item.replyId = pubReply.replyId;
                            item.replyData = pubReply.replyData;
                            item.plusLogoId = pubReply.plusLogoId;
                            item.isShopReply = false;
                            // Marks the item as built locally from the publish response.
                            item.isFakeItem  = true;


                            if (ReplyCache.detailReplies == null) {
                                ReplyCache.detailReplies = new ArrayList<>();
                            }
                            ReplyCache.detailReplies.add(item);
                        } else {
                            SecondReplyItem item = new SecondReplyItem();
                            item.userNickName = pubReply.userNickName;
                            item.userImgURL = pubReply.userImgURL;
                            item.plusAvailable = pubReply.plusAvailable;
                            item.replyDate = pubReply.replyDate;
                            item.replyId = pubReply.replyId;
                            item.replyData = pubReply.replyData;
                            item.replyTo = replyTo;
                            item.plusLogoId = pubReply.plusLogoId;
                            item.isShopReply = false;
                            item.isFakeItem  = true;
                            item.replyedRecordId = pubReply.replyedRecordId;

                            if (ReplyCache.secondReplies == null) {
                                ReplyCache.secondReplies = new ArrayList<>();
                            }
                            ReplyCache.secondReplies.add(item);
                            getUI().addReplyEntity(item);
                        }
                    }
                    // Runs on every success, even when the response says not to show the reply
                    // info.
                    getUI().loadPublishReply(pubReply.replyedRecordId, pubReply.isShowReplyInfo);
                    ToastUtils.showToastInCenter(TextUtils.isEmpty(pubReply.message)
                            ? StringUtil.getString(R.string.lib_ec_detail_reply_success_toast)
                            : pubReply.message);

                } else {
                    String message = TextUtils.isEmpty(pubReply.message) ? StringUtil.getString(R.string.lib_ec_detail_reply_failed_toast) : pubReply.message;
                    // Result "99" requires real-name authentication. The message is held in
                    // ToastCallback and shown only after authentication finishes.
                    if ("99".equals(pubReply.result)) {
                        // 发布回复：需要实名验证
                        AuthenticationPresenter presenter = new AuthenticationPresenter(activity, new ToastCallback(this, message));
                        presenter.handleAuthentication(pubReply.userAuthenticationInfo);
                        return;
                    }
                    ToastUtils.showToastInCenter(message);

                }
            }
            break;
            case "EVALUATE_DETAIL_CLICK_USEFUL": // 点赞回调
            {
                // No request check is done here, so any like result frees the guard for the next
                // tap.
                enablePraiseAction = false;
                String result = null;
                String type = null;
                String replyId = null;
                if (event.getBundle() != null) {
                    result = event.getBundle().getString("result");
                    // The bundle's "id" and "secondId" are passed on as type and reply id.
                    type = event.getBundle().getString("id");
                    replyId = event.getBundle().getString("secondId");
                }
                getUI().loadOnUsefulClick(result, type, replyId);
            }
            break;
            case "EVALUATION_OFFICER_PERSONAL_STATUS_INFO": // 评价官状态回调
                CommentOfficerStatusInfo status = dataLoader.getData().officerStatusInfo;
                if (status != null) {
                    // A dialog is shown only when status data was parsed.
                    getUI().showOfficerDialog(status.title, status.content, status.status, status.buttonText, status.buttonUrl);
                }
                needLoadAfterOfficer = true;
                break;
        }
    }

    // 根据凭证状态控制输入框
    private void updateBottomBar(CommentVoucherInfo voucherInfo, String replyCount, String replyId, String count)
    {
        // 是否为评价本人且有订单和商品信息
        boolean secondVisible = voucherInfo != null && TextUtils.equals("1", voucherInfo.ownerStatus)
                && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(productId);
        // 是否有服务凭证标志
        boolean serviceFlag = voucherInfo != null && TextUtils.equals(voucherInfo.serviceCommentVoucher, "0") && !TextUtils.isEmpty(voucherInfo.serviceCommentText);
        // 是否有追评凭证标志
        boolean afterFlag = voucherInfo != null && TextUtils.equals(voucherInfo.afterCommentVoucher, "0") && !TextUtils.isEmpty(voucherInfo.afterCommentText);
        // 是否有凭证标志
        boolean existVoucherFlag = serviceFlag || afterFlag;

        // The parameter named replyId receives the haveLiked value and count receives usefulCount.
        // With replies closed, the input is always hidden. The comment owner with order and
        // product ids gets voucher buttons when a voucher is pending, and everyone else gets the
        // closed-reply layout.
        if (closeReply) {
            getUI().showInput(false);
            if (secondVisible) {
                if (existVoucherFlag) {
                    if (serviceFlag) {
                        getUI().setServiceOnClick(voucherInfo.serviceCommentText, orderId, productId, true);
                    } else {
                        getUI().setServiceOnClick("", orderId, productId, false);
                    }
                    if (afterFlag) {
                        getUI().setAfterOnClick(voucherInfo.afterCommentText, true, orderId, productId, replyId, count, replyCount);
                    } else {
                        // Without a pending follow-up voucher, the like area takes the follow-up
                        // slot.
                        getUI().setUsefulOnClick(replyId, count, replyCount);
                    }
                } else {
                    getUI().setAfterViewCloseReply(replyId, count, replyCount);
                }
            } else {
                getUI().setAfterViewCloseReply(replyId, count, replyCount);
            }
        } else {
            // Example: replies open, ownerStatus "1", ids present, service voucher "0" with text,
            // follow-up voucher not "0". Then serviceFlag is true and afterFlag false, so the
            // input is hidden, the service button is enabled, and the follow-up button shows the
            // add-reply text with its flag false.
            if (secondVisible) {
                if (existVoucherFlag) {
                    getUI().showInput(false);
                    if (serviceFlag) {
                        getUI().setServiceOnClick(voucherInfo.serviceCommentText, orderId, productId, true);
                    } else {
                        getUI().setServiceOnClick(voucherInfo.serviceCommentText, orderId, productId, false);
                    }
                    String text = afterFlag ? voucherInfo.afterCommentText : StringUtil.getString(R.string.lib_ec_detail_add_reply);
                    getUI().setAfterOnClick(text, afterFlag, orderId, productId, replyId, count, replyCount);
                } else {
                    getUI().showInput(true);
                    getUI().loadReplyInput(replyCount, replyId, count);
                }
            } else {
                getUI().showInput(true);
                getUI().loadReplyInput(replyCount, replyId, count);
            }
        }
    }

    public final String getProductId() // 商品ID
    {
        return productId;
    }

    public final String getProductIdOrDefault() // 商品ID，为空时返回-100
    {
        // Returns "-100" when empty, so callers always get a value.
        return TextUtils.isEmpty(productId) ? "-100" : productId;
    }

    public final String getOrderId() // 订单ID
    {
        return orderId;
    }

    public final String getSourceType() // 来源页：2 我的评价，0 标签详情，1 其他
    {
        // Returns fromPage as text: "2", "0" or "1".
        return String.valueOf(fromPage);
    }

    public final String getCommentId() // 评价ID
    {
        return commentId;
    }

    public final String getCommentIdOrDefault() // 评价ID，为空时返回-100
    {
        return TextUtils.isEmpty(commentId) ? "-100" : commentId;
    }

    public final String getCategory() // 分类
    {
        return category;
    }

    public final String getCategoryOrDefault() // 分类，为空时返回-100
    {
        return TextUtils.isEmpty(category) ? "-100" : category;
    }

    public final String getReplyId() // 定位的回复ID
    {
        return replyId;
    }

    public final String getShowReply() // 回复区域标识符
    {
        return showReply;
    }

    public final void setShowReply(String reply) // 动态修改回复区域标识符
    {
        // Changes the mode used by later events and by the next loadData.
        showReply = reply;
    }

    public final ShareInfo getShareInfo() // 获取分享配置
    {
        return shareInfo;
    }

    @Override
    protected final void onDetach(IBaseUI view) {}

    @Override
    protected final void onSuspend() {}

    public final void onEvent(BaseEvent event) // 评价成功页关闭事件
    {
        // When the evaluation success screen closes with "success", the page switches to mode "0"
        // and runs a full reload. loadData clears the loading guard first.
        if (event != null && "finish_eval_success_activity_event".equals(event.getType())) {
            if ("success".equals(event.getMessage())) {
                showReply = "0";
                loadData();
            }
        }
    }
}
