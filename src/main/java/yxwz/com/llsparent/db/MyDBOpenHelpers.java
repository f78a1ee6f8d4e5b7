/*
 * Opens a SQLite database file named after the one table it holds. The table is created on first
 * open, and a phone column is added when a file with an older schema is opened.
 */
package yxwz.com.llsparent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBOpenHelpers extends SQLiteOpenHelper {
    private String tablename;

    public MyDBOpenHelpers(String tablenames, Context context) {
        // The table name is also the database file name, and the schema version is 6, so opening a
        // file stored with a lower version runs onUpgrade.
        super(context, tablenames, null, 6);
        tablename = tablenames;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("我被调用了 oncreate");
        // news_id is unique: NewsDb replaces the row stored for an id.
        db.execSQL("CREATE TABLE " + tablename
                + " (news_id integer unique,beforenum integer, nownum integer,beforetime varchar(20),nowtime varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("on update ");
        db.execSQL("ALTER TABLE " + tablename + " ADD phone VARCHAR(12) NULL ");
    }

}
