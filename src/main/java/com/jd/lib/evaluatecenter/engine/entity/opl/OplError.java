/*
 * The goods list's error row, item type 0, created by BaseOplEntity.getOplError.
 */
package com.jd.lib.evaluatecenter.engine.entity.opl;

/**
 * The error row; canRetry shows the retry button.
 */
public class OplError extends BaseOplEntity {
    public boolean canRetry;

    public OplError() {
        super(0);
    }
}
