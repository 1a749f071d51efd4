package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

/** Stand-in for the host's SDK entry: holds the running Application. */
public class JdSdk {

    private static final JdSdk INSTANCE = new JdSdk();
    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }
}
