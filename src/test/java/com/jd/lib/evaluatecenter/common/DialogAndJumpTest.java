/*
 * Robolectric tests for the DialogHelper singleton's dialogs and the JumpUtils navigation helpers,
 * run on a bare BaseActivity. One shared listener records each dialog callback in clicks, so a
 * test can check both which side fired and in what order. Dialog checks reach the buttons through
 * the helper's saveEditDialog and okDialog fields. Navigation checks read the next started
 * activity from the activity's shadow.
 */
package com.jd.lib.evaluatecenter.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogAndJumpTest {

    private BaseActivity activity;
    /**
     * Compared as a whole string, for example "[right, left]", so both the order and the number of
     * callbacks count.
     */
    private final List<String> clicks = new ArrayList<>();
    private final DialogClickListener listener = new DialogClickListener() {
        @Override
        public void onLeftClick() {
            clicks.add("left");
        }

        @Override
        public void onRightClick() {
            clicks.add("right");
        }
    };

    @Before
    public void setUp() {
        // A fresh activity for each test, taken to the resumed state by setupActivity.
        activity = Robolectric.setupActivity(BaseActivity.class);
    }

    @Test
    public void saveDialogCrossesButtonsToCallbacksAndDismisses() {
        DialogHelper.getInstance().showSaveEditDialog(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(DialogHelper.getInstance().saveEditDialog.negButton.isShown());
        // The negative button, whose text is the save label (checked below), fires onRightClick
        // and dismisses the dialog: the buttons are crossed over to the callbacks.
        DialogHelper.getInstance().saveEditDialog.negButton.performClick();
        assertFalse(dialog.isShowing());
        // Shown again so the positive button, the unsave one, can be clicked; it records "left".
        DialogHelper.getInstance().showSaveEditDialog(activity, listener);
        Button save = DialogHelper.getInstance().saveEditDialog.negButton;
        Button unSave = DialogHelper.getInstance().saveEditDialog.posButton;
        assertTrue(unSave.isShown());
        unSave.performClick();
        assertEquals(activity.getString(com.jd.lib.evaluatecenter.R.string.lib_ec_dialog_btn_save), save.getText().toString());
        assertEquals("[right, left]", clicks.toString());
    }

    @Test
    public void bindPhoneDialogNeedsAMessage() {
        // An empty message shows no dialog at all, so the latest dialog stays null.
        DialogHelper.getInstance().showBindPhoneDialog(activity, "", listener);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void okDialogFinishesItsActivity() {
        DialogHelper.getInstance().showOkDialog(activity, "done");
        assertTrue(DialogHelper.getInstance().okDialog.posButton.isShown());
        DialogHelper.getInstance().okDialog.posButton.performClick();
        // Pressing OK on the ok dialog finishes the activity that showed it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageCarriesTheUrlAndAnEmptyUrlOpensNothing() {
        // An empty url starts nothing. A real url starts an activity whose extras hold urlAction
        // "to" and a SerializableContainer map with the url under "to".
        JumpUtils.startWebPage(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        JumpUtils.startWebPage(activity, "https://example.com/rule");
        Bundle extras = shadowOf(activity).getNextStartedActivity().getExtras();
        assertEquals("to", extras.getString("urlAction"));
        SerializableContainer container = (SerializableContainer) extras.getSerializable("urlParamMap");
        assertEquals("https://example.com/rule", container.getMap().get("to"));
    }

    @Test
    public void productPageNeedsANumericWareId() {
        // A non-numeric ware id opens nothing; "100012" is parsed to the long 100012 and sent as
        // skuId.
        JumpUtils.openProductDetail(activity, "abc");
        assertNull(shadowOf(activity).getNextStartedActivity());
        JumpUtils.openProductDetail(activity, "100012");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(100012L, intent.getLongExtra("skuId", 0));
    }
}
