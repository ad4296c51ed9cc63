package com.bravano.vvportal.database.dbm.impl;

import android.database.sqlite.SQLiteDatabase;

// viewer.db 的打开句柄（ViewerDBM.openDatabase）
public final class ViewerDBMP {
    public final SQLiteDatabase db;

    /**
     * Package-private, so code outside this package gets a handle only from openDatabase.
     */
    ViewerDBMP(SQLiteDatabase db) {
        this.db = db;
    }
}
