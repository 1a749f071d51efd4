/*
 * Ware id, name and two picture URLs for one service-order item.
 */
package com.jd.lib.evaluatecenter.entity;

public class ServiceWareInfo {
    public String wareId;
    public String wname;
    public String picUrl;
    public String largePicUrl;
}
