/*
 * The two constructors fill different fields: the text form leaves editText null and maxLength 0,
 * and the edit-box form leaves stringResult null. mtaType is final and set by both, so receivers
 * branch on it before reading the other getters.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.widget.EditText;

/**
 * An input relay event of the comment floors; mtaType says what it carries (see
 * FloorInputManager): a text result, or an edit box with its length limit.
 */
public class FloorEditEvent {
    private final int mtaType;
    private String stringResult;
    private EditText editText;
    private int maxLength;

    public FloorEditEvent(int mtaType, String stringResult) {
        this.mtaType = mtaType;
        this.stringResult = stringResult;
    }

    public FloorEditEvent(int mtaType, EditText editText, int maxLength) {
        this.mtaType = mtaType;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public int getMtaType() {
        return mtaType;
    }

    public String getStringResult() {
        return stringResult;
    }

    public EditText getEditText() {
        return editText;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
