/*
 * Plain pair of public key and value strings, with no behaviour.
 */
package com.jd.lib.evaluatecenter.engine.entity;

public class Answer {
    public String key;
    public String value;
}
