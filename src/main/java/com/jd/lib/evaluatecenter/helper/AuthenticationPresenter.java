/*
 * Checks whether the current user may continue before an evaluation action. checkAuthentication
 * either calls the callback at once or, after a rapid-click guard, logs the user in first via
 * LoginRunnable and requestAuthentication. It then sends the request through
 * sendAuthenticationRequest. The response travels through AuthHttpListener and AuthResultRunnable
 * into handleAuthentication, which shows a risk toast, shows the bind-phone dialog handled by
 * BindPhoneDialogAction, or calls onAuthFinished. The activity field is shared with those helper
 * classes, which read it directly.
 */
package com.jd.lib.evaluatecenter.helper;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 实名认证检查工具
 */
@SuppressWarnings("PMD.GodClass")
public final class AuthenticationPresenter {


    /**
     * Package-private so the listener, runnable and dialog helpers can reach it; when null,
     * responses are dropped and handleAuthentication goes straight to the callback.
     */
    BaseActivity activity;
    private AuthCompletionCallback listener;

    /**
     * 实名认证检查工具
     *
     * @param activity BaseActivity
     * @param listener AuthCompletionCallback
     */
    public AuthenticationPresenter(BaseActivity activity, AuthCompletionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 检查是否需要实名制
     *
     * @param skipCheck 是否跳过实名制检查
     */
    public final void checkAuthentication(boolean skipCheck) {
        // Skipping calls the callback at once, with no login check and no request.
        if (skipCheck) {
            if (listener != null) {
                listener.onAuthFinished();
            }
        } else {
            // A rapid click returns without any callback, so the caller's flow does not continue
            // for that click.
            if (!EvaluateUtils.isRapidClick()) {
                if (!LoginUserBase.hasLogin()) {
                    // LoginRunnable, handed to the login helper, calls requestAuthentication when
                    // it runs.
                    LoginUserHelper.getInstance().executeLoginRunnable(activity, new LoginRunnable(this));
                } else {
                    sendAuthenticationRequest();
                }
            }
        }
    }

    /**
     * Reads the version code of bundle id 21 as a string; any exception gives "0", so the request
     * is still sent.
     */
    private static String getBundleVersion() {
        String result;
        try {
            AuraBundleConfig config = AuraBundleConfig.getInstance();
            String bundleName = AuraBundleInfos.getBundleNameFromBundleId(21);
            result = String.valueOf(config.getBundleVersionCode(bundleName));
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
        }
        return result;
    }

    /**
     * 请求实名制校验
     */
    final void requestAuthentication() {
        // Reached from LoginRunnable, so it has its own rapid-click guard; checkAuthentication,
        // which has passed its guard already, sends the request directly.
        if (!EvaluateUtils.isRapidClick()) {
            sendAuthenticationRequest();
        }
    }

    private void sendAuthenticationRequest() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getCommentHost());
        httpSetting.setFunctionId("getUserAuthentication");
        String evaAuraVersion = getBundleVersion();
        // Sent as the bundle version from getBundleVersion, or "0" when it could not be read.
        httpSetting.putJsonParam("evaAuraVersion", evaAuraVersion);
        httpSetting.setNotifyUser(true);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new AuthHttpListener(this));
        // Queued on the activity's async pool; the result returns through AuthHttpListener set
        // above.
        new HttpGroupUtil().getHttpGroupaAsynPool(activity, null).add(httpSetting);
    }

    /**
     * 检查实名制数据
     *
     * @param authentication UserAuthentication
     */
    public final void handleAuthentication(UserAuthentication authentication) {
        // A null activity or authentication falls through to the callback, as do any other
        // resultCode and a resultCode of "2" with an empty bindPhoneUrl.
        if (activity != null && authentication != null) {
            // Code "1" shows the server's riskUserText, or the default string when it is empty,
            // and returns without calling the callback.
            if ("1".equals(authentication.resultCode)) {
                String riskUserText = TextUtils.isEmpty(authentication.riskUserText) ? activity.getString(R.string.lib_ec_risk_user_text)
                        : authentication.riskUserText;
                ToastUtils.showToastInCenter(riskUserText);
                return;
            } else if ("2".equals(authentication.resultCode)) {
                if (!TextUtils.isEmpty(authentication.bindPhoneUrl)) {
                    // The activity is notified before the dialog appears, but only if it
                    // implements BindPhoneDialogListener.
                    if (activity instanceof BindPhoneDialogListener) {
                        ((BindPhoneDialogListener) activity).showBindPhotoDialog();
                    }
                    String bindPhoneText = TextUtils.isEmpty(authentication.bindPhoneText) ?
                            activity.getString(R.string.lib_ec_bind_phone_text) : authentication.bindPhoneText;
                    // The dialog buttons go to BindPhoneDialogAction; returning here leaves
                    // onAuthFinished uncalled.
                    DialogHelper.getInstance().showBindPhoneDialog(activity, bindPhoneText, new BindPhoneDialogAction(this, authentication));
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onAuthFinished();
        }
    }

    /**
     * 实名制检测完成回调
     */
    public interface AuthCompletionCallback {

        /**
         * 实名制检测完成回调
         */
        void onAuthFinished();
    }

    /**
     * 实名制回调
     */
    public interface BindPhoneDialogListener {

        /**
         * 弹出实名制
         */
        void showBindPhotoDialog();

        /**
         * 实名制取消绑定
         */
        void onBindPhotoDialogLeftClick();

        /**
         * 跳转到绑定页面
         */
        void onBindPhotoDialogRightClick();
    }

}
