/*
 * Stored by EvaluateCenterDB and EvaluateSuccessDB and carried inside PubReply; resultCode is a
 * string compared as text.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * Result of the real-name check. resultCode "1" is a risk user (riskUserText is shown), "2" asks
 * to bind a phone at bindPhoneUrl (bindPhoneText is the prompt); any other code lets the user go on.
 */
public class UserAuthentication {
    public String resultCode;
    public String riskUserText;
    public String bindPhoneUrl;
    public String bindPhoneText;
}
