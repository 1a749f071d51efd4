package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's application start: registers the Application and starts Fresco. */
public class AuraGlobalSetting {

    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
        // No native library folder here: SoLoader is told to let Fresco go on without one, and Fresco
        // keeps its memory chunks and transcoding in Java, so its requests end.
        SoLoader.setInTestMode();
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
