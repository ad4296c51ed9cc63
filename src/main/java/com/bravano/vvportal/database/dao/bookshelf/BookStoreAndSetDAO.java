package com.bravano.vvportal.database.dao.bookshelf;

import android.database.Cursor;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.entity.BookDetail;
import com.bravano.vvportal.helper.BookInfoHelper;

import org.json.JSONObject;

public class BookStoreAndSetDAO {
    private static final BookStoreAndSetDAO instance = new BookStoreAndSetDAO();

    public static BookStoreAndSetDAO getInstance() {
        return instance;
    }

    /**
     * Deletes the current member's read records.
     */
    public void deleteReadRecordByMember(BookshelfDBMP db) {
        // The current member must be set, and only their rows are deleted.
        db.db.delete("read_record", "member_id = ?", new String[]{String.valueOf(VVPApplication.instance.member.id)});
    }

    /**
     * The stored book, or null; its course is read from the viewer with ViewerDAO.
     */
    public Book getMyBookForViewer(BookshelfDBMP bookshelfDb, ViewerDBMP viewerDb, int bookId) throws Exception {
        BookDetail detail = getBookDetail(bookshelfDb, bookId);
        return detail == null ? null : detail.book;
    }

    /**
     * The stored book with its intro pages (no course), or null.
     */
    public BookDetail getBookDetail(BookshelfDBMP db, int bookId) throws Exception {
        // The cursor is closed on every path; a malformed JSON throws to the caller.
        try (Cursor c = db.db.rawQuery("SELECT json FROM book WHERE id = ?", new String[]{String.valueOf(bookId)})) {
            // Only the first matching row is used.
            if (!c.moveToFirst()) return null;
            return BookInfoHelper.parseBookDetail(new JSONObject(c.getString(0)));
        }
    }
}
