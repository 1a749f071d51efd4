package com.jd.lib.evaluatecenter.engine.entity;

/**
 * The publishMap part of an order's voucher detail. No field of it is read yet.
 */
public class PublishMap {
}
