package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;

/** Stand-in for the host's core library start: switches its logging. */
public class CoreLibGateWay {

    public static void init(boolean debug) {
        Log.enableLog(debug);
    }
}
