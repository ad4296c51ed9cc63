package com.bravano.vvportal.worker.uiworker;

import android.content.ContentValues;

import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.BookDetail;
import com.bravano.vvportal.event.ParseBookInfoForCourseEvent;
import com.bravano.vvportal.helper.BookInfoHelper;
import com.bravano.vvportal.logs.LogTool;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DetailWorker {

    /**
     * Parses a book-info answer (format in BookInfoHelper), stores the book in bookshelf.book and the
     * course in viewer.course, and posts ParseBookInfoForCourseEvent; its detail is null when the
     * answer is an error or malformed.
     */
    public static void parseForCourseContent(String response) {
        BookDetail detail = null;
        try {
            JSONObject data = BookInfoHelper.checkAnswer(response).getJSONObject("data");
            detail = BookInfoHelper.parseBookDetail(data);
            // Removing course keeps it out of the book json stored below; the course is stored on
            // its own.
            JSONObject course = (JSONObject) data.remove("course");
            // A missing course fails the whole parse, so the event carries null even when the
            // detail was parsed.
            if (course == null) throw new IllegalArgumentException("no course");

            ContentValues book = new ContentValues();
            book.put("id", detail.book.id);
            book.put("json", data.toString());
            ContentValues viewer = new ContentValues();
            viewer.put("book_id", detail.book.id);
            viewer.put("json", course.toString());
            BookshelfDBMP bookshelfDBMP = BookshelfDBM.getInstance().openDatabase();
            ViewerDBMP viewerDBMP = ViewerDBM.getInstance().openDatabase();
            try {
                // replaceOrThrow overwrites a row with the same key and throws on failure, which
                // lands in the catch below.
                bookshelfDBMP.db.replaceOrThrow("book", null, book);
                viewerDBMP.db.replaceOrThrow("course", null, viewer);
            } finally {
                // Both databases are closed even when a write fails. If the second write fails,
                // the book row stays written.
                BookshelfDBM.getInstance().closeDatabase();
                ViewerDBM.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            // Resets detail, so a failure after parseBookDetail still posts null.
            detail = null;
            LogTool.error(e);
        }
        EventBus.getDefault().post(new ParseBookInfoForCourseEvent(detail));
    }
}
