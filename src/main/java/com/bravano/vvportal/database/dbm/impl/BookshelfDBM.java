package com.bravano.vvportal.database.dbm.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.VVPApplication;

// bookshelf.db：书籍、阅读记录、接口请求时间；openDatabase/closeDatabase 成对调用，最后一次关闭时才关库
public final class BookshelfDBM extends SQLiteOpenHelper {
    private static BookshelfDBM instance;
    private final Context context;
    private int openCount;
    private BookshelfDBMP dbmp;

    private BookshelfDBM(Context context) {
        super(context, "bookshelf.db", null, 1);
        this.context = context;
    }

    public static synchronized BookshelfDBM getInstance() {
        // A new helper is built when VVPApplication.instance is no longer the context this one was
        // made with. The new helper starts with an open count of 0 and no handle.
        if (instance == null || instance.context != VVPApplication.instance) {
            instance = new BookshelfDBM(VVPApplication.instance);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book(id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE read_record(member_id INTEGER, book_id INTEGER, PRIMARY KEY(member_id, book_id))");
        db.execSQL("CREATE TABLE api_time(api_type INTEGER, id INTEGER, sub_id INTEGER, time INTEGER,"
                + " PRIMARY KEY(api_type, id, sub_id))");
        db.execSQL("CREATE TABLE micro_lib_api_time(sub_id INTEGER, id INTEGER, extra_id INTEGER, extra_key TEXT,"
                + " api_type INTEGER, time INTEGER, PRIMARY KEY(sub_id, id, extra_id, extra_key, api_type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized BookshelfDBMP openDatabase() {
        // Only the first open of a round gets the writable database. Later opens get the same
        // handle until the count drops back to 0.
        if (openCount == 0) {
            dbmp = new BookshelfDBMP(getWritableDatabase());
        }
        openCount++;
        return dbmp;
    }

    public synchronized void closeDatabase() {
        // A close with the count already at 0 does nothing, so the count never goes below 0.
        if (openCount > 0 && --openCount == 0) {
            close();
            dbmp = null;
        }
    }
}
