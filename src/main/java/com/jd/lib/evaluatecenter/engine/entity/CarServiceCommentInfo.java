/*
 * The outer class holds no fields; ServiceInfo is static, so it is built on its own without an
 * outer instance.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * Car service comment data; only its service item type is read here.
 */
public class CarServiceCommentInfo {

    /**
     * One store service to comment on.
     */
    public static class ServiceInfo {
        public String storeLogo;
        public String serviceItemName;
        public String beanMessage;
        public String contentTip;
    }
}
