/*
 * Application class for the evaluate-center plugin: it installs multidex as soon as a base context
 * is attached, then in onCreate hands itself to AuraGlobalSetting and initialises CoreLibGateWay.
 */
package com.jd.lib.evaluatecenter.plugin;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

/**
 * @Description 评价中心插件Application
 */
public class ECApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate's setup runs.
        MultiDex.install(base);
    }
}
