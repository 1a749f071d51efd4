/*
 * Keeps a static, ordered list of registered activities. register adds one and, on its first call,
 * hooks DestroyCallbacks into the Application so that every later destruction is reported back.
 * Removal happens only through onActivityDestroyed, so an activity stays listed from its register
 * call until it is destroyed.
 */
package com.jd.lib.evaluatecenter.core.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前打开着的评价页面：页面在 onCreate 中登记，销毁时自动移除
 */
public final class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    /**
     * 打开着的页面，按登记顺序
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * 监听页面销毁，只在第一次登记时注册到 Application
     */
    private static Application.ActivityLifecycleCallbacks callbacks;

    private ActivityTracker() {
    }

    /**
     * 登记一个页面；同一页面只记一次
     */
    public static void register(Activity activity) {
        // All activities share one Application, so the single registration made with the first
        // activity covers every page registered later.
        if (callbacks == null) {
            callbacks = new DestroyCallbacks();
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }
        // Guards against a second register call for the same instance; that would list it twice
        // and leave one copy behind after remove.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (OKLog.D) {
            OKLog.d(TAG, "register " + activity.getClass().getSimpleName() + ", open pages: " + activities.size());
        }
    }

    /**
     * 页面销毁时从记录中移除
     */
    private static final class DestroyCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // remove returns false for activities that were never registered, so other pages being
            // destroyed produce no log.
            if (activities.remove(activity) && OKLog.D) {
                OKLog.d(TAG, "unregister " + activity.getClass().getSimpleName() + ", open pages: " + activities.size());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
