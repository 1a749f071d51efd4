package com.jd.lib.evaluatecenter.common;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * An encapsulation of the publish and subscription model event body.
 */
public final class EvaluateEvent extends BaseEvent {
    /**
     * Event carrying only an id. The second constructor also passes a message to BaseEvent.
     */
    public EvaluateEvent(String eventId) {
        super(eventId);
    }

    public EvaluateEvent(String eventId, String message) {
        super(eventId, message);
    }
}
