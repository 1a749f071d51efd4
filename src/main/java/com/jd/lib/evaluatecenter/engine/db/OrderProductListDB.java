/*
 * Two public slots, both null until set; each reply replaces list as a whole.
 */
package com.jd.lib.evaluatecenter.engine.db;

import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;

import java.util.List;

/**
 * The order goods page's last replies in memory: the rows and the comment rule address.
 */
public class OrderProductListDB {
    public List<BaseOplEntity> list;
    public String commentRuleUrl;
}
