/*
 * Calls the comment request presenters directly against a CommentServer started for each test and
 * collects the EvaluateEvent objects they post on the default EventBus. setUp starts the server
 * and registers the test, so onEvent queues every event, and next() takes them one at a time. A
 * test issues a request, waits for the event type it expects, and then reads what the presenter
 * stored in getData(). Many tests write through one request and read the result back through
 * another, which proves the server kept the change.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.ReplyEntity;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import commentserver.CommentServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request classes as the presenters call them, against the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestsAgainstServerTest {

    private CommentServer server;
    private BaseActivity activity;
    /**
     * A blocking queue lets next() wait for events, whichever thread EventBus delivers them on.
     */
    private final BlockingQueue<EvaluateEvent> events = new LinkedBlockingQueue<>();

    /**
     * EventBus finds this method by its name and its parameter type once the test is registered,
     * and every EvaluateEvent posted meanwhile is queued, whatever its type.
     */
    public void onEvent(EvaluateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = CommentServer.startForModule();
        activity = Robolectric.setupActivity(BaseActivity.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Takes the next event whatever its type and requires it to match, so an unexpected event in
     * between fails the test rather than being skipped; waiting more than ten seconds also fails.
     */
    private EvaluateEvent next(String type) throws InterruptedException {
        EvaluateEvent event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event " + type, event);
        assertEquals(type, event.getType());
        return event;
    }

    /**
     * The presenter files each reply under this tab index, which getEvaluateCenterEntity(index)
     * reads back.
     */
    private static Bundle tab(int evalType) {
        Bundle bundle = new Bundle();
        bundle.putInt("evalType", evalType);
        return bundle;
    }

    @Test
    public void waresWaitingAndCommentedArePagedAndTheAnonymousFlagSwitches() throws Exception {
        EvaluateCenterPresenter center = new EvaluateCenterPresenter(activity, "center");
        // Page 1 with a page size of 10 holds all five waiting wares in one reply, and the same
        // reply also carries the counts of both tabs.
        center.loadEvaluateCenter("1", "1", "10", tab(0));
        next("EVALUATE_CENTER_ON_END");
        EvaluateCenterEntity waiting = center.getData().getEvaluateCenterEntity(0);
        assertEquals(5, waiting.commentWareListInfo.commentWareList.size());
        assertEquals("5", waiting.commentWareListInfo.wait4CommentCount);
        assertEquals("4", waiting.commentWareListInfo.commentFinishedCount);

        // The same call for the commented tab, whose count is 4, with page 2 and a page size of 3:
        // ceil(4 / 3) gives maxPage "2", and page 2 holds 4 - 3 = 1 ware.
        center.loadEvaluateCenter("3", "2", "3", tab(2));
        next("EVALUATE_CENTER_ON_END");
        CommentWare last = center.getData().getEvaluateCenterEntity(2).commentWareListInfo.commentWareList.get(0);
        assertEquals("2", center.getData().getEvaluateCenterEntity(2).commentWareListInfo.maxPage);
        assertEquals(1, center.getData().getEvaluateCenterEntity(2).commentWareListInfo.commentWareList.size());

        // Flips whatever flag the server has now, so the test holds from either start. The end
        // event carries the comment guid, and reloading the same page proves the server stored the
        // change.
        String flipped = "1".equals(last.anonymousFlag) ? "0" : "1";
        center.createSetting(flipped, last.commentGuid);
        assertEquals(last.commentGuid, next("EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_END").getMessage());
        center.loadEvaluateCenter("3", "2", "3", tab(2));
        next("EVALUATE_CENTER_ON_END");
        assertEquals(flipped, center.getData().getEvaluateCenterEntity(2).commentWareListInfo.commentWareList.get(0).anonymousFlag);

        // An unknown comment guid gives the error event rather than the end event.
        center.createSetting("1", "no-such-comment");
        next("EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_ERROR");
    }

    @Test
    public void aDetailWithPagedRepliesShowsAPublishedReplyAndCountsLikes() throws Exception {
        EvaluateDetailPresenter detail = new EvaluateDetailPresenter(activity);
        detail.loadDetail("500001", true);
        next("EVALUATE_DETAIL");
        assertEquals("500001", detail.getData().commentDetail.getJSONObject("commentInfo").getString("commentId"));

        // The first page of replies holds 10 and maxPage is "2"; the second page holds the
        // remaining 2.
        detail.loadReplyDetail("500001", "100001", 1, "first");
        next("EVALUATE_DETAIL_GET_REPLY");
        ReplyEntity first = detail.getData().replyEntity;
        assertEquals(10, first.replyInfoList.size());
        assertEquals("2", first.maxPage);
        detail.loadReplyDetail("500001", "100001", 2, "second");
        next("EVALUATE_DETAIL_GET_REPLY");
        assertEquals(2, detail.getData().replyEntity.replyInfoList.size());

        // After the publish, the new reply is first on page 1, so replies are listed newest first.
        detail.publishDetailReply("500001", "0", "0", "a new reply", "fake");
        next("EVALUATE_DETAIL_PUB_REPLY");
        assertEquals("0", detail.getData().pubReply.result);
        detail.loadReplyDetail("500001", "100001", 1, "again");
        next("EVALUATE_DETAIL_GET_REPLY");
        assertEquals("a new reply", detail.getData().replyEntity.replyInfoList.get(0).replyData);

        // The tests expect result "1" when the last argument is empty and "0" when it is "1", so
        // that argument decides whether the call adds a like or takes it back.
        detail.clickDetailUseful("500001", "", "", "");
        assertEquals("1", next("EVALUATE_DETAIL_CLICK_USEFUL").getBundle().getString("result"));
        detail.clickDetailUseful("500001", "", "", "1");
        assertEquals("0", next("EVALUATE_DETAIL_CLICK_USEFUL").getBundle().getString("result"));
    }

    @Test
    public void secondLevelRepliesArePagedAndTakeNewOnes() throws Exception {
        SecondReplyPresenter replies = new SecondReplyPresenter(activity);
        // Page 1 of second-level replies is full at 10; page 2 is read only after the publish, and
        // then it holds 2.
        replies.loadSecondReplyDetail("500001", "600001", 1, "t");
        next("SECOND_REPLY");
        assertEquals(10, replies.getData().secondReplyEntity.secondReplyList.size());
        replies.publishSecondReply("500001", "600001", "600001", "to the reply", "t");
        next("SECOND_REPLY_PUBLISH");
        replies.loadSecondReplyDetail("500001", "600001", 2, "t");
        next("SECOND_REPLY");
        assertEquals(2, replies.getData().secondReplyEntity.secondReplyList.size());
    }

    @Test
    public void reportReasonsAndASubmittedReport() throws Exception {
        ReportPresenter report = new ReportPresenter(activity);
        report.loadReportReasons("1");
        next("EVALUATE_REPORT_GET");
        // The reason id comes from the server's own list rather than a fixed value, so the submit
        // uses one the server knows.
        String reasonId = report.getData().getReportReasonEntity().reasonList.get(0).reasonId;
        report.submitReport("500001", "1", reasonId, "spam");
        next("EVALUATE_REPORT_SUBMIT_SUCCESS");
        assertEquals("0", report.getData().getReportSubmitResult().result.resultCode);
    }

    @Test
    public void shopFollowQuestionAnswerAndAuthentication() throws Exception {
        SuccessPresenter success = new SuccessPresenter(activity);
        success.loadShopInfo("100003");
        next("EVALUATE_SUCCESS_SHOP_INFO");
        // The shop starts unfollowed; after following it, a second load of the shop shows the
        // follow was kept by the server across requests.
        assertFalse(success.getData().getShopInfo().followed);
        success.followShop(String.valueOf(success.getData().getShopInfo().shopId), true);
        next("EVALUATE_SUCCESS_SHOP_FOLLOW");
        assertTrue(success.getData().isSuccess());
        success.loadShopInfo("100003");
        next("EVALUATE_SUCCESS_SHOP_INFO");
        assertTrue(success.getData().getShopInfo().followed);

        success.loadQuestionInfo("100003");
        next("EVALUATE_SUCCESS_QUESTION_INFO");
        String first = success.getData().getQuestionInfo().questionId;
        // This createSetting asks for a different question; the test only requires that the id
        // changes, then answers the new question.
        success.createSetting("100003", first);
        next("EVALUATE_SUCCESS_QUESTION_CHANGE");
        assertFalse(first.equals(success.getData().getQuestionInfo().questionId));
        success.commitAnswer("100003", success.getData().getQuestionInfo().questionId, "an answer", "q");
        next("EVALUATE_SUCCESS_QUESTION_COMMIT_ANSWSER");

        // An empty Bundle is enough for loadEvaluateBundle to fetch the user's authentication,
        // which this server answers with code "0".
        success.loadEvaluateBundle(new Bundle());
        next("EVALUATE_SUCCESS_USER_AUTHENTICATION");
        assertEquals("0", success.getData().getUserAuthentication().resultCode);
    }

    @Test
    public void theRealNameCheckAsksTheServerAfterLogin() throws Exception {
        final BlockingQueue<String> done = new LinkedBlockingQueue<>();
        // The login runs first so that the check is made for a logged-in user. The login callbacks
        // stay empty, because success shows up only as the presenter's finish callback.
        LoginUserBase.login(activity, "user", "pwd", true, true, new LoginUserBase.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String message) {
            }
        }, false);
        // Passing false makes the presenter really ask the server; true would finish at once
        // without asking.
        new AuthenticationPresenter(activity, () -> done.add("finished")).checkAuthentication(false);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The finish callback comes through the main looper, which Robolectric runs only when
        // idled, so the loop idles it every 20 ms until the callback arrives or ten seconds pass.
        while (done.isEmpty() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("finished", done.poll());
    }

    @Test
    public void anOrdersWaresTheRuleAndTheOfficer() throws Exception {
        OrderProductPresenter order = new OrderProductPresenter(activity);
        order.loadOrderProducts("300002");
        next("ORDER_PRODUCT_LIST");
        assertFalse(order.getData().list.isEmpty());
        // The comment rule URL comes from a separate request with its own event, after the order's
        // wares.
        order.loadCommentConfig();
        next("ORDER_PRODUCT_LIST_COMMENT_RULE_URL");
        assertNotNull(order.getData().commentRuleUrl);

        OfficerPresenter officer = new OfficerPresenter(activity, "pin");
        officer.loadOfficerInfo(false);
        next("EVALUATION_OFFICER_PERSONAL_INFO_SUCCESS");
        assertNotNull(officer.getData().officerEntity.commentOfficerInfo);
        // The officer's status comes from EvaluateDetailPresenter, not OfficerPresenter, and it is
        // posted under its own event type.
        EvaluateDetailPresenter detail = new EvaluateDetailPresenter(activity);
        detail.loadDetailAbnormalState();
        next("EVALUATION_OFFICER_PERSONAL_STATUS_INFO");
        assertNotNull(detail.getData().officerStatusInfo);
    }

    @Test
    public void aServerThatDoesNotAnswerGivesTheErrorEvents() throws Exception {
        // With the server stopped, every request fails: the center posts its error event and
        // stores nothing for tab 0, and the officer request posts a network-failure event.
        server.stop();
        EvaluateCenterPresenter center = new EvaluateCenterPresenter(activity, "center");
        center.loadEvaluateCenter("1", "1", "10", tab(0));
        next("EVALUATE_CENTER_ON_ERROR");
        assertNull(center.getData().getEvaluateCenterEntity(0));
        OfficerPresenter officer = new OfficerPresenter(activity, "pin");
        officer.loadOfficerInfo(false);
        next("EVALUATION_OFFICER_PERSONAL_INFO_NET_FAILURE");
    }
}
