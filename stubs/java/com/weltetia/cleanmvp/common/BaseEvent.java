package com.weltetia.cleanmvp.common;

import android.os.Bundle;

/** Stand-in for the host MVP framework's event: a type, an optional message and a bundle. */
public class BaseEvent {

    private final String type;
    private String message;
    private Bundle bundle;

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
