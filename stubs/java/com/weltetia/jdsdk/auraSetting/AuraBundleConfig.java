package com.weltetia.jdsdk.auraSetting;

/** Stand-in for the host's plug-in bundle registry: this module runs as bundle version 1. */
public class AuraBundleConfig {

    private static final AuraBundleConfig INSTANCE = new AuraBundleConfig();

    public static AuraBundleConfig getInstance() {
        return INSTANCE;
    }

    public int getBundleVersionCode(String bundleName) {
        return 1;
    }
}
