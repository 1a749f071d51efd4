/*
 * Immutable: the text and the send flag are fixed when the event is built. getMtaType has the same
 * accessor name FloorEditEvent uses, so receivers of either event read the type the same way.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * Brings the text of the full-screen editor back to the reply box. needSend asks the receiver to
 * send the reply at once.
 */
public class CustomEditEvent {
    private final String result;
    private final boolean needSend;

    public CustomEditEvent(String result, boolean needSend) {
        this.result = result;
        this.needSend = needSend;
    }

    /**
     * Always 0: the editor posts only on the text channel.
     */
    public int getMtaType() {
        return 0;
    }

    public String getResult() {
        return result;
    }

    public boolean isNeedSend() {
        return needSend;
    }
}
