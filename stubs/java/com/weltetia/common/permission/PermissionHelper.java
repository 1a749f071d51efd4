package com.weltetia.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.weltetia.jdsdk.JdSdk;

import java.io.File;

/**
 * Stand-in for the host's runtime-permission helper. There is no permission prompt here: what is
 * already granted answers true at once; anything else is granted on the spot through the
 * callback's granted method, and the call answers false so the caller acts only once.
 */
public class PermissionHelper {

    /** Callback of the older form. */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /** Callback of the newer form. */
    public interface PermissionResultCallBack {
        void onGranted();

        void onDenied();

        void onCanceled();

        void onIgnored();

        void onOpenSetting();
    }

    /** Who asks: module, page and method, as the prompt would record them. */
    public static Bundle generateBundle(String moduleName, String className, String methodName) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        bundle.putString("className", className);
        bundle.putString("methodName", methodName);
        return bundle;
    }

    public static boolean hasGrantedPermissions(Activity activity, Bundle bundle, String[] permissions,
                                                boolean showDialog, PermissionCallback callback) {
        if (allGranted(activity, permissions)) {
            return true;
        }
        if (callback != null) {
            callback.onPermissionGranted();
        }
        return false;
    }

    public static boolean hasGrantedPermissions(Activity activity, Bundle bundle, String[] permissions,
                                                boolean showDialog, PermissionResultCallBack callback) {
        if (allGranted(activity, permissions)) {
            return true;
        }
        if (callback != null) {
            callback.onGranted();
        }
        return false;
    }

    /** The application's external files dir of that name (a leading '/' is ignored). */
    public static File getExternalFilesDir(String name) {
        Context context = JdSdk.getInstance().getApplicationContext();
        String type = name;
        while (type != null && type.startsWith("/")) {
            type = type.substring(1);
        }
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        return dir;
    }

    private static boolean allGranted(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
