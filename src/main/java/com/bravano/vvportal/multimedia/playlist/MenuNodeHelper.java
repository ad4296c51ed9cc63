package com.bravano.vvportal.multimedia.playlist;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.course.datasource.local.CourseCardRecordDao;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.multimedia.course.CourseMenu;

import java.util.Collections;
import java.util.List;

public class MenuNodeHelper {

    /**
     * Walks the units' pages (a raw folder's children, else the unit itself) and, with attachRecords,
     * gives each lesson its saved CourseCardRecord. Runs off the main thread (Room).
     */
    public static void handleCardCourseMenu(List<CourseMenu> menus, boolean attachRecords) {
        // The DAO is fetched even when attachRecords is false, so a call on the main thread still
        // touches Room.
        CourseCardRecordDao dao = CourseCardDatabase.getInstance(VVPApplication.instance).getCCRDao();
        for (CourseMenu unit : menus) {
            // A unit that is not a raw folder is itself the page, so its own children are the
            // lesson nodes.
            List<CourseMenu> pages = unit.isRawFolder() ? unit.children : Collections.singletonList(unit);
            for (CourseMenu page : pages) {
                // Expects page.children to be non-null, which parsing to depth 3 or more
                // guarantees. Type-0 units go unit → pages → lesson nodes, and other units go unit
                // → lesson nodes.
                for (CourseMenu node : page.children) {
                    if (attachRecords && node.lesson != null) {
                        // One query per lesson node. Any earlier cardRecord is replaced, even with
                        // a missing record.
                        node.lesson.cardRecord = dao.findById(node.lesson.lessonId);
                    }
                }
            }
        }
    }
}
