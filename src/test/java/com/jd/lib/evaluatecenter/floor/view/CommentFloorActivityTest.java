/*
 * Drives the comment editor page under Robolectric against a local comment server that setUp
 * starts for each test, then checks what the server holds after each user action. Each test opens
 * the page through open, which builds the row's Intent, records the controller for tearDown and
 * polls with await until the page has loaded its data. Views are reached by walking the view tree
 * with find and shows, taps go through performClick, and the results of other pages are handed
 * back with receiveResult. What was published is read back through editInfo and heldComment, which
 * ask the server's state to answer the edit-info request as the page would.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.jdsdk.config.HostConfig;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistance;
import com.jd.lib.evaluatecenter.common.BackgroundScheduler;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadUtils;
import com.jd.lib.evaluatecenter.floor.view.view.TextInputView;
import com.jd.lib.evaluatecenter.view.activity.EditMediaPreviewActivity;
import com.jd.lib.evaluatecenter.view.activity.PhotoAlbumActivity;
import com.jd.lib.evaluatecenter.view.activity.PicturePreviewActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.unification.album.LocalMedia;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewA;
import com.jd.lib.evaluatecenter.floor.view.view.MultiGradeView;
import com.jd.lib.evaluatecenter.view.activity.EvaluateSuccessActivity;
import com.weltetia.common.unification.title.theme.JdThemeTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import commentserver.CommentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment editor as the center's and the success page's rows open it, against the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentFloorActivityTest {

    /**
     * Reassigned in aFailedPictureUploadOffersARetryThatPublishes when the server is restarted on
     * its old port, so tearDown stops whichever instance is running last.
     */
    private CommentServer server;
    /**
     * Every page a test builds and wants shut down at the end; a test that destroys a page itself
     * removes it from here so tearDown does not run its lifecycle a second time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server per test, so comments published by one test are not seen by the next.
        server = CommentServer.startForModule();
    }

    /**
     * The pages leave EventBus before the test ends: an event queued for the main thread after
     * the last idle would otherwise keep EventBus's main-thread poster waiting in the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Running the full lifecycle lets each page unregister and save what it saves on
            // destroy before the looper is drained below.
            controller.pause().stop().destroy();
        }
        // Runs whatever the destroyed pages posted to the main thread, so nothing queued is left
        // for the next test.
        ShadowLooper.idleMainLooper();
        // Stopped last, after the pages, so requests the pages sent while shutting down still
        // reach a running server.
        server.stop();
    }

    /** The Intent a row's comment button builds (presenter/adapter/CommentButtonClickListener). */
    static Intent editorIntent(String orderId, String wareId, int showType) {
        // Key names and values must match what the editor reads from its extras; showType picks
        // the editor mode, 0 by default and 1, 2 or 3 in the tests below.
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_COMMENT_SHOW_TYPE", showType);
        bundle.putString("orderId", orderId);
        bundle.putString("wareId", wareId);
        bundle.putBoolean("extra_is_main_comment", true);
        bundle.putBoolean("extra_car_service_state", false);
        return new Intent().putExtras(bundle);
    }

    /**
     * Polls the condition, idling the main looper between checks so posted callbacks and network
     * answers delivered to the main thread can run.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // A ten-second deadline; a condition that never turns true fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any idling, so one that already holds returns at once;
        // an exception it throws ends the wait and the test.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            // Gives background threads, such as uploads and the server, time to progress between
            // polls.
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first walk that lists the root before its children, so results come in layout order:
     * get(0) is the first match on the page and the last element the last one.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, so find(editText, EditText.class) returns that view.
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

    /**
     * A substring match over visible text views only; EditText is a TextView, so typed text counts
     * as well as labels such as the "23/500" counter.
     */
    static boolean shows(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            // isShown also requires every ancestor to be visible, so text in a hidden floor does
            // not match.
            if (view.isShown() && view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private CommentFloorActivity open(String orderId, String wareId) throws Exception {
        return open(orderId, wareId, 0);
    }

    /**
     * setup drives create, start and resume, and visible attaches the window so isShown and clicks
     * behave as on screen.
     */
    private CommentFloorActivity open(String orderId, String wareId, int showType) throws Exception {
        ActivityController<CommentFloorActivity> controller =
                Robolectric.buildActivity(CommentFloorActivity.class, editorIntent(orderId, wareId, showType)).setup().visible();
        // Recorded before waiting, so the page is still torn down if the wait times out.
        controllers.add(controller);
        CommentFloorActivity activity = controller.get();
        // The page's data list fills once the server's edit-info answer has been handled; an empty
        // list means it has not arrived yet.
        await(() -> activity.getData() != null && !activity.getData().isEmpty());
        // One more idle lets the list adapter bind the rows the new data posted.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The editor's product floor as the server answers it for the ware. */
    private JSONObject editInfo(String orderId, String wareId) {
        JSONObject params = new JSONObject();
        params.put("orderId", orderId);
        params.put("sku", wareId);
        // Asks the server state for the same answer the page gets, so what a test reads back is
        // what the page would see on its next open.
        return server.getState().answer("commentEditInfo", params).getJSONObject("productCommentFloor");
    }

    private JSONObject heldComment(String orderId, String wareId) {
        // Null until a comment for this order and ware has been published, which is what the
        // refusal tests assert.
        return editInfo(orderId, wareId).getJSONObject("commentInfo");
    }

    private static void giveStars(CommentFloorActivity activity, int stars) {
        giveStars((View) activity.findViewById(R.id.lib_ecv_gradeProductViewA), stars);
    }

    /**
     * Takes the images with click listeners under the grade view, in tree order, as its stars:
     * star n is the n-th of them, so 4 clicks the fourth.
     */
    private static void giveStars(View grade, int stars) {
        List<ImageView> clickable = new ArrayList<>();
        for (ImageView view : find(grade, ImageView.class)) {
            if (view.hasOnClickListeners()) {
                clickable.add(view);
            }
        }
        // A star that is hidden or off screen fails here rather than receiving a click no user
        // could make.
        assertTrue(clickable.get(stars - 1).isShown());
        clickable.get(stars - 1).performClick();
    }

    private static void submit(CommentFloorActivity activity) {
        // The title bar's right text is the page's send button; it must be visible before it is
        // tapped.
        assertTrue(((JdThemeTitle) activity.findViewById(R.id.lib_ec_comment_title)).getRight1TextView().isShown());
        ((JdThemeTitle) activity.findViewById(R.id.lib_ec_comment_title)).getRight1TextView().performClick();
    }

    @Test
    public void aCommentWithStarsTextAndAnonymityIsPublishedAndTheSuccessPageOpens() throws Exception {
        CommentFloorActivity activity = open("300002", "100004");
        // Both lines come from the server's answer for this ware, so they show the floor was bound
        // from the network data.
        assertTrue(shows(activity.recyclerView, "Share photos, get a gift"));
        assertTrue(shows(activity.recyclerView, "Comment to earn 10 beans"));
        assertEquals(View.VISIBLE, ((JdThemeTitle) activity.findViewById(R.id.lib_ec_comment_title)).getRight1TextView().getVisibility());

        giveStars(activity, 4);
        EditText text = find(activity.recyclerView, EditText.class).get(0);
        assertEquals("Tell others about it", text.getHint().toString());
        text.setText("Bright and steady light");
        // "Bright and steady light" is 6+1+3+1+6+1+5 = 23 characters, shown against the limit of
        // 500.
        assertTrue(shows(activity.recyclerView, "23/500"));
        // Anonymous by default (defaultIsNotAnonymous false); the user turns it off.
        assertTrue(activity.findViewById(R.id.lib_ecv_anonymous_checkbox).isShown());
        // One tap turns anonymity off, which the server then holds as anonymousFlag "0".
        activity.findViewById(R.id.lib_ecv_anonymous_checkbox).performClick();
        submit(activity);

        // The upload runs in the background, so the test polls the server until the comment
        // appears.
        await(() -> heldComment("300002", "100004") != null);
        JSONObject held = heldComment("300002", "100004");
        assertEquals("4", held.getString("commentScore"));
        assertEquals("Bright and steady light", held.getString("commentData"));
        assertEquals("0", held.getString("anonymousFlag"));

        // The page finishes only after the server's answer, so waiting for it also waits for the
        // success page to be started.
        await(activity::isFinishing);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The star count chosen above is handed on to the success page.
        assertEquals(4, success.getIntExtra("intent_evaluate_star_num", 0));
        // The result code the editor sets for its caller on a published comment.
        assertEquals(203, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutStarsTheCommentIsRefused() throws Exception {
        CommentFloorActivity activity = open("300002", "100006");
        // Text without stars, so the only missing part of the comment is the grade.
        find(activity.recyclerView, EditText.class).get(0).setText("No stars given");
        submit(activity);
        ShadowLooper.idleMainLooper();
        // The toast the editor shows when no star was given.
        assertEquals("请评价商品星级", ShadowToast.getTextOfLatestToast());
        // Leaves time for a request that should not be sent, so the null check below is
        // meaningful.
        Thread.sleep(200);
        assertNull(heldComment("300002", "100006"));
    }

    @Test
    public void theVoiceButtonOpensTheVoicePageWhoseTextLandsInTheInput() throws Exception {
        CommentFloorActivity activity = open("300002", "100007");
        TextInputView input = find(activity.recyclerView, TextInputView.class).get(0);
        // The voice button is the last image in the input view's tree.
        List<ImageView> icons = find(input, ImageView.class);
        assertTrue(icons.get(icons.size() - 1).isShown());
        icons.get(icons.size() - 1).performClick();
        Intent voice = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentFloorEditActivity.class.getName(), voice.getComponent().getClassName());
        // The voice page receives the input's limit so it can show the same counter.
        assertEquals(500, voice.getIntExtra("maxLength", 0));

        // Built without visible and kept out of controllers, so tearDown does not shut it down.
        CommentFloorEditActivity voicePage = Robolectric.buildActivity(CommentFloorEditActivity.class, voice).setup().get();
        // The listening panel opens 200 ms after the page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The recognizer result carries a trailing ideographic full stop that is not expected in
        // the input.
        IntelligentAssistance.getInstance().deliverResult("Writes smoothly。");
        ShadowLooper.idleMainLooper();
        // "Writes smoothly" is 15 characters, matching the counter asserted on both pages.
        assertEquals("Writes smoothly", find(input, EditText.class).get(0).getText().toString());
        assertTrue(shows(input, "15/500"));
        assertTrue(shows(voicePage.getWindow().getDecorView(), "15/500"));
    }

    @Test
    public void leavingWithTextSavesADraftThatTheNextOpenRestores() throws Exception {
        CommentFloorActivity activity = open("300003", "100008");
        giveStars(activity, 5);
        find(activity.recyclerView, EditText.class).get(0).setText("Soft and warm");
        // Back with text and stars entered asks through a dialog before the page leaves.
        activity.onBackPressed();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.negButton.isShown());
        // The negative button closes the page and keeps the draft.
        dialog.negButton.performClick();
        assertTrue(activity.isFinishing());
        // Destroyed here so the draft is written before the page is opened again; removing it from
        // controllers keeps tearDown from destroying it twice.
        controllers.remove(0).pause().stop().destroy();

        CommentFloorActivity again = open("300003", "100008");
        // The restored draft brings back the text typed before leaving.
        assertEquals("Soft and warm", find(again.recyclerView, EditText.class).get(0).getText().toString());
        submit(again);
        await(() -> heldComment("300003", "100008") != null);
        // No stars are given on the second open, so the score of 5 also comes from the draft.
        assertEquals("5", heldComment("300003", "100008").getString("commentScore"));
    }

    /**
     * Writes a media file into the app cache and wraps it as an album pick with the given MIME
     * type.
     */
    private static LocalMedia mediaFile(String name, String type, boolean picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture) {
                // A real 40 by 30 picture compressed at JPEG quality 90, so decoding and upload
                // treat it as an image.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // Non-picture media are 2048 zero bytes, enough to exist as a file with content.
                out.write(new byte[2048]);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setPictureType(type);
        return media;
    }

    @Test
    public void aPickedVideoUploadsAtOnceAndPicturesGoRawToTheBetaUploadHost() throws Exception {
        // Switches the host the picture upload uses for this test, so pictures go to the host the
        // test configures rather than the default one.
        HostConfig.getInstance().getHostModelArrayMap().get("comment_img_upload_host").setUseBetaHost(true);
        CommentFloorActivity activity = open("300003", "100009", 1);
        assertTrue(activity.findViewById(R.id.lib_ec_item_mediaBtn).isShown());
        activity.findViewById(R.id.lib_ec_item_mediaBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(mediaFile("run.mp4", "video/mp4", false));
        picked.add(mediaFile("socks.jpg", "image/jpeg", true));
        // Hands the picks back as the album would, under the extra key the editor reads.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selcteMedias", picked));
        // The video's cell shows its play mark once the upload is done.
        await(() -> activity.findViewById(R.id.lib_ec_edit_add_video_icon) != null
                && activity.findViewById(R.id.lib_ec_edit_add_video_icon).getVisibility() == View.VISIBLE);

        submit(activity);
        // Polls until both picks are held with the comment, which also waits for the video upload
        // to finish.
        await(() -> heldComment("300003", "100009").getJSONArray("pictureInfoList").size() == 2);
        JSONArray media = heldComment("300003", "100009").getJSONArray("pictureInfoList");
        // The picture comes first in the held list, with a URL on the server's files path.
        assertTrue(media.getJSONObject(0).getString("picURL").contains("/files/"));
        // The video is held second, with media type "2" and the id its upload returned.
        assertEquals("2", media.getJSONObject(1).getString("mediaType"));
        assertTrue(media.getJSONObject(1).getString("mediaId").length() > 0);
    }

    @Test
    public void largeVideosOfOneNameInTwoFoldersAreEachCompressedForTheirOwnUpload() throws Exception {
        // as the editor's presenter hands a picked video on
        VideoUploadUtils uploads = new VideoUploadUtils(open("300003", "100009", 1));
        // Filled by preUpload callbacks in order, so ready.get(before) is the result for the
        // current file.
        List<UploadMedia> ready = new ArrayList<>();
        uploads.setVideoUploadListener(new VideoUploadUtils.VideoUploadListener() {
            public void uploadStart(UploadMedia media) {
            }

            public void preUpload(UploadMedia media) {
                ready.add(media);
            }

            public void fileNoExist(UploadMedia media) {
            }

            public void uploadFailed(UploadMedia media) {
            }
        });
        for (String folder : new String[]{"first", "second"}) {
            File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + "/clip.mp4");
            video.getParentFile().mkdirs();
            // 7 << 20 is 7,340,032 bytes, above the limit so each file takes the compression path.
            byte[] bytes = new byte[7 << 20]; // over the 6 MB that go up uncompressed
            // The first byte, 'f' or 's', makes the two files differ, so one file's output cannot
            // pass for the other's.
            bytes[0] = (byte) folder.charAt(0);
            Files.write(video.toPath(), bytes);
            UploadMedia media = new UploadMedia();
            media.setMediaUri(Uri.fromFile(video));
            // Counted before the call so the wait below only accepts a callback for this file.
            int before = ready.size();
            uploads.preUpload(media);
            await(() -> ready.size() > before);
            File compressed = new File(ready.get(before).getVideoPath());
            // The output must be a new file holding exactly its own source's bytes; reusing the
            // first folder's output for the second file of the same name would fail this.
            assertTrue(compressed.getPath(), !compressed.equals(video) && Arrays.equals(bytes, Files.readAllBytes(compressed.toPath())));
            // The uploaded name stays the source's file name even though the path changed.
            assertEquals("clip.mp4", ready.get(before).getVideoName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesFromTheAlbumOpenInThePreviewAndAreUploadedWithTheComment() throws Exception {
        // A ware commented without pictures: the row's button opens the editor to add pictures.
        CommentFloorActivity activity = open("300001", "100002", 1);
        assertTrue(activity.findViewById(R.id.lib_ec_item_mediaBtn).isShown());
        activity.findViewById(R.id.lib_ec_item_mediaBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The request code the editor uses when it opens the album.
        assertEquals(1001, album.requestCode);

        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(mediaFile("cup.jpg", "image/jpeg", true));
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selcteMedias", picked));
        ShadowLooper.idleMainLooper();
        // After the pick the editor shows a cell for the picture; tapping it opens the preview.
        assertTrue(activity.findViewById(R.id.lib_ec_item_mediaPic).isShown());
        activity.findViewById(R.id.lib_ec_item_mediaPic).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        // The request code the editor uses when it opens the preview of its picks.
        assertEquals(1002, preview.requestCode);
        assertEquals(EditMediaPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(1, preview.intent.getParcelableArrayListExtra("extra_img_uri_list").size());
        // Opened with an empty list, the preview shows only its toast and still closes on back.
        ActivityController<EditMediaPreviewActivity> empty = Robolectric.buildActivity(EditMediaPreviewActivity.class,
                new Intent(preview.intent).putParcelableArrayListExtra("extra_img_uri_list", new ArrayList<LocalMedia>())).setup();
        controllers.add(empty);
        // The empty preview must still close on back.
        empty.get().onBackPressed();
        assertTrue(empty.get().isFinishing());

        // Waits out the rapid-click guard so the send tap below is not ignored.
        Thread.sleep(600); // past the rapid-click guard of the preview tap
        submit(activity);
        await(() -> heldComment("300001", "100002").getJSONArray("pictureInfoList").size() == 1);
        String url = heldComment("300001", "100002").getJSONArray("pictureInfoList").getJSONObject(0).getString("picURL");
        // The held picture URL points at the server started for this test, so the upload went to
        // it.
        assertTrue(url.startsWith("http://127.0.0.1:" + server.getPort() + "/files/"));
        // The picture reaches the server with its bytes, a JPEG.
        byte[] held = server.getState().file(url.substring(url.lastIndexOf('/') + 1));
        // The first two bytes are the JPEG start-of-image marker, so real picture bytes were
        // uploaded.
        assertTrue(held.length > 2 && (held[0] & 0xff) == 0xff && (held[1] & 0xff) == 0xd8);
    }

    @Test
    public void anAppendedCommentIsPublishedUnderTheFirstOne() throws Exception {
        // Mode 2 opens the editor for an appended comment on a ware that already has one.
        CommentFloorActivity activity = open("300001", "100002", 2);
        List<EditText> inputs = find(activity.recyclerView, EditText.class);
        // The appended comment's input is the last text field on the page.
        inputs.get(inputs.size() - 1).setText("Still fine after a month");
        // A file in the compressed-video folder that clearing after a publish is expected to
        // delete.
        File stale = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("cVideo"), "stale.mp4");
        assertTrue(stale.createNewFile());
        // Counted before the publish, so the check at the end allows only the one io thread the
        // clearing may add.
        long ioThreads = ioThreads();
        submit(activity);
        await(() -> heldComment("300001", "100002").getJSONObject("afterComment") != null);
        assertEquals("Still fine after a month", heldComment("300001", "100002").getJSONObject("afterComment").getString("commentData"));
        await(activity::isFinishing);
        assertEquals(EvaluateSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The published comment's compressed videos are cleared on an io thread, which goes back
        // to the pool: the next clearing runs on it and holds no second thread.
        await(() -> !stale.exists());
        // Lets the io thread that ran the clearing return to the pool before the next task is
        // scheduled.
        Thread.sleep(200);
        assertTrue(stale.createNewFile());
        BackgroundScheduler.scheduleIoTask();
        await(() -> !stale.exists());
        // At most one extra io thread shows the second clearing reused the pooled thread.
        assertTrue(ioThreads() <= ioThreads + 1);
    }

    private static long ioThreads() {
        // Counts the RxJava io scheduler's worker threads, leaving out the one whose name ends in
        // "(Evictor)".
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("RxIoScheduler-") && !t.getName().endsWith("(Evictor)")).count();
    }

    @Test
    public void aFailedPictureUploadOffersARetryThatPublishes() throws Exception {
        CommentFloorActivity activity = open("300003", "100008");
        giveStars(activity, 3);
        find(activity.recyclerView, EditText.class).get(0).setText("Thin but fine");
        assertTrue(activity.findViewById(R.id.lib_ec_item_mediaBtn).isShown());
        activity.findViewById(R.id.lib_ec_item_mediaBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(mediaFile("towel.jpg", "image/jpeg", true));
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selcteMedias", picked));

        int port = server.getPort();
        // With the server down, the picture upload on send fails and the editor offers a retry in
        // a dialog.
        server.stop();
        // Waits out the rapid-click guard of the add cell so the send tap is not ignored.
        Thread.sleep(600); // past the rapid-click guard of the add cell
        submit(activity);
        await(() -> ShadowDialog.getLatestDialog() instanceof JDDialog && ShadowDialog.getLatestDialog().isShowing());

        // Restarted on the same port so the page's URLs reach it again, and reassigned so tearDown
        // stops it.
        server = CommentServer.start(port);
        assertTrue(((JDDialog) ShadowDialog.getLatestDialog()).posButton.isShown());
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();
        await(() -> heldComment("300003", "100008") != null);
        assertEquals("3", heldComment("300003", "100008").getString("commentScore"));
        // The retried publish carries the picture as well as the grade.
        assertEquals(1, heldComment("300003", "100008").getJSONArray("pictureInfoList").size());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void serviceFloorsAreRefusedUntilAllAreGradedThenEachIsSubmitted() throws Exception {
        // Mode 3 shows the service floors besides the product floor; the 2000 dp screen height
        // lets every floor be laid out, so find reaches all of them.
        CommentFloorActivity activity = open("300003", "100008", 3);
        assertTrue(shows(activity.recyclerView, "Bike check-up"));
        assertTrue(shows(activity.recyclerView, "Extended warranty"));
        submit(activity);
        // Sending before every floor is graded gives this toast and publishes nothing.
        assertEquals(activity.getString(R.string.lib_ec_unite_please_grade_all), ShadowToast.getTextOfLatestToast());

        for (GradeProductViewA grade : find(activity.recyclerView, GradeProductViewA.class)) {
            giveStars(grade, 4);
        }
        for (MultiGradeView grade : find(activity.recyclerView, MultiGradeView.class)) {
            giveStars(grade, 4);
        }
        for (RatingBar bar : find(activity.recyclerView, RatingBar.class)) {
            // Rating bars are graded through their listener with fromUser true, as a user's touch
            // would report it.
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        }
        ShadowLooper.idleMainLooper();
        // Waits out the rapid-click guard left by the first, refused send.
        Thread.sleep(600); // past the rapid-click guard of the first submit
        submit(activity);
        await(activity::isFinishing);
        // The first floor's answer finishes the page; the other floors' requests are still on their way.
        JSONObject params = new JSONObject();
        params.put("orderId", "300003");
        params.put("sku", "100008");
        // Each floor is sent in its own request, so the test polls until the trade, install,
        // service-plus and car-service floors all report status "1".
        await(() -> {
            JSONObject floors = server.getState().answer("commentEditInfo", params);
            for (String floor : new String[]{"tradeCommentFloor", "installCommentFloor", "servicePlusFloor"}) {
                if (!"1".equals(floors.getJSONObject(floor).getString("status"))) {
                    return false;
                }
            }
            return "1".equals(floors.getJSONObject("carServiceFloor").getJSONArray("serviceInfoList").getJSONObject(0).getString("status"));
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAddCellOpensTheModulesAlbumWhoseNewPhotoComesBackPicked() throws Exception {
        CommentFloorActivity activity = open("300002", "100006");
        assertTrue(activity.findViewById(R.id.lib_ec_item_mediaBtn).isShown());
        activity.findViewById(R.id.lib_ec_item_mediaBtn).performClick();
        ShadowActivity.IntentForResult route = shadowOf(activity).getNextStartedActivityForResult();
        // The editor routes to the album by an Intent that the package manager resolves, so the
        // page is checked by resolving it rather than by the Intent's component.
        assertEquals(PhotoAlbumActivity.class.getName(),
                activity.getPackageManager().resolveActivity(route.intent, 0).activityInfo.name);

        ActivityController<PhotoAlbumActivity> albumController = Robolectric.buildActivity(PhotoAlbumActivity.class, new Intent(route.intent)).setup().visible();
        controllers.add(albumController);
        PhotoAlbumActivity album = albumController.get();
        RecyclerView grid = album.findViewById(R.id.lib_ec_photo_album_recyclerView);
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.isShown());
        // The first grid cell opens the camera.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(1000, camera.requestCode);
        // Answers as the camera page would, with the path of a freshly written photo.
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()
                .putExtra("videoRecordReturnState", 101).putExtra("photoPath", mediaFile("lamp.jpg", "image/jpeg", true).getPath()));
        // The confirm label counts the new photo as picked: one of the shown limit.
        assertEquals(album.getString(R.string.lib_ec_album_complete) + "1/9",
                ((TextView) album.findViewById(R.id.lib_ec_photo_album_confirm)).getText().toString());
        // the photo is decoded into its grid cell, after the camera cell
        await(() -> grid.findViewHolderForAdapterPosition(1) != null && ((SimpleDraweeView) ((ViewGroup)
                grid.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).getHierarchy().hasImage());
        // The preview of the pick confirms it back to the album, which returns it.
        Thread.sleep(600);
        assertTrue(album.findViewById(R.id.lib_ec_album_preview).isShown());
        album.findViewById(R.id.lib_ec_album_preview).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(1004, preview.requestCode);
        ActivityController<PicturePreviewActivity> previewController = Robolectric.buildActivity(PicturePreviewActivity.class, preview.intent).setup();
        controllers.add(previewController);
        assertTrue(previewController.get().findViewById(R.id.lib_ec_photo_album_confirm).isShown());
        previewController.get().findViewById(R.id.lib_ec_photo_album_confirm).performClick();
        // The preview's confirm result is handed back to the album, which finishes with RESULT_OK.
        shadowOf(album).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewController.get()).getResultIntent());
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());

        // The album's result reaches the editor as its own pick.
        shadowOf(activity).receiveResult(route.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Exactly one picture cell means the photo was added once.
        assertEquals(1, find(activity.recyclerView, View.class).stream().filter(v -> v.getId() == R.id.lib_ec_item_mediaPic).count());
    }

    @Test
    public void textUnderTheWaresMinimumLengthIsRefused() throws Exception {
        CommentFloorActivity activity = open("300002", "100007");
        // The minimum is read from the server's answer for this ware, so the test follows whatever
        // it holds.
        int min = editInfo("300002", "100007").getJSONObject("textFieldInfo").getIntValue("minContentLength");
        assertTrue(activity.findViewById(R.id.lib_ecv_gradeProductViewA).isShown());
        giveStars(activity, 5);
        // One character short of the minimum.
        find(activity.recyclerView, EditText.class).get(0).setText(String.join("", java.util.Collections.nCopies(min - 1, "a")));
        View send = ((JdThemeTitle) activity.findViewById(R.id.lib_ec_comment_title)).getRight1TextView();
        assertTrue(send.isShown());
        send.performClick();
        ShadowLooper.idleMainLooper();
        // The toast names the minimum length.
        assertEquals(activity.getString(R.string.lib_ec_input_min_toast, min), ShadowToast.getTextOfLatestToast());
        // Leaves time for a request that should not be sent, so the null check below is
        // meaningful.
        Thread.sleep(200);
        assertNull(heldComment("300002", "100007"));
    }
}
