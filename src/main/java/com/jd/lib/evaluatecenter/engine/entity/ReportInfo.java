/*
 * The server fields are public; selected is private with accessors, starts false and changes only
 * through setSelected.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * One report reason. The selected state belongs to the report screen, not to the server.
 */
public class ReportInfo {
    public String reasonId;
    public String reasonContent;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
