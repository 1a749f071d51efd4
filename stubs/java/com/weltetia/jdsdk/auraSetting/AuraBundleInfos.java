package com.weltetia.jdsdk.auraSetting;

/** Stand-in for the host's bundle id table. */
public class AuraBundleInfos {

    public static String getBundleNameFromBundleId(int bundleId) {
        return "com.jd.lib.evaluatecenter";
    }
}
