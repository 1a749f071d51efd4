package com.weltetia.common.login;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Plain stand-in for the sign-in service (not rebuilt): a non-empty account and password are
 * accepted, the account is remembered as the logged-in user and the callback is told.
 */
public class LoginUserBase {

    public interface LoginCallback {
        void onSuccess();

        void onFail(String message);
    }

    private static String loginUser;

    public static boolean hasLogin() {
        return loginUser != null;
    }

    public static String getLoginUserName() {
        return loginUser;
    }

    public static void login(Activity activity, String account, String password, boolean remember,
                             boolean autoLogin, LoginCallback callback, boolean showToast) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            callback.onFail("empty account or password");
            return;
        }
        loginUser = account;
        callback.onSuccess();
        LoginUserHelper.getInstance().runPending();
    }
}
