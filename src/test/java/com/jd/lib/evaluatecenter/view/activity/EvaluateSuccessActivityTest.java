/*
 * Starts EvaluateSuccessActivity with the extras the comment editor sends, then checks the page
 * from end to end. It checks the header text and bean count from those extras, the goods list
 * filled from CommentServer, the detail link, a row's comment button and the reload after the
 * editor's result. setUp starts a server for each test, and tearDown ends the activity before
 * stopping that server. await polls a condition while idling the main looper, so that UI work
 * posted by replies can run.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.CommentSuccessInfo;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The success page as the comment editor opens it after a published comment. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateSuccessActivityTest {

    private CommentServer server;
    private ActivityController<EvaluateSuccessActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = CommentServer.startForModule();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The controller is set only once a test has built the page, hence the null check;
            // pause, stop and destroy end the activity while its server still answers.
            controller.pause().stop().destroy();
        }
        // Runs whatever the ending activity left posted on the main looper, before the server is
        // stopped below.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /**
     * Re-checks the condition every 10 ms for up to 10 s of wall time, then throws
     * AssertionError("timed out"); an exception from the condition itself ends the wait at once.
     */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheHeaderMoreGoodsToCommentAndOpensTheDetailAndTheEditor() throws Exception {
        CommentSuccessInfo info = new CommentSuccessInfo();
        info.commentSuccessMainText = "Comment posted";
        // The extras CommentFloorActivity.toEvaluateSuccess puts.
        Intent intent = new Intent().putExtra("wareId", "100005").putExtra("orderId", "300002")
                .putExtra("business", "0").putExtra("intent_evaluate_star_num", 5)
                .putExtra("intent_evaluate_shop_or_question", "0").putExtra("commentId", "500003")
                .putExtra("extra_success_jd_bean_count", 20).putExtra("extra_success_top_info", info);
        controller = Robolectric.buildActivity(EvaluateSuccessActivity.class, intent).setup().visible();
        EvaluateSuccessActivity activity = controller.get();
        assertEquals("Comment posted", ((TextView) activity.findViewById(R.id.lib_ec_success_main_text)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.lib_ec_success_text_number)).getText().toString());

        ListView list = activity.mPtrListView.getRefreshableView();
        // Position 1 is read below, so the wait needs at least two entries, not just an adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Five stars: the shop card (or the question when the shop is followed) is offered.
        assertTrue(activity.findViewById(R.id.lib_ec_success_shop).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.qa).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // Laying the list out in a 10000 px tall frame makes it build child views for its rows;
        // before that, getChildAt has no child to return.
        list.layout(0, 0, 1080, 10000);
        // Child index is the adapter position minus the first visible position, so with the list
        // at its top, position 1 is child 1.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        String name = ((TextView) row.findViewById(R.id.lib_ec_product_name)).getText().toString();
        assertTrue(name, name.length() > 0);

        assertTrue(activity.findViewById(R.id.lib_ec_success_jumpDetail).isShown());
        activity.findViewById(R.id.lib_ec_success_jumpDetail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("500003", detail.getStringExtra("commentId"));

        Thread.sleep(600); // past the rapid-click guard
        assertTrue(row.findViewById(R.id.lib_ec_product_commentBtn).isShown());
        row.findViewById(R.id.lib_ec_product_commentBtn).performClick();
        // The test waits for the start instead of reading it right after the click; peek leaves
        // the intent in place for getNextStartedActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentFloorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(0, editor.getIntExtra("EXTRA_COMMENT_SHOW_TYPE", -1));
        // The editor gets "300001", not the page's own orderId "300002", so this orderId comes
        // from the row's goods data.
        assertEquals("300001", editor.getStringExtra("orderId"));

        // the editor's result reloads the list, which still ends with one footer
        int footers = list.getFooterViewsCount();
        // Result code 203 with an empty intent reaches the activity as the editor's answer. The
        // footer count should not change, so there is nothing to poll for, and a fixed 1.5 s loop
        // idles the looper every 10 ms instead.
        shadowOf(activity).receiveResult(editor, 203, new Intent());
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // A reload that added a second footer would make the two counts differ.
        assertEquals(footers, list.getFooterViewsCount());
    }
}
