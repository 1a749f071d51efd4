/*
 * Static holder that cannot be instantiated. It reports the recording state queried after the
 * capture page returns its result.
 */
package com.jd.lib.evaluatecenter.common;

/**
 * 拍摄状态
 */
public final class CaptureStateUtil {

    private CaptureStateUtil() {
    }

    /**
     * Whether the recorder still records. It is a host page started for a result, so by the time
     * its result comes back it has stopped.
     */
    public static boolean isRecording() {
        return false;
    }
}
