package com.bravano.vvportal.database.dao.bookshelf;

import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.Book;

public class BookStoreAndSetDAO {

    public static BookStoreAndSetDAO getInstance() {
        return null;
    }

    public void deleteReadRecordByMember(BookshelfDBMP db) {
    }

    public Book getMyBookForViewer(BookshelfDBMP bookshelfDb, ViewerDBMP viewerDb, int bookId) {
        return null;
    }
}
