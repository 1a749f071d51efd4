/*
 * Kinds of cells in the media grid, including the add button.
 */
package com.jd.lib.evaluatecenter.floor.util;

/**
 * 媒体类型：图片、视频、无、添加按钮
 */
public enum MediaSuffix {
    PIC, VIDEO, NON, FUN_ADD
}
