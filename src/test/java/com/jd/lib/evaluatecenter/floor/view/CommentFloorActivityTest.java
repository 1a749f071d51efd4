package com.jd.lib.evaluatecenter.floor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewA;
import com.jd.lib.evaluatecenter.view.activity.EvaluateSuccessActivity;
import com.weltetia.common.unification.title.theme.JdThemeTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment editor as the center's and the success page's rows open it, against the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentFloorActivityTest {

    private CommentServer server;
    private ActivityController<CommentFloorActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = CommentServer.startForModule();
    }

    @After
    public void tearDown() {
        // Its presenter leaves EventBus, so no later test's events queue for it on the main looper.
        controller.destroy();
        server.stop();
    }

    /** The Intent a row's comment button builds (presenter/adapter/CommentButtonClickListener). */
    static Intent editorIntent(String orderId, String wareId, int showType) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_COMMENT_SHOW_TYPE", showType);
        bundle.putString("orderId", orderId);
        bundle.putString("wareId", wareId);
        bundle.putBoolean("extra_is_main_comment", true);
        bundle.putBoolean("extra_car_service_state", false);
        return new Intent().putExtras(bundle);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static boolean shows(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.isShown() && view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private CommentFloorActivity open(String orderId, String wareId) throws Exception {
        controller =
                Robolectric.buildActivity(CommentFloorActivity.class, editorIntent(orderId, wareId, 0)).setup().visible();
        CommentFloorActivity activity = controller.get();
        await(() -> !find(activity.recyclerView, EditText.class).isEmpty());
        return activity;
    }

    private JSONObject heldComment(String orderId, String wareId) {
        JSONObject params = new JSONObject();
        params.put("orderId", orderId);
        params.put("sku", wareId);
        return server.getState().answer("commentEditInfo", params).getJSONObject("productCommentFloor").getJSONObject("commentInfo");
    }

    private static void giveStars(CommentFloorActivity activity, int stars) {
        GradeProductViewA grade = activity.findViewById(R.id.lib_ecv_gradeProductViewA);
        List<ImageView> clickable = new ArrayList<>();
        for (ImageView view : find(grade, ImageView.class)) {
            if (view.hasOnClickListeners()) {
                clickable.add(view);
            }
        }
        clickable.get(stars - 1).performClick();
    }

    private static void submit(CommentFloorActivity activity) {
        ((JdThemeTitle) activity.findViewById(R.id.lib_ec_comment_title)).getRight1TextView().performClick();
    }

    @Test
    public void aCommentWithStarsTextAndAnonymityIsPublishedAndTheSuccessPageOpens() throws Exception {
        CommentFloorActivity activity = open("300002", "100004");
        assertTrue(shows(activity.recyclerView, "Share photos, get a gift"));
        assertTrue(shows(activity.recyclerView, "Comment to earn 10 beans"));
        assertEquals(View.VISIBLE, ((JdThemeTitle) activity.findViewById(R.id.lib_ec_comment_title)).getRight1TextView().getVisibility());

        giveStars(activity, 4);
        EditText text = find(activity.recyclerView, EditText.class).get(0);
        assertEquals("Tell others about it", text.getHint().toString());
        text.setText("Bright and steady light");
        assertTrue(shows(activity.recyclerView, "23/500"));
        // Anonymous by default (defaultIsNotAnonymous false); the user turns it off.
        activity.findViewById(R.id.lib_ecv_anonymous_checkbox).performClick();
        submit(activity);

        await(() -> heldComment("300002", "100004") != null);
        JSONObject held = heldComment("300002", "100004");
        assertEquals("4", held.getString("commentScore"));
        assertEquals("Bright and steady light", held.getString("commentData"));
        assertEquals("0", held.getString("anonymousFlag"));

        await(activity::isFinishing);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(4, success.getIntExtra("intent_evaluate_star_num", 0));
        assertEquals(203, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutStarsTheCommentIsRefused() throws Exception {
        CommentFloorActivity activity = open("300002", "100006");
        find(activity.recyclerView, EditText.class).get(0).setText("No stars given");
        submit(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("请评价商品星级", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(heldComment("300002", "100006"));
    }
}
