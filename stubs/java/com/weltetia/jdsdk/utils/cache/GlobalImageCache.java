package com.weltetia.jdsdk.utils.cache;

import com.facebook.drawee.backends.pipeline.Fresco;

/** Stand-in for the host's image memory cache: Fresco's. */
public class GlobalImageCache {

    private static final GlobalImageCache INSTANCE = new GlobalImageCache();

    public static GlobalImageCache getLruBitmapCache() {
        return INSTANCE;
    }

    public void cleanMost() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
