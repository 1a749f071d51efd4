/*
 * RxJava action that, when call() runs, deletes every entry directly inside the app's external
 * cVideo files directory.
 */
package com.jd.lib.evaluatecenter.common;

import com.weltetia.jdsdk.JdSdk;

import java.io.File;

import rx.functions.Action0;

/**
 * 评价发布成功后在 io 线程清理压缩视频缓存（cVideo 目录）
 */
final class IoTask implements Action0 {

    @Override
    public void call() {
        // getExternalFilesDir returns null when external storage is unavailable, and then nothing
        // is deleted.
        File dir = JdSdk.getInstance().getApplicationContext().getExternalFilesDir("cVideo");
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
