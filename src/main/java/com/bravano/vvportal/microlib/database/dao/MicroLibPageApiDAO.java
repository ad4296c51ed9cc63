package com.bravano.vvportal.microlib.database.dao;

import android.database.Cursor;

import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;

// 微库接口上次请求的时间（毫秒），bookshelf.db 表 micro_lib_api_time
public final class MicroLibPageApiDAO {
    private static final MicroLibPageApiDAO INSTANCE = new MicroLibPageApiDAO();

    public static MicroLibPageApiDAO getInstance() {
        return INSTANCE;
    }

    public long getMicroLibPageApiTime(int subId, int id, int extraId, String extraKey, int apiType) {
        // The shared handle is opened here and closed in finally, so the open count stays balanced
        // even when the query throws.
        BookshelfDBMP dbmp = BookshelfDBM.getInstance().openDatabase();
        // Arguments are bound as text, and the INTEGER columns' affinity converts them for
        // comparison. A null extraKey is bound as the text "null".
        try (Cursor c = dbmp.db.rawQuery("SELECT time FROM micro_lib_api_time"
                        + " WHERE sub_id = ? AND id = ? AND extra_id = ? AND extra_key = ? AND api_type = ?",
                new String[]{String.valueOf(subId), String.valueOf(id), String.valueOf(extraId),
                        String.valueOf(extraKey), String.valueOf(apiType)})) {
            // 0 when no time has been stored for this key. The cursor is closed before finally
            // closes the database.
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            BookshelfDBM.getInstance().closeDatabase();
        }
    }
}
