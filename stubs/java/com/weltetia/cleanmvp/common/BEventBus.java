package com.weltetia.cleanmvp.common;

import de.greenrobot.event.EventBus;

/** Stand-in for the host's event bus: hands on to greenrobot EventBus. */
public class BEventBus {

    private static final BEventBus INSTANCE = new BEventBus();

    public static BEventBus getInstance() {
        return INSTANCE;
    }

    public void post(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
