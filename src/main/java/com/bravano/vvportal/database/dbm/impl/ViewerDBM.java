package com.bravano.vvportal.database.dbm.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.VVPApplication;

// viewer.db：课程（书的内容表）；openDatabase/closeDatabase 成对调用，最后一次关闭时才关库
public final class ViewerDBM extends SQLiteOpenHelper {
    private static ViewerDBM instance;
    private final Context context;
    private int openCount;
    private ViewerDBMP dbmp;

    private ViewerDBM(Context context) {
        super(context, "viewer.db", null, 1);
        this.context = context;
    }

    public static synchronized ViewerDBM getInstance() {
        // The helper is rebuilt when the application instance changes, and its count restarts at
        // 0.
        if (instance == null || instance.context != VVPApplication.instance) {
            instance = new ViewerDBM(VVPApplication.instance);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course(book_id INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized ViewerDBMP openDatabase() {
        // The first open creates the shared handle, and later opens reuse it.
        if (openCount == 0) {
            dbmp = new ViewerDBMP(getWritableDatabase());
        }
        openCount++;
        return dbmp;
    }

    public synchronized void closeDatabase() {
        // An extra close at 0 is ignored, so the count stays at 0 or above.
        if (openCount > 0 && --openCount == 0) {
            close();
            dbmp = null;
        }
    }
}
