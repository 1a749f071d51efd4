/*
 * Bound from shareInfo. When that is missing, the parser returns a new instance with share false
 * and null texts.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * What the share button of the detail page shares; share tells whether the owner may share it.
 */
public class ShareEntity {
    public boolean share;
    public String commentShareUrl;
    public String imgUrl;
    public String text;
}
