package com.bravano.vvportal.database.dao.bookshelf;

import android.database.Cursor;

import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;

// 接口上次请求的时间（毫秒），表 api_time
public final class UserTokenDAO {
    private static final UserTokenDAO INSTANCE = new UserTokenDAO();
    /**
     * Series-channel times are stored under this type, keyed by id and subId.
     */
    private static final int API_TYPE_SERIES_CHANNEL = -2;

    public static UserTokenDAO getInstance() {
        return INSTANCE;
    }

    public long getSeriesChannelApiTime(BookshelfDBMP dbmp, int id, int subId) {
        return getTime(dbmp, API_TYPE_SERIES_CHANNEL, id, subId);
    }

    public long getApiTime(BookshelfDBMP dbmp, int apiType) {
        // Other api types always use id and subId 0.
        return getTime(dbmp, apiType, 0, 0);
    }

    private long getTime(BookshelfDBMP dbmp, int apiType, int id, int subId) {
        try (Cursor c = dbmp.db.rawQuery("SELECT time FROM api_time WHERE api_type = ? AND id = ? AND sub_id = ?",
                new String[]{String.valueOf(apiType), String.valueOf(id), String.valueOf(subId)})) {
            // This returns 0 when no row matches; only the first row is read.
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }
}
