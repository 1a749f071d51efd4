/*
 * Runs the screens' presenters end to end against a CommentServer started for each test. Each view
 * interface is replaced by a dynamic proxy that records every call. A presenter sends a request,
 * the reply reaches it through the main looper, and it calls the view. await() runs that looper
 * and takes the first recorded call with a given name, handing back its arguments for the
 * assertions. shownTab answers the view's getEvaluateType, so a test can say which tab is visible.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.content.Intent;

import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;
import com.jd.lib.evaluatecenter.presenter.view.CommentDetailView;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateListView;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateSuccessView;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.presenter.view.OplListView;
import com.jd.lib.evaluatecenter.presenter.view.ReportView;
import com.weltetia.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screens' presenters with the request classes and the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PresentersAgainstServerTest {

    private CommentServer server;
    private BaseActivity activity;
    /** Each call on a view: the method name, then its arguments. */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Returned by the proxy's getEvaluateType; a test sets it to the tab it is about to request.
     */
    private int shownTab;

    @Before
    public void setUp() throws Exception {
        server = CommentServer.startForModule();
        Intent intent = new Intent().putExtra("orderId", "300002");
        // The shared activity carries orderId "300002", an order the server knows, for the
        // presenters that read it from the intent.
        activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The proxy answers every view method. It records the call first, gives real answers for
     * getEvaluateType and getString, and returns false, 0 or null for everything else, so a
     * presenter reading other values from the view gets those defaults.
     */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Calls are added and removed under the list's lock, so a call from any thread and the
            // scan in await() never overlap.
            synchronized (calls) {
                calls.add(new Object[]{method.getName(), args});
            }
            switch (method.getName()) {
                case "getEvaluateType":
                    return shownTab;
                case "getString":
                    // getString gets a resource id and resolves it against the application's
                    // resources, so presenters that build messages through the view get real text.
                    return RuntimeEnvironment.getApplication().getString((Integer) args[0]);
                default:
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
            }
        });
    }

    /** Waits for a call to the view, running the main looper that EventBus posts to. */
    private Object[] await(String name) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            synchronized (calls) {
                for (Object[] call : calls) {
                    if (call[0].equals(name)) {
                        // The matching call is removed, so a later await() for the same name waits
                        // for a new call instead of returning this one again.
                        calls.remove(call);
                        // For a method without parameters the proxy receives null, so such a call
                        // can be awaited but its arguments can't be read.
                        return (Object[]) call[1];
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the view was not told " + name);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCenterListsWaitingWaresPicksTheTabAndSwitchesAnonymity() throws Exception {
        CommentListPresenter presenter = new CommentListPresenter(activity, "pin");
        presenter.attachUI(view(EvaluateListView.class));
        presenter.requestPage(0, false, false);
        // The first page of tab 0 sets the tab text to the waiting count "5", selects tab 0 and
        // hands over the five wares; await scans the whole list, so the order of these calls isn't
        // checked.
        assertEquals("5", await("onTabText")[0]);
        assertEquals(0, await("onTabSelection")[0]);
        assertEquals(5, ((ArrayList<CommentWare>) await("onEvaluateData")[0]).size());
        // a load-more past the last page asks nothing, and a pull to refresh then loads again
        presenter.requestPage(0, true, false);
        // The await below takes the first onEvaluateData after the earlier one was removed, so it
        // must be the refresh's five wares and not a reply to the load-more.
        presenter.requestPage(0, false, false);
        assertEquals(5, ((ArrayList<CommentWare>) await("onEvaluateData")[0]).size());

        // Set before requesting tab 2, so getEvaluateType reports the commented tab.
        shownTab = 2;
        presenter.requestPage(2, false, false);
        ArrayList<CommentWare> commented = (ArrayList<CommentWare>) await("onEvaluateData")[0];
        assertEquals(4, commented.size());
        // Flips whatever flag the first commented ware has; the view is then told to refresh that
        // ware's row, named by its comment guid.
        presenter.updateAnonymousFlag2(commented.get(0).commentGuid, "1".equals(commented.get(0).anonymousFlag) ? "0" : "1");
        assertEquals(commented.get(0).commentGuid, await("refreshListOnAnonymousUpdate")[0]);
        presenter.detachUI(null);
    }

    @Test
    public void aFailedFirstLoadShowsTheEmptyList() throws Exception {
        // The server is stopped before the first request, so the load fails. The presenter still
        // calls onEvaluateData, with null data and true as the second argument, and isLoadFailed
        // reports the failure.
        server.stop();
        CommentListPresenter presenter = new CommentListPresenter(activity, "pin");
        presenter.attachUI(view(EvaluateListView.class));
        presenter.requestPage(0, false, false);
        Object[] args = await("onEvaluateData");
        assertNull(args[0]);
        assertEquals(true, args[1]);
        assertTrue(presenter.isLoadFailed());
        presenter.detachUI(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSuccessListLoadsAgainAfterAFailedRequestAndAfterItsLastPage() throws Exception {
        server.stop();
        EvaluateListPresenter presenter = new EvaluateListPresenter(activity);
        presenter.attachUI(view(EvaluateSuccessView.class));
        presenter.loadListByType(0, false);
        assertNull(await("onEvaluateData")[0]);
        // A new server replaces the stopped one, and the field is reassigned so tearDown stops it.
        // The next load must ask again rather than keep the failure.
        server = CommentServer.startForModule();
        presenter.loadListByType(0, false);
        int count = ((ArrayList<CommentWare>) await("onEvaluateData")[0]).size();
        assertTrue(count > 0);
        // A load-more after the last page asks nothing, so the plain load after it supplies the
        // awaited data, with the same count as the first successful load.
        presenter.loadListByType(0, true);
        presenter.loadListByType(0, false);
        assertEquals(count, ((ArrayList<CommentWare>) await("onEvaluateData")[0]).size());
        presenter.detachUI(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCommentsDetailThenItsFirstRepliesAreShown() throws Exception {
        // The detail screen reads wareId, commentId and "extra_page_from_me" from its activity's
        // intent, so it gets an activity of its own instead of the shared one.
        Intent intent = new Intent().putExtra("wareId", "100001").putExtra("commentId", "500001")
                .putExtra("extra_page_from_me", true);
        DetailPresenter presenter = new DetailPresenter(Robolectric.buildActivity(BaseActivity.class, intent).setup().get());
        presenter.attachUI(view(CommentDetailView.class));
        presenter.loadData();
        // The first argument holds at least three detail rows, and the second is the reply count
        // as a string, at least 12; the first reply page then lists 10.
        Object[] detail = await("loadCommentDetail");
        assertTrue(((List<BaseDetailEntity>) detail[0]).size() >= 3);
        assertTrue(Integer.parseInt((String) detail[1]) >= 12);
        assertEquals(10, ((List<BaseDetailEntity>) await("loadReplyList")[0]).size());
        presenter.detachUI(null);

        // The shared activity has no commentId, so the presenter clears its data and shows a
        // one-row demote page instead of a detail.
        DetailPresenter withoutComment = new DetailPresenter(activity);
        withoutComment.attachUI(view(CommentDetailView.class));
        withoutComment.loadData();
        assertEquals(1, ((List<BaseDetailEntity>) await("loadDemotePageAfterClearAllData")[0]).size());
        withoutComment.detachUI(null);
    }

    @Test
    public void theSuccessPageOffersTheShopOrTheQuestionAndFollows() throws Exception {
        EvaluateListPresenter presenter = new EvaluateListPresenter(activity);
        presenter.attachUI(view(EvaluateSuccessView.class));
        // For shop 100003 the first offer is the unfollowed shop with no question. After the
        // follow, a second presenter on the same server gets the question and no shop, so the
        // follow stored by the server switches the offer.
        presenter.initData("100003", 4, "0");
        Object[] offer = await("onInitShopAndQuestionData");
        EvaluateSuccessShopInfo shop = (EvaluateSuccessShopInfo) offer[0];
        assertNull(offer[1]);
        presenter.followShop(String.valueOf(shop.shopId), true);
        assertEquals(true, await("onShopFollow")[0]);
        presenter.requestQuestion();
        QuestionInfo question = (QuestionInfo) await("onRefreshQuestion")[0];
        assertTrue(question.questionContent.length() > 0);
        presenter.detachUI(null);

        EvaluateListPresenter again = new EvaluateListPresenter(activity);
        again.attachUI(view(EvaluateSuccessView.class));
        again.initData("100003", 4, "0");
        Object[] followed = await("onInitShopAndQuestionData");
        assertNull(followed[0]);
        assertTrue(((QuestionInfo) followed[1]).questionContent.length() > 0);
        again.detachUI(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReportShowsTheReasonsAndTheServersAnswer() throws Exception {
        ReportPresenter presenter = new ReportPresenter(activity);
        presenter.attachUI(view(ReportView.class));
        presenter.requestReportReasons("1");
        ArrayList<ReportInfo> reasons = (ArrayList<ReportInfo>) await("onInitView")[0];
        assertEquals(4, reasons.size());
        // A known reason gets a non-empty message from the server; the unknown id sent next is
        // also answered through onSubmitSuccess, with the text "Choose a reason".
        presenter.submitReport("500001", "1", reasons.get(0).reasonId, "spam");
        String message = (String) await("onSubmitSuccess")[0];
        assertTrue(message.length() > 0);
        presenter.submitReport("500001", "1", "no-such-reason", "spam");
        assertEquals("Choose a reason", await("onSubmitSuccess")[0]);
        presenter.detachUI(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOrdersGoodsAndItsRuleReachTheList() throws Exception {
        OrderProductPresenter presenter = new OrderProductPresenter(activity);
        presenter.attachUI(view(OplListView.class));
        // loadOrder uses the order id from the shared activity's intent, "300002"; the list gets
        // at least four rows, and the rule button gets an http link.
        presenter.loadOrder();
        List<BaseOplEntity> rows = (List<BaseOplEntity>) await("onLoadData")[0];
        assertTrue(rows.size() >= 4);
        assertTrue(((String) await("onShowCommentRuleBtn")[0]).startsWith("http"));
        presenter.detachUI(null);
    }
}
