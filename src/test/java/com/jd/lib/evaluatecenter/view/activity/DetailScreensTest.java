/*
 * Drives the comment detail, reply thread, report and reply editor screens end to end under
 * Robolectric, against a local comment server started fresh for each test, and checks both what
 * the screens show and what the server then holds. Each test builds the Intent a caller would send
 * and starts the screen through start(), which records the controller so that tearDown destroys it
 * before the server stops. Server answers arrive off the main thread, so tests poll with await(),
 * which idles the main looper until a condition over shown() text holds. row() and shown() see
 * only laid-out list children, so tests scroll before they look, and the tall window qualifier
 * lets more rows lay out at once. ask() reads the server's state directly, to confirm what a tap
 * changed.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.imageupload.UploadConfig;
import com.jd.lib.evaluatecenter.view.DetailMediaView;
import com.jd.lib.evaluatecenter.view.ReplyItemView;
import com.jd.lib.evaluatecenter.view.SecondReplyView;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistance;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment detail, its replies, the reply thread, the report and the reply editor, as their callers start them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DetailScreensTest {

    /**
     * Replaced in setUp for every test, and again inside the retry test, so tearDown always stops
     * whichever server is running at the end.
     */
    private CommentServer server;
    /**
     * Every controller start() builds, in start order, so tearDown can drive each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen starts, because setup() in start() already runs
        // the first requests.
        server = CommentServer.startForModule();
        // Logs a user in before any screen opens; both callbacks are empty, so the test never
        // waits on them.
        LoginUserBase.login(null, "test_user", "secret", false, false, new LoginUserBase.LoginCallback() {
            public void onSuccess() {
            }

            public void onFail(String message) {
            }
        }, false);
    }

    @After
    public void tearDown() {
        // destroyed screens let go of the event bus, so no presenter outlives its test
        for (ActivityController<?> screen : started) {
            // Walks the controllers from resumed through pause and stop to destroy, the order the
            // lifecycle requires.
            screen.pause().stop().destroy();
        }
        // Runs after the screens are destroyed, so no screen is left sending requests to a stopped
        // server.
        server.stop();
    }

    /** Starts the screen with the Intent its caller builds. */
    private <A extends Activity> A start(Class<A> screen, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the window visible, so views
        // are laid out and the first requests have gone out when this returns.
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        // Returns the live activity; its controller stays in started for teardown.
        return controller.get();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses nanoTime because it only moves forward, so changes to the wall clock
        // cannot stretch or cut the wait.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            // Runs the tasks that are due on the main looper, which includes server answers that
            // worker threads posted back.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // Sleeps on real time rather than the looper clock, so network and worker threads get
            // time to answer before the next check.
            Thread.sleep(10);
        }
        // The message names the expected state, so a timeout says what never appeared.
        throw new AssertionError("never: " + what);
    }

    /** The text of every shown TextView below the view. */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // An INVISIBLE or GONE view hides its whole subtree, so a hidden parent contributes
        // nothing even if its children are VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // EditText and Button extend TextView, so their text is included too; each text ends
            // in a newline, so a check such as "\n1\n" matches a TextView whose whole text is "1".
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited depth first in child order, so the result follows the
                // layout's order.
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the view as a user does: only one that is shown. */
    static void tap(View view) {
        // isShown() also requires every ancestor to be visible and the view to be attached, so a
        // tap on a row scrolled out or hidden fails here instead of clicking something a user
        // could not reach.
        assertTrue("not shown: " + view, view.isShown());
        // performClick() runs the click listener directly, with no touch event and no enabled
        // check beyond the view's own.
        view.performClick();
    }

    /** What the server answers now for the function id with the params (name, value, ...). */
    private JSONObject ask(String functionId, String... params) {
        JSONObject p = new JSONObject();
        // params alternate between name and value; with an odd count, params[i + 1] is read past
        // the end and throws.
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        // Asks the server state itself, without going through the app, so the assertion sees what
        // the server recorded after the screen's request.
        return server.getState().answer(functionId, p);
    }

    /** The detail as the success page's "look at my comment" and the center's commented rows start it. */
    private EvaluateDetailActivity openDetail(String wareId, String commentId, String reply) throws InterruptedException {
        // extra_page_from_me and orderId mark the detail as opened from the buyer's own comment;
        // tests that open another buyer's comment leave both out.
        Intent intent = new Intent().putExtra("orderId", "300001").putExtra("wareId", wareId)
                .putExtra("commentId", commentId).putExtra("extra_page_from_me", true);
        EvaluateDetailActivity activity = start(EvaluateDetailActivity.class, intent);
        // The reply text is the last thing to load, so waiting for it means both the comment and
        // its first reply page have arrived.
        await("the detail and its replies show", () -> shown(activity.recyclerView).contains(reply));
        return activity;
    }

    @Test
    public void theDetailShowsTheCommentLikesItAddsTheWareToTheCartSharesAndOpensTheWare() throws Exception {
        EvaluateDetailActivity activity = openDetail("100001", "500001", "Ordered two sets.");
        String list = shown(activity.recyclerView);
        // One check over the whole list text covers the author, the comment, the ware's
        // attributes, the follow-up and the ware row; on failure the assertion prints the list
        // text.
        assertTrue(list, list.contains("reader_01") && list.contains("Thin walls") && list.contains("Color: white; Set of 4")
                && list.contains("19 days later") && list.contains("Still no chips") && list.contains("Ceramic tea cup set"));
        // Reads the server's viewCount after the detail loaded.
        assertEquals("121", ask("getCommentByPin", "commentId", "500001").getJSONObject("commentInfo").getString("viewCount"));

        TextView likes = activity.findViewById(R.id.lib_ec_detail_likeNumber);
        // The like count starts at 8, so the tap below must make it 9, on screen and on the
        // server.
        assertEquals("8", likes.getText().toString());
        tap(activity.findViewById(R.id.lib_ec_detail_like));
        // The count changes only after the server answers, so this polls instead of asserting
        // right after the tap.
        await("the like is counted and shown", () -> likes.getText().toString().equals("9"));
        assertEquals("9", ask("getCommentByPin", "commentId", "500001").getJSONObject("commentInfo").getString("usefulCount"));

        tap(activity.findViewById(R.id.iv_add_cart));
        // Moves the looper clock on by 2 s, so delayed main-thread tasks started by the
        // add-to-cart tap run before the cart count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", ((TextView) activity.findViewById(R.id.lib_ec_detail_shoppingCount)).getText().toString());

        View share = activity.tempTitle.getRight1ImageView();
        tap(share);
        // Sharing starts a chooser whose EXTRA_INTENT holds the send Intent that carries the
        // comment's link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.example.com/comment/500001.html"));

        // The tap goes to the parent of the ware's text view, which holds the click listener.
        tap((View) activity.findViewById(R.id.tv_product_info).getParent());
        Intent ware = shadowOf(activity).getNextStartedActivity();
        // The ware screen gets the ware id as a long skuId, not as the string wareId the detail
        // was started with.
        assertEquals(100001L, ware.getLongExtra("skuId", 0));
    }

    @Test
    public void theOwnersBarOfACommentWithoutFollowUpOpensTheFollowUpEditor() throws Exception {
        // The comment 500002 has no replies, so the empty-replies text is what shows once loading
        // ends.
        EvaluateDetailActivity activity = openDetail("100002", "500002", "No replies yet, be the first");
        View bar = activity.findViewById(R.id.lib_ec_detail_ownerLayout);
        assertTrue(shown(bar).contains("Add a follow-up"));
        // Taps the follow-up part of the owner's bar, the one that shows the add-a-follow-up text.
        tap(bar.findViewById(R.id.lib_ec_detail_layout_two));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentFloorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets show type 2, and the order and ware ids come from the detail's own
        // extras.
        assertEquals(2, editor.getIntExtra("EXTRA_COMMENT_SHOW_TYPE", -1));
        assertEquals("300001", editor.getStringExtra("orderId"));
        assertEquals("100002", editor.getStringExtra("wareId"));
    }

    @Test
    public void aReplyNamedAtTheStartIsLocatedAndTheEarlierRepliesLoadOnLookMore() throws Exception {
        // as the host opens a reply from a message: the detail with the reply's id
        Intent intent = new Intent().putExtra("wareId", "100001").putExtra("commentId", "500001").putExtra("replyId", "600001");
        // No orderId or extra_page_from_me, so this is the detail as a reader opens it, placed at
        // the reply.
        EvaluateDetailActivity activity = start(EvaluateDetailActivity.class, intent);
        // The refreshing wrapper holds a RecyclerView; its children are the laid-out rows that
        // shown() and row() walk.
        RecyclerView list = activity.recyclerView.getRefreshableView();
        await("the list scrolls to the reply's page after the comment", () -> shown(list).contains("Ceramic tea cup set")
                && shown(list).contains("Does it fit a dishwasher?"));
        // The reply with the located id opens on a later page, so the newest reply of the first
        // page has not loaded yet.
        assertFalse(shown(list).contains("Ordered two sets."));
        // Scrolling to the top lays out the header row that holds the look-more button, so tap()
        // finds it shown.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tap(activity.findViewById(R.id.lib_ec_view_replyTitle_lookMore));
        // Look-more loads the earlier page, which holds the newest reply.
        await("the earlier page shows", () -> shown(list).contains("Ordered two sets."));
    }

    /** Steps the clock a frame at a time until the list row that shows the text has the colour behind its content. */
    private static void awaitHighlight(RecyclerView list, String text, int colour) throws InterruptedException {
        await(text + " is highlighted", () -> {
            // Each poll moves the looper clock by 16 ms, about one frame, so with the
            // Choreographer paused the highlight advances only as far as the test lets it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!shown(list).contains(text)) {
                return false;
            }
            // The colour is read from the row's first child, the content view, not from the row
            // itself.
            Drawable background = ((ViewGroup) row(list, text)).getChildAt(0).getBackground();
            // A background that is not a ColorDrawable, or one of another colour, keeps the poll
            // going until await gives up after 10 s.
            return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == colour;
        });
    }

    @Test
    public void aLocatedReplyIsHighlightedAndASecondReplyTappedUnderItOpensTheThreadWithThatHighlighted() throws Exception {
        // frames wait for the clock, so the highlight is seen before it fades
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent().putExtra("wareId", "100001").putExtra("commentId", "500001").putExtra("replyId", "600001");
        EvaluateDetailActivity detail = start(EvaluateDetailActivity.class, intent);
        RecyclerView list = detail.recyclerView.getRefreshableView();
        // The detail marks the located reply with the colour ReplyItemView uses for highlights.
        awaitHighlight(list, "Does it fit a dishwasher?", ReplyItemView.highlightColor);
        // The second reply sits in a nested list inside its parent reply's row, so the tap finds
        // the parent row first, then the row inside lib_ec_detail_item_rc.
        tap(row((RecyclerView) row(list, "Thanks all.").findViewById(R.id.lib_ec_detail_item_rc), "Thanks all."));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(SecondReplyActivity.class.getName(), open.getComponent().getClassName());
        // The thread is opened with the tapped second reply's id, which it must then highlight.
        assertEquals("610011", open.getStringExtra("secondReplyId"));

        // Starts the thread with exactly the Intent the detail built, so the extras under test are
        // the ones it passed.
        SecondReplyActivity thread = start(SecondReplyActivity.class, open);
        // The thread highlights with SecondReplyView's colour, not the detail's.
        awaitHighlight(thread.recyclerView.getRefreshableView(), "Thanks all.", SecondReplyView.highlightColor);
    }

    @Test
    public void aDetailTheServerDoesNotAnswerShowsTheErrorRowWhoseRetryLoadsIt() throws Exception {
        // With the server stopped before the screen starts, the first detail request fails.
        server.stop();
        Intent intent = new Intent().putExtra("orderId", "300001").putExtra("wareId", "100001")
                .putExtra("commentId", "500001").putExtra("extra_page_from_me", true);
        EvaluateDetailActivity activity = start(EvaluateDetailActivity.class, intent);
        // The error text is read from resources, so the check follows whatever text the string
        // resource holds.
        String failed = activity.getString(R.string.lib_ec_network_request_failed);
        await("the error row shows", () -> shown(activity.recyclerView).contains(failed));

        // A new server is started before the retry, and the field is replaced so tearDown stops
        // this one.
        server = CommentServer.startForModule();
        ViewGroup error = activity.findViewById(R.id.lib_ecc_error);
        // The retry control is the last child of the error layout.
        tap(error.getChildAt(error.getChildCount() - 1));
        await("the retry loads the comment", () -> shown(activity.recyclerView).contains("Thin walls"));
    }

    /** The last shown list row that holds the text (a thread's parent row also previews its newest replies). */
    private static View row(EvaluateDetailActivity activity, String text) {
        return row(activity.recyclerView.getRefreshableView(), text);
    }

    private static View row(RecyclerView list, String text) {
        // Walks from the last child back, so where a parent row previews a reply and the reply's
        // own row also shows it, the lower row wins.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Only laid-out rows are searched, so a row scrolled out of view counts as missing here.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theRepliesLikeLoadMoreAndOpenTheReportOfAReply() throws Exception {
        EvaluateDetailActivity activity = openDetail("100001", "500001", "Ordered two sets.");
        // The newest reply is read before the like, so its replyId is known when the report Intent
        // is checked.
        JSONObject newest = ask("getReplyList", "commentId", "500001").getJSONArray("replyInfoList").getJSONObject(0);
        View reply = row(activity, "Ordered two sets.");
        // The row is fetched again after each server answer, since the list may rebind rows and
        // the old view may no longer show this reply.
        tap(reply.findViewById(R.id.lib_ec_detail_item_like));
        // The count goes from none to 1; "\n1\n" matches a TextView that shows exactly 1.
        await("the reply's like shows", () -> shown(row(activity, "Ordered two sets.")).contains("\n1\n"));
        assertEquals("1", ask("getReplyList", "commentId", "500001").getJSONArray("replyInfoList").getJSONObject(0).getString("praiseCount"));

        tap(row(activity, "Ordered two sets.").findViewById(R.id.lib_ec_detail_item_more));
        // The more menu opens a popup whose content view is the report entry itself.
        tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(newest.getString("replyId"), report.getStringExtra("commentId"));
        // A reply is reported with type "4", while the thread test reports a second reply with
        // type "5".
        assertEquals("4", report.getStringExtra("report_type"));

        RecyclerView list = activity.recyclerView.getRefreshableView();
        // The last row starts the load of the next page once it is laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the second page of replies shows", () -> {
            // Scrolls to the end again on every poll, because each loaded page appends rows and
            // moves the end.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(list).contains("Does it fit a dishwasher?");
        });
    }

    @Test
    public void aReplyWrittenInTheEditorWithVoiceIsPostedAndListed() throws Exception {
        EvaluateDetailActivity activity = openDetail("100001", "500001", "Ordered two sets.");
        // The editor opens on a touch down, not on a click, so a bare ACTION_DOWN event is
        // dispatched to the reply field.
        activity.findViewById(R.id.coo_evaluate_detail_et_reply).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // peek leaves the Intent in the queue, so the next line can still take it with
        // getNextStartedActivity.
        await("the editor opens after the authentication check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomEditActivity.class.getName(), open.getComponent().getClassName());

        CustomEditActivity editor = start(CustomEditActivity.class, open);
        EditText text = editor.findViewById(R.id.lib_ec_custom_edit);
        text.setText("Lovely ");
        tap(editor.findViewById(R.id.lib_ec_open_voice2text));
        // Moves the clock by 300 ms, so delayed work that the voice button starts has run before a
        // result is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The spoken text is added after the typed "Lovely ", giving "Lovely set".
        IntelligentAssistance.getInstance().deliverResult("set");
        assertEquals("Lovely set", text.getText().toString());
        // "Lovely " is 7 characters and "set" 3, so the counter shows 10 of the 400 the editor
        // allows.
        assertEquals("10/400", ((TextView) editor.findViewById(R.id.lib_ec_custom_limit)).getText().toString());
        tap(editor.findViewById(R.id.lib_ec_custom_send));
        // Sending with valid text finishes the editor at once; the detail then posts the reply and
        // lists it.
        assertTrue(editor.isFinishing());

        await("the new reply is listed", () -> shown(activity.recyclerView).contains("Lovely set"));
        // Confirms the server's reply count after the new reply.
        assertEquals("13", ask("getReplyList", "commentId", "500001").getString("replyCount"));
    }

    @Test
    public void aReplyToAReplyIsPostedUnderIt() throws Exception {
        EvaluateDetailActivity activity = openDetail("100001", "500001", "Ordered two sets.");
        // Tapping a reply's row, not the field at the bottom, opens the editor as a reply to that
        // reply's author.
        tap(row(activity, "Ordered two sets."));
        await("the editor opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The hint is built from the same string resource with the author's name, so a change to
        // the resource's wording does not break the test.
        assertEquals(activity.getString(R.string.lib_ec_detail_reply_somebody, "buyer_k"), open.getStringExtra("key_content_hint"));
        CustomEditActivity editor = start(CustomEditActivity.class, open);
        ((EditText) editor.findViewById(R.id.lib_ec_custom_edit)).setText("Two sets here too.");
        tap(editor.findViewById(R.id.lib_ec_custom_send));
        await("the reply shows under the one it answers", () -> shown(row(activity, "Ordered two sets.")).contains("Two sets here too."));
        // The reply that was answered is the newest one on the server, and the new second reply is
        // the first in its list.
        String newest = ask("getReplyList", "commentId", "500001").getJSONArray("replyInfoList").getJSONObject(0).getString("replyId");
        assertEquals("Two sets here too.", ask("getSecondReplyList", "commentId", "500001", "replyId", newest)
                .getJSONArray("secondReplyList").getJSONObject(0).getString("replyData"));
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        // Only spaces, which the editor treats as empty; page_id and event_param are extras the
        // editor reads when it starts.
        Intent open = new Intent().putExtra("key_input_content", "   ").putExtra("page_id", "InputEdit_Main").putExtra("event_param", "1");
        CustomEditActivity editor = start(CustomEditActivity.class, open);
        tap(editor.findViewById(R.id.lib_ec_custom_send));
        // A refused send keeps the editor open.
        assertFalse(editor.isFinishing());
        // The refusal is shown as a toast asking for text.
        assertEquals(editor.getString(R.string.lib_ec_detail_add_comment), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theThreadShowsTheSecondRepliesTakesAReplyALikeAReportAndGoesBack() throws Exception {
        // as the detail's "see all replies" starts it
        Intent intent = new Intent().putExtra("wareId", "100001").putExtra("commentId", "500001").putExtra("replyId", "600001");
        // The thread gets the same ids the detail would pass: ware, comment and the reply that
        // heads the thread.
        SecondReplyActivity activity = start(SecondReplyActivity.class, intent);
        RecyclerView list = activity.recyclerView.getRefreshableView();
        await("the thread shows", () -> shown(list).contains("Thanks all."));
        String thread = shown(list);
        // The thread shows the comment, the reply that heads it, and that reply's author above the
        // second replies.
        assertTrue(thread, thread.contains("Thin walls") && thread.contains("Does it fit a dishwasher?") && thread.contains("buyer_a"));

        tap(row(list, "Thanks all.").findViewById(R.id.lib_ec_detail_item_like));
        await("the like shows", () -> shown(row(list, "Thanks all.")).contains("\n1\n"));
        // The newest second reply is first in the server's list, which is the one that was liked.
        assertEquals("1", ask("getSecondReplyList", "commentId", "500001", "replyId", "600001")
                .getJSONArray("secondReplyList").getJSONObject(0).getString("praiseCount"));

        tap(row(list, "Thanks all.").findViewById(R.id.lib_ec_detail_item_more));
        tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("610011", report.getStringExtra("commentId"));
        // A second reply is reported by its own id, with type "5".
        assertEquals("5", report.getStringExtra("report_type"));

        // As on the detail, the thread's reply field opens the editor on a touch down.
        activity.findViewById(R.id.coo_evaluate_detail_et_reply).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        await("the editor opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        CustomEditActivity editor = start(CustomEditActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.lib_ec_custom_edit)).setText("Handwash here too.");
        tap(editor.findViewById(R.id.lib_ec_custom_send));
        // New second replies are added at the end, so each poll scrolls there before looking.
        await("the reply is listed", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(list).contains("Handwash here too.");
        });
        assertEquals("12", ask("getSecondReplyList", "commentId", "500001", "replyId", "600001").getString("replyCount"));

        // The comment row is first in the thread, so the list is scrolled back to it before it is
        // tapped.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tap(row(list, "Thin walls"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The comment row opens the detail with the comment and ware ids the thread was started
        // with.
        assertEquals("500001", detail.getStringExtra("commentId"));
        assertEquals("100001", detail.getStringExtra("wareId"));
    }

    /** The report screen as the detail starts it for the comment, once its reasons show. */
    private EvaluateReportActivity openReport() throws InterruptedException {
        // An empty report_type is what the detail sends for the comment itself, as against "4" and
        // "5" for replies.
        Intent intent = new Intent().putExtra("commentId", "500001").putExtra("report_type", "");
        EvaluateReportActivity activity = start(EvaluateReportActivity.class, intent);
        // Reasons come from the server, so the form is usable only once they show.
        await("the reasons show", () -> shown(activity.findViewById(android.R.id.content)).contains("Offensive content"));
        return activity;
    }

    /** Ticks the box of the report reason that reads the text. */
    private static void tickReason(EvaluateReportActivity report, String reason) {
        // Checks every reason cell against the text; each match has its check box tapped, so a
        // reason text that matches twice is ticked twice.
        ViewGroup reasons = report.findViewById(R.id.lib_ec_report_gridView);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            if (shown(reasons.getChildAt(i)).contains(reason)) {
                tap(reasons.getChildAt(i).findViewById(R.id.lib_ec_item_report_checkbox));
            }
        }
    }

    @Test
    public void aReportWithAReasonAndASpokenTextIsStored() throws Exception {
        EvaluateReportActivity activity = openReport();
        Button submit = activity.findViewById(R.id.lib_ec_report_submit);
        // Submit stays disabled until a reason is ticked.
        assertFalse(submit.isEnabled());
        tickReason(activity, "Offensive content");
        assertTrue(submit.isEnabled());
        activity.content.setText("Rude words ");
        // The cursor moves to the end, so the spoken text goes after the typed words.
        activity.content.setSelection(activity.content.length());
        tap(activity.findViewById(R.id.lib_ec_report_mic));
        // Moves the clock by 200 ms, so the voice input set up by the mic tap is active before a
        // result is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The result goes to the voice input that is active, the one the mic tap opened.
        JDVoiceInputUtils.getActive().deliverResult("in the text.");
        assertEquals("Rude words in the text.", activity.content.getText().toString());
        // "Rude words in the text." is 23 characters, and the field holds at most 100, so the
        // counter shows the 77 that remain.
        assertEquals("77", ((TextView) activity.findViewById(R.id.lib_ec_report_contentLength)).getText().toString());
        tap(submit);
        // Submit finishes the screen once the server has answered.
        await("the report is answered", activity::isFinishing);
        assertEquals("Report received, thank you", ShadowToast.getTextOfLatestToast());
        // The server stores the report as sent: comment guid, chosen reason id and text.
        JSONObject report = server.getState().getReports().get(0);
        assertEquals("500001", report.getString("commentGuid"));
        assertEquals("700002", report.getString("reasonId"));
        assertEquals("Rude words in the text.", report.getString("content"));
    }

    @Test
    public void aReportWithoutAReasonIsRefusedAndItsTextKeepsToTheLimit() throws Exception {
        EvaluateReportActivity activity = openReport();
        StringBuilder longText = new StringBuilder();
        // Twelve copies of ten characters make 120, above the field's limit.
        for (int i = 0; i < 12; i++) {
            longText.append("0123456789");
        }
        activity.content.setText(longText);
        // The field cuts the text at 100, so the 20 characters past the limit are dropped.
        assertEquals(100, activity.content.getText().length());
        tap(activity.findViewById(R.id.lib_ec_report_submit));
        await("the refusal shows", activity::isFinishing);
        // With no reason ticked, a toast asks for one.
        assertEquals("Choose a reason", ShadowToast.getTextOfLatestToast());
        // No report reached the server.
        assertTrue(server.getState().getReports().isEmpty());
    }

    @Test
    public void aTappedPictureOpensThePreviewThatSwipesAndCloses() throws Exception {
        EvaluateDetailActivity detail = openDetail("100001", "500001", "Ordered two sets.");
        List<DetailMediaView> media = new ArrayList<>();
        RecyclerView list = detail.recyclerView.getRefreshableView();
        // Gathers the media view of each laid-out row that has one, in row order.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.lib_ec_detailMediaView) != null) {
                media.add(list.getChildAt(i).findViewById(R.id.lib_ec_detailMediaView));
            }
        }
        // Taps the first picture of the second row that has media.
        tap(media.get(1).getChildAt(0));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailPreviewActivity.class.getName(), open.getComponent().getClassName());

        // the host's run-time setting that lets the drag-down guide show
        CommonUtil.getJdSharedPreferences().edit().putString("pjsd_imgdg", "1").commit();
        DetailPreviewActivity preview = start(DetailPreviewActivity.class, open);
        TextView indicator = preview.findViewById(R.id.coo_comment_img_viewer_indicator);
        // The preview opens on the tapped picture, the second of two.
        assertEquals("2/2", indicator.getText().toString());
        ((ViewPager) preview.findViewById(R.id.lib_ec_preview_viewpager)).setCurrentItem(0);
        // Runs the page-change callback, which updates the indicator.
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", indicator.getText().toString());
        // the drag-down guide is shown once
        assertTrue(SharedPreferencesUtil.getBoolean("drop_down_layer_v6.6.5", false));
        tap(preview.findViewById(R.id.coo_comment_img_viewer_back));
        // Moves the clock by a second, so delayed tasks from the back tap run before the finish is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTappedVideoAsksAboutMobileDataThenOpensThePreviewOnItsPlayer() throws Exception {
        EvaluateDetailActivity detail = openDetail("100005", "500003", "Is there a silent version?");
        RecyclerView list = detail.recyclerView.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            DetailMediaView media = list.getChildAt(i).findViewById(R.id.lib_ec_detailMediaView);
            // In this comment's media view, a visible second child is what the test taps to open
            // the video.
            if (media != null && media.getChildAt(1).getVisibility() == View.VISIBLE) {
                tap(media.getChildAt(1));
            }
        }
        // The dialog's positive button starts the preview; until it is tapped, nothing is started.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(detail).getNextStartedActivity();
        DetailPreviewActivity preview = start(DetailPreviewActivity.class, open);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.coo_comment_img_viewer_indicator)).getText().toString());
        // The page shown is the primary fragment of the preview's adapter; on a video page the
        // player is visible and the picture view is gone.
        View page = preview.adapter.getPrimaryFragment().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lib_ec_preview_video_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lib_ec_preview_viewpager_item).getVisibility());
    }

    @Test
    public void anotherBuyersCommentIsReportedFromTheDetailAndStored() throws Exception {
        // as the host opens a comment of the ware's comment list
        Intent intent = new Intent().putExtra("wareId", "100001").putExtra("commentId", "500005");
        EvaluateDetailActivity detail = start(EvaluateDetailActivity.class, intent);
        await("the comment shows", () -> shown(detail.recyclerView).contains("One cup arrived chipped."));
        tap(detail.findViewById(R.id.lib_ec_detail_inform));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluateReportActivity.class.getName(), open.getComponent().getClassName());

        EvaluateReportActivity report = start(EvaluateReportActivity.class, open);
        // This comment's report form is ready once the advertising reason shows.
        await("the reasons show", () -> shown(report.findViewById(android.R.id.content)).contains("Advertising"));
        tickReason(report, "Advertising");
        View submit = report.findViewById(R.id.lib_ec_report_submit);
        // One ticked reason is enough to enable submit.
        assertTrue(submit.isEnabled());
        tap(submit);
        await("the report is answered", report::isFinishing);
        JSONObject stored = server.getState().getReports().get(0);
        assertEquals("500005", stored.getString("commentGuid"));
        // The report holds the comment's id as its guid and the id of the advertising reason.
        assertEquals("700001", stored.getString("reasonId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureUploadedWithACommentIsDecodedIntoItsPictureViewOnTheDetail() throws Exception {
        // as the editor does: the picture is posted to the upload address, and its URL published with the comment
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Native graphics mode lets compress() write real JPEG bytes and lets the detail decode
        // them back.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Uploads to the address the editor's upload config names, which the test server answers.
        HttpURLConnection upload = (HttpURLConnection) new URL(new UploadConfig().getUploadUrl()).openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write(jpeg.toByteArray());
        // The \A delimiter makes Scanner read the whole answer as one token, which is parsed as
        // JSON for the picture's url.
        String url = JSON.parseObject(new Scanner(upload.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("url");
        // The picture list goes as a JSON array in one string, the form pubComment takes.
        String commentId = ask("pubComment", "orderId", "300001", "productId", "100003", "commentData", "Soft and thick",
                "pictureInfoList", "[\"" + url + "\"]").getString("commentId");

        EvaluateDetailActivity detail = start(EvaluateDetailActivity.class, new Intent().putExtra("orderId", "300001")
                .putExtra("wareId", "100003").putExtra("commentId", commentId).putExtra("extra_page_from_me", true));
        RecyclerView list = detail.recyclerView.getRefreshableView();
        // A one-element array lets the lambda keep the last picture view it found across polls.
        SimpleDraweeView[] picture = new SimpleDraweeView[1];
        await("the picture is decoded into its view", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                DetailMediaView media = list.getChildAt(i).findViewById(R.id.lib_ec_detailMediaView);
                // Keeps the last row's first media child; rows without media keep the one found
                // before.
                picture[0] = media != null ? (SimpleDraweeView) media.getChildAt(0) : picture[0];
            }
            // hasImage() is true only once the picture has been fetched and decoded into the view.
            return picture[0] != null && picture[0].getHierarchy().hasImage();
        });
        RectF bounds = new RectF();
        picture[0].getHierarchy().getActualImageBounds(bounds);
        // Non-empty bounds show the decoded picture has been laid out in the view with a size.
        assertFalse(bounds.isEmpty());
    }
}
