package com.bravano.vvportal.database.dao.viewer;

import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;

public class DBDeleteHelper {

    public static void delAllBookTable(ViewerDBMP db) {
    }
}
