package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.common.entity.CommentEdit;
import com.weltetia.jdsdk.JdSdk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the host's comment draft table: drafts of first comments, one per (order, sku), in
 * a small SQLite database of the application. Drafts untouched for {@link #KEEP_DAYS} days are
 * removed by cleanOld(). The same code serves CommentAgainTable with its own table.
 */
public class CommentEditTable {

    static final String TABLE = "comment_edit";
    static final int KEEP_DAYS = 30;

    public static CommentEdit getCommentEdit(String orderId, String sku) {
        return get(TABLE, orderId, sku);
    }

    public static void insertOrUpdate(CommentEdit edit) {
        save(TABLE, edit);
    }

    public static void delete(String orderId, String sku) {
        delete(TABLE, orderId, sku);
    }

    public static void cleanOld() {
        cleanOld(TABLE);
    }

    // ---- shared with CommentAgainTable ----

    static synchronized CommentEdit get(String table, String orderId, String sku) {
        Cursor cursor = helper().getReadableDatabase().query(table, null,
                "order_id = ? AND sku = ?", new String[]{nn(orderId), nn(sku)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CommentEdit edit = new CommentEdit();
            edit.setOrderId(cursor.getString(cursor.getColumnIndexOrThrow("order_id")));
            edit.setSku(cursor.getString(cursor.getColumnIndexOrThrow("sku")));
            edit.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            edit.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("score")));
            edit.setLastModify(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("last_modify"))));
            edit.setImgs(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("imgs"))));
            edit.setMediaIds(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("media_ids"))));
            edit.setBusinessMediaTags(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("business_media_tags"))));
            edit.setMultiDimenInfos(fromJson(cursor.getString(cursor.getColumnIndexOrThrow("multi_dimen_infos"))));
            return edit;
        } finally {
            cursor.close();
        }
    }

    static synchronized void save(String table, CommentEdit edit) {
        if (edit == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("order_id", nn(edit.getOrderId()));
        values.put("sku", nn(edit.getSku()));
        values.put("content", edit.getContent());
        values.put("score", edit.getScore());
        Date lastModify = edit.getLastModify();
        values.put("last_modify", lastModify == null ? System.currentTimeMillis() : lastModify.getTime());
        values.put("imgs", toJson(edit.getImgs()));
        values.put("media_ids", toJson(edit.getMediaIds()));
        values.put("business_media_tags", toJson(edit.getBusinessMediaTags()));
        values.put("multi_dimen_infos", toJson(edit.getMultiDimenInfos()));
        helper().getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    static synchronized void delete(String table, String orderId, String sku) {
        helper().getWritableDatabase().delete(table, "order_id = ? AND sku = ?",
                new String[]{nn(orderId), nn(sku)});
    }

    static synchronized void cleanOld(String table) {
        long limit = System.currentTimeMillis() - KEEP_DAYS * 24L * 60 * 60 * 1000;
        helper().getWritableDatabase().delete(table, "last_modify < ?", new String[]{String.valueOf(limit)});
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private static String toJson(List<String> list) {
        return list == null ? null : new JSONArray(list).toString();
    }

    private static List<String> fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    private static DraftDbHelper helper;
    private static Context helperContext;

    /** One helper per running application (a new application, as in a fresh test, gets its own). */
    private static DraftDbHelper helper() {
        Context context = JdSdk.getInstance().getApplicationContext();
        if (helper == null || helperContext != context) {
            helper = new DraftDbHelper(context);
            helperContext = context;
        }
        return helper;
    }

    /** The drafts database: one table per draft kind, same columns. */
    static final class DraftDbHelper extends SQLiteOpenHelper {

        DraftDbHelper(Context context) {
            super(context, "comment_drafts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{CommentEditTable.TABLE, CommentAgainTable.TABLE}) {
                db.execSQL("CREATE TABLE " + table + " ("
                        + "order_id TEXT NOT NULL, sku TEXT NOT NULL, content TEXT, score INTEGER NOT NULL DEFAULT 0, "
                        + "last_modify INTEGER NOT NULL, imgs TEXT, media_ids TEXT, business_media_tags TEXT, "
                        + "multi_dimen_infos TEXT, PRIMARY KEY (order_id, sku))");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
