/*
 * Application for the evaluation module: on startup it runs the platform's global base-application
 * setup and initialises the core library, and it installs MultiDex as soon as a base context is
 * attached.
 */
package com.jd.lib.evaluatecenter;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

/**
 * 评价中心 Application
 */
public class ECApplication extends Application {

    @Override
    public void onCreate() {
        // 初始化参数配置
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex goes in here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(base);
    }

}
