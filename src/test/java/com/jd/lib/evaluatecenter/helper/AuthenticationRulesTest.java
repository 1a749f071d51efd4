/*
 * Checks how AuthenticationPresenter reacts to each UserAuthentication result, under Robolectric.
 * Every test gets a new activity and a presenter whose finish callback raises a counter. The test
 * feeds results built by auth() and then reads the counter, the latest toast or the latest dialog.
 * A result that lets the flow go on raises the counter. A blocking result leaves it at zero and
 * shows a toast or a dialog instead.
 */
package com.jd.lib.evaluatecenter.helper;

import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationRulesTest {

    private BaseActivity activity;
    /**
     * Counts how often the presenter's finish callback ran; JUnit builds a new test instance for
     * each test, so it starts at zero every time.
     */
    private int finished;
    private AuthenticationPresenter presenter;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(BaseActivity.class);
        presenter = new AuthenticationPresenter(activity, () -> finished++);
    }

    /**
     * Sets only the result code and the bind-phone URL, the two fields these tests vary; every
     * other field keeps its default.
     */
    private static UserAuthentication auth(String code, String bindPhoneUrl) {
        UserAuthentication authentication = new UserAuthentication();
        authentication.resultCode = code;
        authentication.bindPhoneUrl = bindPhoneUrl;
        return authentication;
    }

    @Test
    public void skippingOrAPlainResultFinishesTheCheck() {
        presenter.checkAuthentication(true);
        presenter.handleAuthentication(auth("0", null));
        presenter.handleAuthentication(auth("2", ""));
        // Three finishes are expected: checkAuthentication(true) skips the check, code "0" passes,
        // and code "2" with an empty bind URL is treated like a pass rather than offering a bind
        // page.
        assertEquals(3, finished);
    }

    @Test
    public void aRiskUserIsToldAndStopped() {
        presenter.handleAuthentication(auth("1", null));
        assertEquals(activity.getString(com.jd.lib.evaluatecenter.R.string.lib_ec_risk_user_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, finished);
    }

    @Test
    public void anUnboundPhoneOpensTheBindPageFromTheDialog() {
        presenter.handleAuthentication(auth("2", "https://example.com/bind"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, finished);
        // The negative button leads to the bind page: clicking it must close the dialog and start
        // a web screen whose "urlParamMap" extra carries the bind URL under the key "to".
        assertTrue(((JDCheckDialog) ShadowDialog.getLatestDialog()).negButton.isShown());
        ((JDCheckDialog) ShadowDialog.getLatestDialog()).negButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SerializableContainer container = (SerializableContainer) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("urlParamMap");
        assertEquals("https://example.com/bind", container.getMap().get("to"));
    }
}
