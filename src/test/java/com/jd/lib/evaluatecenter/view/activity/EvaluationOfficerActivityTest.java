/*
 * Drives EvaluationOfficerActivity against CommentServer. open() reaches the page as a user does,
 * by clicking the officer card on EvaluateCenterMainActivity; it hands the intent that click
 * starts to start(), which first checks that the manifest resolves it to the officer page.
 * Expected values are read from the answers in the server's state, so the assertions follow its
 * data rather than fixed strings. until polls a condition while advancing the main looper. The
 * controller field holds whichever page a test built, so tearDown can destroy it before stopping
 * the server.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.evaluatecenter.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The officer page, opened from the center's officer card or by the host from its address, against the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationOfficerActivityTest {

    private CommentServer server;
    /**
     * The answer to getCommentOfficerPersonalInfo, read from the server's state in setUp; its
     * commentOfficerInfo, commentOfficerTaskInfo and other fields are the expected page contents.
     */
    private JSONObject officer;
    /**
     * tearDown destroys this without a null check, so every test must set it, either through
     * start() or directly, as the detail-page test does.
     */
    private ActivityController<? extends BaseActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = CommentServer.startForModule();
        officer = server.getState().answer("getCommentOfficerPersonalInfo", null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** The host opens an address with its page opener; the manifest must lead it to the officer page. */
    private EvaluationOfficerActivity start(Intent intent) {
        // resolveActivity returns null when no activity takes the intent, so an address that the
        // manifest does not lead to the officer page fails here.
        assertEquals(EvaluationOfficerActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<EvaluationOfficerActivity> page = Robolectric.buildActivity(EvaluationOfficerActivity.class, intent).setup();
        controller = page;
        return page.get();
    }

    /** The center's officer card opens its address through the host's page opener. */
    private EvaluationOfficerActivity open() throws InterruptedException {
        ActivityController<EvaluateCenterMainActivity> center =
                Robolectric.buildActivity(EvaluateCenterMainActivity.class, new Intent()).setup();
        View card = center.get().findViewById(R.id.lib_ec_center_main_officer);
        until(card::isShown);
        card.performClick();
        // The card click starts an intent rather than the page itself. The center is destroyed
        // first so that only one page is live, and start() then builds the page from that intent.
        Intent intent = shadowOf(center.get()).getNextStartedActivity();
        center.pause().stop().destroy();
        return start(intent);
    }

    /**
     * Gives up after 10 s of wall time. Each round runs the looper tasks due within the next 20 ms
     * of its clock, so delayed posts run too, then sleeps 10 ms to give background threads time.
     */
    private static void until(BooleanSupplier shown) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!shown.getAsBoolean()) {
            assertTrue("the page did not show it in 10 s", System.nanoTime() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Returns null for a view that is not there yet, so conditions can poll before the layout
     * exists; callers put the expected non-null value first in equals.
     */
    private static String text(View page, int id) {
        TextView view = page.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static PullToRefreshRecyclerView list(EvaluationOfficerActivity page) {
        return page.findViewById(R.id.lib_ec_officer_recycler_view);
    }

    /** The newest web view of the rules item, after the list has laid out its last row. */
    private static com.tencent.smtt.sdk.WebView rulesPage(EvaluationOfficerActivity page) throws InterruptedException {
        // Scrolling to the last adapter position makes the recycler bind the rules item, whose
        // container holds that item's web view.
        RecyclerView recycler = list(page).getRefreshableView();
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // A container with no child, or with more than one, keeps the wait going.
        until(() -> {
            ViewGroup box = page.findViewById(R.id.lib_ec_officer_webView_container);
            return box != null && box.getChildCount() == 1;
        });
        ViewGroup box = page.findViewById(R.id.lib_ec_officer_webView_container);
        return (com.tencent.smtt.sdk.WebView) box.getChildAt(0);
    }

    @Test
    public void thePageShowsTheOfficerHisProgressSharesRefreshesAndGoesBack() throws Exception {
        EvaluationOfficerActivity page = open();
        View root = page.getWindow().getDecorView();
        JSONObject info = officer.getJSONObject("commentOfficerInfo");
        JSONObject tasks = officer.getJSONObject("commentOfficerTaskInfo");
        // The nickname is awaited because the data arrive from the server after setup; the other
        // header fields are then read straight away.
        until(() -> info.getString("nickName").equals(text(root, R.id.lib_ec_officer_info_nick)));
        assertEquals(info.getString("beansTotal"), text(root, R.id.lib_ec_officer_info_beans));
        assertEquals(info.getString("betterCommentNum"), text(root, R.id.lib_ec_officer_info_better_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lib_ec_officer_title_icon).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lib_ec_officer_header_off_iv).getVisibility());

        // The progress text is termScore/targetScore: with termScore 30 and targetScore 100, it
        // reads "30/100".
        assertEquals(tasks.getString("termScore") + "/" + tasks.getString("targetScore"),
                text(root, R.id.lib_ec_officer_task_progress_tv));
        ProgressBar bar = page.findViewById(R.id.lib_ec_officer_task_progress_bar);
        assertEquals(tasks.getIntValue("targetScore"), bar.getMax());
        // The bar's max is read at once, but its progress is polled, so a value reached through
        // later looper work still passes.
        until(() -> bar.getProgress() == tasks.getIntValue("termScore"));

        assertEquals(View.VISIBLE, page.title.rightImageView.getVisibility());
        assertTrue(page.title.rightImageView.isShown());
        page.title.rightImageView.performClick();
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does; that
        // inner intent's text must contain shareUrl.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains(officer.getJSONObject("commentOfficerShareInfo").getString("shareUrl")));

        list(page).setRefreshing();
        // setRefreshing calls the refresh listener within the call, so the title is already hidden
        // here; the wait below expects it to come back.
        assertEquals(View.GONE, page.title.getVisibility());
        until(() -> page.title.getVisibility() == View.VISIBLE);
        assertEquals(info.getString("nickName"), text(root, R.id.lib_ec_officer_info_nick));

        assertTrue(page.title.leftImageView.isShown());
        page.title.leftImageView.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTaskWithAButtonTracksItsFlagAndOpensTheCenter() throws Exception {
        EvaluationOfficerActivity page = open();
        until(() -> page.findViewById(R.id.lib_ec_officer_task_container) != null
                && ((ViewGroup) page.findViewById(R.id.lib_ec_officer_task_container)).getChildCount() > 0);
        ViewGroup rows = page.findViewById(R.id.lib_ec_officer_task_container);
        // There is one row per taskList entry; with the server's data, only the first row has a
        // button.
        assertEquals(officer.getJSONObject("commentOfficerTaskInfo").getJSONArray("taskList").size(), rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.lib_ec_officer_evaluate_btn_container).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.lib_ec_officer_evaluate_btn_container).getVisibility());

        // Clears the log so the tracking check below sees only this click's events.
        ShadowLog.clear();
        assertTrue(rows.getChildAt(0).findViewById(R.id.lib_ec_officer_evaluate_tv).isShown());
        rows.getChildAt(0).findViewById(R.id.lib_ec_officer_evaluate_tv).performClick();
        // Runs the work the click posted before the started activity and the log are read.
        ShadowLooper.idleMainLooper();
        assertEquals(EvaluateCenterMainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // taskFlag "2" is tracked as "2", with the serving officer's status "1"
        assertTrue(ShadowLog.getLogsForTag("JDMtaUtils").stream()
                .anyMatch(l -> l.msg.contains("OfficerMaintain_Evaluate") && l.msg.contains("2_1")));
    }

    @Test
    public void theRulesPageHidesOnALoadErrorAndShowsAfterARefresh() throws Exception {
        EvaluationOfficerActivity page = open();
        until(() -> page.findViewById(R.id.lib_ec_officer_info_nick) != null);
        com.tencent.smtt.sdk.WebView rules = rulesPage(page);
        // Here the sdk WebView's first child is the platform WebView; its shadow exposes the
        // clients the page set, which the test calls directly to act out a load.
        WebView platform = (WebView) rules.getChildAt(0);
        ShadowWebView web = shadowOf(platform);
        String url = officer.getString("commentOfficerRuleUrl");
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(platform, url, null);
        // The rules view is hidden while a page is loading.
        assertEquals(View.GONE, rules.getVisibility());
        // A proxy request: getUrl answers the rules address, and any other method answers true, so
        // a check such as isForMainFrame reads true.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : true);
        web.getWebViewClient().onReceivedHttpError(platform, request,
                new android.webkit.WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        web.getWebViewClient().onPageFinished(platform, url);
        // After the 404 on that request, finishing the load leaves the rules hidden.
        assertEquals(View.GONE, rules.getVisibility());

        // A refresh rebuilds the rules item, so rulesPage is called again to get the new web view
        // and its clients.
        list(page).setRefreshing();
        until(() -> page.title.getVisibility() == View.VISIBLE);
        com.tencent.smtt.sdk.WebView again = rulesPage(page);
        WebView platformAgain = (WebView) again.getChildAt(0);
        ShadowWebView webAgain = shadowOf(platformAgain);
        webAgain.getWebViewClient().onPageStarted(platformAgain, url, null);
        // A load that gets a title and no error ends with the rules shown.
        webAgain.getWebChromeClient().onReceivedTitle(platformAgain, "Officer rules");
        webAgain.getWebViewClient().onPageFinished(platformAgain, url);
        assertEquals(View.VISIBLE, again.getVisibility());
    }

    @Test
    public void aServerThatDoesNotAnswerShowsTheErrorViewWhoseRetryLoadsThePage() throws Exception {
        // Stopping the server before the page exists leaves its first request unanswered; getState
        // still answers after stop, and it supplies the page's address.
        server.stop();
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        String url = server.getState().answer("getCommentWareList", new JSONObject())
                .getJSONObject("commentOfficialInfo").getString("url");
        // The jump starts the address from the host activity; start() then checks the resulting
        // intent and builds the page from it.
        new OpenAppJumpBuilder.Builder(Uri.parse(url)).build().jump(host);
        EvaluationOfficerActivity page = start(shadowOf(host).getNextStartedActivity());
        until(() -> page.findViewById(R.id.lib_ec_errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(page).getVisibility());
        // While the error view shows, the share icon is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.title.rightImageView.getVisibility());

        // The new server is assigned to the field so that tearDown stops it; the retry then loads
        // against it.
        server = CommentServer.startForModule();
        assertTrue(page.findViewById(R.id.lib_ec_reTry).isShown());
        page.findViewById(R.id.lib_ec_reTry).performClick();
        until(() -> list(page).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.lib_ec_errorLayout).getVisibility());
        until(() -> officer.getJSONObject("commentOfficerInfo").getString("nickName")
                .equals(text(page.getWindow().getDecorView(), R.id.lib_ec_officer_info_nick)));
    }

    @Test
    public void theDetailPagesOfficerIconShowsTheStatusDialogWhoseButtonOpensTheOfficerAddress() throws Exception {
        Intent intent = new Intent().putExtra("orderId", "300001").putExtra("wareId", "100001")
                .putExtra("commentId", "500001").putExtra("extra_page_from_me", true);
        // The detail page is built straight from its extras, so controller is set here, since
        // start() is not used.
        ActivityController<EvaluateDetailActivity> detail = Robolectric.buildActivity(EvaluateDetailActivity.class, intent).setup();
        controller = detail;
        until(() -> detail.get().findViewById(R.id.coo_evaluate_detail_person) != null
                && detail.get().findViewById(R.id.coo_evaluate_detail_person).getVisibility() == View.VISIBLE);
        assertTrue(detail.get().findViewById(R.id.coo_evaluate_detail_person).isShown());
        detail.get().findViewById(R.id.coo_evaluate_detail_person).performClick();
        // The dialog appears only after the click's later work, so the test waits for a JDDialog
        // that is showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof JDDialog && ShadowDialog.getLatestDialog().isShowing());
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        JSONObject status = server.getState().answer("getCommentOfficerStatusInfo", null);
        // The dialog's negative button shows buttonText from the getCommentOfficerStatusInfo
        // answer.
        assertEquals(status.getString("buttonText"), dialog.negButton.getText().toString());
        assertTrue(dialog.negButton.isShown());
        dialog.negButton.performClick();
        Intent web = shadowOf(detail.get()).getNextStartedActivity();
        SerializableContainer to = (SerializableContainer) web.getSerializableExtra("urlParamMap");
        // The started intent names its action in urlAction and carries its parameters in
        // urlParamMap; the entry under that action must be buttonUrl.
        assertEquals(status.getString("buttonUrl"), to.getMap().get(web.getStringExtra("urlAction")));
    }
}
