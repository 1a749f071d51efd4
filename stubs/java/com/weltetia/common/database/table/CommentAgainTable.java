package com.weltetia.common.database.table;

import com.weltetia.common.entity.CommentEdit;

/**
 * Stand-in for the host's follow-up comment draft table: like CommentEditTable, in its own table
 * of the same database.
 */
public class CommentAgainTable {

    static final String TABLE = "comment_again";

    public static CommentEdit getCommentEdit(String orderId, String sku) {
        return CommentEditTable.get(TABLE, orderId, sku);
    }

    public static void insertOrUpdate(CommentEdit edit) {
        CommentEditTable.save(TABLE, edit);
    }

    public static void delete(String orderId, String sku) {
        CommentEditTable.delete(TABLE, orderId, sku);
    }

    public static void cleanOld() {
        CommentEditTable.cleanOld(TABLE);
    }
}
