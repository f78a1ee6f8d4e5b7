package yxwz.com.llsparent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.entity.News;

/**
 * Every method opens a new helper and database for the given table name and closes both before
 * returning.
 */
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
            // No selection and no ORDER BY, so rows come back in no set order.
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
            // On a read failure the trace is printed, and the rows read so far are still returned.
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
            // Every queryDataBase call opens the database again and reads the whole table.
            if (queryDataBase(tablename, context) != null
                    && !queryDataBase(tablename, context).isEmpty()) {
                if (queryDataBase(tablename, context).get(news_id) != null) {
                    values.put("beforetime",
                            queryDataBase(tablename, context).get(news_id)
                                    .getNowtime());
                }
            }
            values.put("nowtime", nowtime);
            if (queryDataBase(tablename, context) != null
                    && !queryDataBase(tablename, context).isEmpty()) {
                if (queryDataBase(tablename, context).get(news_id) != null) {
                    values.put("beforenum",
                            queryDataBase(tablename, context).get(news_id)
                                    .getNownum());
                }
            }
            values.put("nownum", nownum);

            // If news_id already exists, the unique column makes insert return -1 rather than
            // throw.
            db.insert(tablename, null, values);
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
        db.delete(tablename, null, null);
        db.close();
        dbhelper.close();
    }

}
