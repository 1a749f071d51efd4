/*
 * The detail list's error row, view type 0, carrying a retry flag.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The error row; canRetry shows the retry button.
 */
public class DetailError extends BaseDetailEntity {
    public boolean canRetry;

    public DetailError() {
        super(0);
    }
}
