package com.bravano.vvportal.database.dao.viewer;

import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;

public class DBDeleteHelper {

    /**
     * Empties the viewer's book tables.
     */
    public static void delAllBookTable(ViewerDBMP db) {
        // A null where clause deletes every row of the course table.
        db.db.delete("course", null, null);
    }
}
