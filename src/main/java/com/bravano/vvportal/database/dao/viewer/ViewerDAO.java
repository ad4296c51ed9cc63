package com.bravano.vvportal.database.dao.viewer;

import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.multimedia.course.Course;

public class ViewerDAO {

    public static ViewerDAO getInstance() {
        return null;
    }

    public Course getCourseInfoById(ViewerDBMP db, int bookId, int level, boolean a, boolean b, boolean forMenu) {
        return null;
    }
}
