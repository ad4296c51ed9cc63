package com.bravano.vvportal.database.dbm.impl;

import android.database.sqlite.SQLiteDatabase;

// bookshelf.db 的打开句柄（BookshelfDBM.openDatabase）
public final class BookshelfDBMP {
    public final SQLiteDatabase db;

    /**
     * Package-private, so code outside this package gets a handle only from openDatabase.
     */
    BookshelfDBMP(SQLiteDatabase db) {
        this.db = db;
    }
}
