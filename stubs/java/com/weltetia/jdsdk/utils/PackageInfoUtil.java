package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's package info helper: the running app's version name from the PackageManager. */
public class PackageInfoUtil {

    public static String getVersionName() {
        Context context = JdSdk.getInstance().getApplicationContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
