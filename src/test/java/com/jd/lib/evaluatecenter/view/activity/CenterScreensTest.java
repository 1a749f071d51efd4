/*
 * Robolectric tests drive the login screen, the center screen and the order goods list through
 * clicks, then check what they show or start against what the local comment server answers to the
 * same kind of query. A new server is started before each test and stopped after it. Every
 * activity is opened through open, which records its controller so tearDown can close it before
 * the server stops. Replies reach the screens on the main looper, so checks on loaded content go
 * through await, which idles that looper and polls a condition. The helpers text and views walk
 * the decor view tree, while serverList and orderWares read the expected rows from the server
 * state directly.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.plugin.MainActivity;
import com.weltetia.common.utils.CommonUtil;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the center and the order's goods list, as the program reaches them, against the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CenterScreensTest {

    /**
     * Created anew in setUp; tests call getState().answer on it to compute expected data without
     * going through any screen.
     */
    private CommentServer server;
    /** Every screen a test starts; they are closed after it, so that no presenter hears the next test's replies. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CommentServer.startForModule();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Runs after every test, even a failed one; the controllers were left resumed by
            // setup(), so they go through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The visible text of a view tree, one line a text view. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also requires every ancestor to be visible, so text under a GONE container is
        // left out; children are visited depth-first in child order.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        // A matching ViewGroup is still searched further, and the depth-first order means
        // findFirst in the tests picks the earliest match in tree order.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Idles the main looper, which the replies are posted to, until the condition holds (10 s at most). */
    private static <T> T await(Callable<T> found) throws Exception {
        // The deadline uses nanoTime, which is not affected by wall-clock changes.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            T t = found.call();
            // A result counts when it is non-null and not Boolean.FALSE, so boolean conditions
            // keep polling while false. Views, intents or strings are returned as soon as they
            // exist; for example, getNextStartedActivity yields null until something is started.
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            // Gives work off the main thread time to post before the next idle.
            Thread.sleep(20);
        }
        // Failing with AssertionError makes a timeout show up as a test failure, not an error.
        throw new AssertionError("not reached in 10 s");
    }

    /**
     * Asks for page 1 with size 10. The tests pair status "1" with the default tab and "3" with
     * tab position 2. Callers take row 0, which throws if the list is empty.
     */
    private JSONArray serverList(String status) {
        JSONObject p = new JSONObject();
        p.put("status", status);
        p.put("pageIndex", "1");
        p.put("pageSize", "10");
        return server.getState().answer("getCommentWareList", p).getJSONObject("commentWareListInfo").getJSONArray("commentWareList");
    }

    /** The order's goods that wait for a comment or for pictures or a follow-up, as the server lists them. */
    private JSONArray orderWares(String orderId) {
        JSONObject p = new JSONObject();
        p.put("orderId", orderId);
        // Only the wareInfoList array of the reply is returned; its rows carry wname, wareId,
        // voucherStatus and voucherStatusName as used below.
        return server.getState().answer("getOrderAllCommentWareList", p).getJSONArray("wareInfoList");
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible before the test touches it.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private MainActivity start() {
        // The launcher intent is resolved from the package manager, the way a home screen would,
        // but open still builds MainActivity explicitly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(MainActivity.class, launch);
    }

    @Test
    public void logInReachesTheCenterWithTheServersWaitingGoods() throws Exception {
        MainActivity main = start();
        ((TextView) main.findViewById(R.id.lib_ec_main_account)).setText("reader_01");
        ((TextView) main.findViewById(R.id.lib_ec_main_password)).setText("secret");
        assertTrue(main.findViewById(R.id.lib_ec_main_login).isShown());
        main.findViewById(R.id.lib_ec_main_login).performClick();
        // Robolectric only records the started intent, so the test opens the center itself with
        // that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluateCenterMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        Activity center = open(EvaluateCenterMainActivity.class, next);
        String firstWaiting = serverList("1").getJSONObject(0).getString("wname");
        // Passes once the name of the server's first status "1" row appears anywhere in the
        // visible text.
        await(() -> text(decor(center)).contains(firstWaiting));
    }

    @Test
    public void anEmptyAccountIsRefused() {
        MainActivity main = start();
        ((TextView) main.findViewById(R.id.lib_ec_main_account)).setText("");
        ((TextView) main.findViewById(R.id.lib_ec_main_password)).setText("secret");
        assertTrue(main.findViewById(R.id.lib_ec_main_login).isShown());
        main.findViewById(R.id.lib_ec_main_login).performClick();
        // The exact toast text is compared; no activity may be started and the login screen must
        // stay open.
        assertEquals("账号呢", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }

    /** Logs in from a new start, ticking the boxes given. */
    private void logIn(int... boxes) {
        MainActivity main = start();
        ((TextView) main.findViewById(R.id.lib_ec_main_account)).setText("reader_01");
        ((TextView) main.findViewById(R.id.lib_ec_main_password)).setText("secret");
        for (int id : boxes) {
            assertTrue(main.findViewById(id).isShown());
            main.findViewById(id).performClick();
        }
        assertTrue(main.findViewById(R.id.lib_ec_main_login).isShown());
        main.findViewById(R.id.lib_ec_main_login).performClick();
        // logIn only checks the intent; it does not open the center or finish the screen it
        // started.
        assertEquals(EvaluateCenterMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStartAfterALoginWithAutoLoginTickedReachesTheCenterByItself() {
        logIn(R.id.lib_ec_main_rememberPwd);
        // The password is remembered as its digest, not as the plain text typed.
        assertTrue(!CommonUtil.getJdSharedPreferences().getAll().containsValue("secret"));
        // With only the password remembered, a new start must stay on the login screen.
        MainActivity stays = start();
        assertNull(shadowOf(stays).getNextStartedActivity());
        assertTrue(!stays.isFinishing());

        // The password stays remembered; the auto login box is ticked now.
        logIn(R.id.lib_ec_main_autoLogin);
        MainActivity again = start();
        // Now the start itself starts the center and finishes, with no click.
        assertEquals(EvaluateCenterMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aWaitingRowsButtonOpensTheEditorWithItsWare() throws Exception {
        // An empty intent gives the default tab, whose rows the test compares with status "1".
        EvaluateCenterMainActivity center = open(EvaluateCenterMainActivity.class, new Intent());
        View button = await(() -> views(decor(center), R.id.lib_ec_product_commentBtn).stream().findFirst().orElse(null));
        assertTrue(button.isShown());
        button.performClick();
        Intent editor = await(() -> shadowOf(center).getNextStartedActivity());
        // The first comment button found is expected to belong to the first status "1" row.
        JSONObject first = serverList("1").getJSONObject(0);
        assertEquals(CommentFloorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(first.getString("wareId"), editor.getStringExtra("wareId"));
        assertEquals(first.getString("orderId"), editor.getStringExtra("orderId"));
        // Show type 0 for this button; the service button gives 3 and the add-pictures button 1.
        assertEquals(0, editor.getIntExtra("EXTRA_COMMENT_SHOW_TYPE", -1));
    }

    @Test
    public void theAnonymityToggleIsStoredOnTheServer() throws Exception {
        Intent lookAll = new Intent().putExtra("evaluate_center_tab_position", 2);
        EvaluateCenterMainActivity center = open(EvaluateCenterMainActivity.class, lookAll);
        JSONObject first = serverList("3").getJSONObject(0);
        String before = first.getString("anonymousFlag");
        View toggle = await(() -> views(decor(center), R.id.lib_ec_anonymous_tv).stream().findFirst().orElse(null));
        assertTrue(toggle.isShown());
        toggle.performClick();
        // The latest popup window is the one opened by the click on the anonymity label.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.lib_ec_switch_anonymous_tv).isShown());
        popup.getContentView().findViewById(R.id.lib_ec_switch_anonymous_tv).performClick();
        // Any value other than "1" flips to "1"; for example, "0" is expected to become "1".
        String flipped = "1".equals(before) ? "0" : "1";
        // Polls the server state, not the screen, so it passes only once the change is stored
        // there.
        await(() -> flipped.equals(serverList("3").getJSONObject(0).getString("anonymousFlag")));
        // Any toast text ends the wait; its content is not checked.
        await(() -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeaderShowsTheNoticeTheOfficerDialogAndTheRule() throws Exception {
        EvaluateCenterMainActivity center = open(EvaluateCenterMainActivity.class, new Intent());
        JSONObject p = new JSONObject();
        p.put("status", "1");
        // Unlike serverList, no page fields are set and the whole reply is kept, for its notice,
        // officer info and rule link.
        JSONObject page = server.getState().answer("getCommentWareList", p);
        await(() -> text(decor(center)).contains(page.getJSONObject("noticeInfo").getString("content")));
        ViewGroup notice = center.findViewById(R.id.lib_ec_center_main_notice);
        // Child 1 of the notice container is clicked and must hide the whole notice.
        assertTrue(notice.getChildAt(1).isShown());
        notice.getChildAt(1).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        // The server's officer info offers coupons: the dialog's button opens its link.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        assertTrue(dialog.findViewById(R.id.lib_ec_officer_bt_look).isShown());
        dialog.findViewById(R.id.lib_ec_officer_bt_look).performClick();
        String buttonUrl = page.getJSONObject("commentOfficialInfo").getString("buttonUrl");
        // The started intent's data must equal the officer info's buttonUrl.
        assertEquals(buttonUrl, shadowOf(center).getNextStartedActivity().getDataString());

        assertTrue(center.tempTitle.getRight1TextView().isShown());
        center.tempTitle.getRight1TextView().performClick();
        Bundle web = shadowOf(center).getNextStartedActivity().getExtras();
        // The rule link travels inside a SerializableContainer map under the key "to".
        assertEquals(page.getString("commentRuleUrl"), ((SerializableContainer) web.getSerializable("urlParamMap")).getMap().get("to"));
    }

    @Test
    public void theOrderListShowsTheOrdersGoodsAndOpensTheCenterOnTheCommentedTab() throws Exception {
        Intent fromHost = new Intent().putExtra("orderId", "300001");
        OrderProductListActivity list = open(OrderProductListActivity.class, fromHost);
        JSONArray waiting = orderWares("300001");
        // More than one ware is needed so the loop checks several rows, not just one.
        assertTrue(waiting.size() > 1);
        for (int i = 0; i < waiting.size(); i++) {
            String name = waiting.getJSONObject(i).getString("wname");
            await(() -> text(decor(list)).contains(name));
        }
        ((PullToRefreshRecyclerView) list.findViewById(R.id.lic_ec_opl_rv)).getRefreshableView().scrollToPosition(waiting.size() + 2);
        View lookAll = await(() -> views(decor(list), R.id.lib_ec_product_checkBtn).stream().findFirst().orElse(null));
        assertTrue(lookAll.isShown());
        lookAll.performClick();
        Intent center = shadowOf(list).getNextStartedActivity();
        assertEquals(EvaluateCenterMainActivity.class.getName(), center.getComponent().getClassName());
        // The center must open on tab position 2, the tab the other tests read with status "3".
        assertEquals(2, center.getIntExtra("evaluate_center_tab_position", 0));
    }

    @Test
    public void aCommentedRowsServiceButtonOpensTheEditorForItsServiceFloors() throws Exception {
        Intent lookAll = new Intent().putExtra("evaluate_center_tab_position", 2);
        EvaluateCenterMainActivity center = open(EvaluateCenterMainActivity.class, lookAll);
        View button = await(() -> views(decor(center), R.id.lib_ec_product_serviceBtn).stream().findFirst().orElse(null));
        assertTrue(button.isShown());
        button.performClick();
        Intent editor = await(() -> shadowOf(center).getNextStartedActivity());
        JSONObject row = serverList("3").stream().map(JSONObject.class::cast)
                .filter(w -> "0".equals(w.getString("serviceCommentStatus"))).findFirst().get();
        assertEquals(CommentFloorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(3, editor.getIntExtra("EXTRA_COMMENT_SHOW_TYPE", -1));
        assertEquals(row.getString("wareId"), editor.getStringExtra("wareId"));
        assertEquals(row.getString("orderId"), editor.getStringExtra("orderId"));
    }

    @Test
    public void theOrderListsAddPicturesButtonOpensTheEditorToAddPictures() throws Exception {
        // the host opens the order list for its logged-in user
        logIn();
        OrderProductListActivity list = open(OrderProductListActivity.class, new Intent().putExtra("orderId", "300001"));
        // The first ware with voucherStatus "1" is taken; its voucherStatusName is the label to
        // look for.
        JSONObject withoutPictures = orderWares("300001")
                .stream().map(JSONObject.class::cast).filter(w -> "1".equals(w.getString("voucherStatus"))).findFirst().get();
        String label = withoutPictures.getString("voucherStatusName");
        // Several rows share this button id with different labels, so the button is chosen by
        // matching its text to that label.
        View button = await(() -> views(decor(list), R.id.lib_ec_product_commentBtn).stream()
                .filter(v -> label.contentEquals(((TextView) v).getText())).findFirst().orElse(null));
        assertTrue(button.isShown());
        button.performClick();
        Intent editor = await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(CommentFloorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("EXTRA_COMMENT_SHOW_TYPE", -1));
        assertEquals(withoutPictures.getString("wareId"), editor.getStringExtra("wareId"));
        // The orderId must be the one the order list was opened with.
        assertEquals("300001", editor.getStringExtra("orderId"));
    }
}
