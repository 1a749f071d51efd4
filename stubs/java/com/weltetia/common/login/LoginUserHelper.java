package com.weltetia.common.login;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the host's "log in, then go on" helper: runs the action at once for a logged-in
 * user, else opens the app's login screen and runs it after a login.
 */
public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();
    private Runnable pending;

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            runnable.run();
            return;
        }
        pending = runnable;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    void runPending() {
        Runnable runnable = pending;
        pending = null;
        if (runnable != null) {
            runnable.run();
        }
    }
}
