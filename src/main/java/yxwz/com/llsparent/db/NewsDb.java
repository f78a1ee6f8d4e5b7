/*
 * Keeps per-news counts and times in a table inside a database file of the same name. Each insert
 * leaves one row per news_id and moves that row's previous now values into its before columns. A
 * query reads all rows back as News objects, and delete empties the table. Every method opens its
 * own helper and database and closes both before returning, so no connection is shared between
 * calls. Exceptions in query and insert are printed and not rethrown.
 */
package yxwz.com.llsparent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.entity.News;

public class NewsDb {

    private static final String TAG = "news.db";

    // 查询数据库
    public List<News> queryDataBase(String tablename, Context context) {
        List<News> list = new ArrayList<News>();
        MyDBOpenHelpers dbhelper = new MyDBOpenHelpers(tablename, context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "beforetime",
                    "nowtime",
                    "beforenum",
                    "nownum"
            };
            // There is no selection or ordering, so every row comes back in the order SQLite
            // returns it. news_id is not selected, so each News built here keeps 0 there.
            cursor = db.query(tablename, columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                News news = new News();
                news.setBeforetime(cursor.getString(cursor
                        .getColumnIndex("beforetime")));
                news.setNowtime(cursor.getString(cursor
                        .getColumnIndex("nowtime")));
                news.setBeforenum(cursor.getInt(cursor
                        .getColumnIndex("beforenum")));
                news.setNownum(cursor.getInt(cursor.getColumnIndex("nownum")));
                list.add(news);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
            dbhelper.close();
        }

        return list;
    }

    // 插入数据库
    // news_id,beforenum, nownum,beforetime,nowtime
    public void insertDataBases(String tablename, Context context, int news_id,
                                String nowtime, int nownum) {
        MyDBOpenHelpers dbhelper = new MyDBOpenHelpers(tablename, context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("news_id", news_id);
            // The row stored for this news_id, if any, gives its now values as the before values.
            Cursor cursor = db.query(tablename, new String[]{"nowtime", "nownum"}, "news_id=?",
                    new String[]{String.valueOf(news_id)}, null, null, null);
            // With no earlier row, the before columns are left out and stay NULL. Example: a
            // stored row with nowtime T1 and nownum 3, followed by an insert of T2 and 5, becomes
            // beforetime T1, beforenum 3, nowtime T2, nownum 5.
            if (cursor.moveToFirst()) {
                values.put("beforetime", cursor.getString(0));
                values.put("beforenum", cursor.getInt(1));
            }
            cursor.close();
            values.put("nowtime", nowtime);
            values.put("nownum", nownum);

            // news_id is unique, so the row stored for it is replaced.
            db.replace(tablename, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            dbhelper.close();
        }

    }

    // 删除数据库
    public void delete(String tablename, Context context) {
        MyDBOpenHelpers dbhelper = new MyDBOpenHelpers(tablename, context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // A null where clause removes every row but keeps the table.
        db.delete(tablename, null, null);
        db.close();
        dbhelper.close();
    }

}
