package com.bravano.vvportal.database.dao.viewer;

import android.database.Cursor;

import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.helper.BookInfoHelper;
import com.bravano.vvportal.multimedia.course.Course;

import org.json.JSONObject;

public class ViewerDAO {
    private static final ViewerDAO instance = new ViewerDAO();

    public static ViewerDAO getInstance() {
        return instance;
    }

    /**
     * The stored course of a book, or null. level is the depth of menu nodes read (units 1, pages 2,
     * lesson nodes 3); a course for the menu leaves out the cards. a and b have no counterpart in
     * the stored data.
     */
    public Course getCourseInfoById(ViewerDBMP db, int bookId, int level, boolean a, boolean b, boolean forMenu) throws Exception {
        // Only the first row for book_id is read. The cursor is closed even when parsing throws.
        try (Cursor c = db.db.rawQuery("SELECT json FROM course WHERE book_id = ?", new String[]{String.valueOf(bookId)})) {
            if (!c.moveToFirst()) return null;
            // forMenu is inverted here: a course for the menu is parsed without its cards.
            return BookInfoHelper.parseCourse(new JSONObject(c.getString(0)), level, !forMenu);
        }
    }
}
