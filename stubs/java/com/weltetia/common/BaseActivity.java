package com.weltetia.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/** Stand-in for the host app's base screen: a support FragmentActivity with the helpers the module calls. */
public class BaseActivity extends FragmentActivity implements IMyActivity {

    public boolean statusBarTintEnable = true;
    public boolean statusBarTransparentEnable = false;
    private boolean useBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public HttpGroup getHttpGroupaAsynPool() {
        return new HttpGroupUtil().getHttpGroupaAsynPool(this, null);
    }

    public View getSubRootView() {
        return findViewById(android.R.id.content);
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void startActivityNoException(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
