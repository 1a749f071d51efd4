/*
 * One selectable tag: its id is sent with the submission and its name is shown.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

/**
 * 评价标签：一个可选的标签，id 随提交上传，name 用于展示
 */
public class TradeTag {
    public String id;
    public String name;
}
