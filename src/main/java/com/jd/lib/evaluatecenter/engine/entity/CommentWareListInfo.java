/*
 * Plain holder. maxPage and both counts arrive as strings, so paging and tab code must parse them,
 * and commentWareList stays null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import java.util.ArrayList;

/**
 * The page part of the getCommentWareList reply: the wares of this page, the page count and the
 * counts of the two center tabs.
 */
public class CommentWareListInfo {
    public String maxPage;
    public ArrayList<CommentWare> commentWareList;
    public String wait4CommentCount;
    public String commentFinishedCount;
    public String commentButtonText;
    /** "0" leads the empty view's button to the after-sale list, "1" to the order list. */
    public String serviceOrAfterStatus;
}
