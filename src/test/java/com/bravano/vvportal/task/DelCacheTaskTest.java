package com.bravano.vvportal.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.helper.FileHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelCacheTaskTest {
    private final List<Integer> results = new ArrayList<>();
    private File bookFile;
    private SQLiteDatabase bookshelf;
    private SQLiteDatabase viewer;

    @Before
    public void setUp() throws Exception {
        // A file inside the book directory makes the directory's removal observable.
        File dir = new File(FileHelper.getBookDir(), "2");
        assertTrue(dir.mkdirs());
        bookFile = new File(dir, "cover.png");
        assertTrue(bookFile.createNewFile());
        // Member 7 owns the records for books 1 and 2. Member 8's record must survive the task.
        VVPApplication.instance.member.id = 7;
        bookshelf = BookshelfDBM.getInstance().openDatabase().db;
        viewer = ViewerDBM.getInstance().openDatabase().db;
        bookshelf.execSQL("INSERT INTO read_record(member_id, book_id) VALUES (7, 1), (7, 2), (8, 1)");
        viewer.execSQL("INSERT INTO course(book_id, json) VALUES (1, '{}'), (2, '{}')");
    }

    @After
    public void tearDown() {
        BookshelfDBM.getInstance().closeDatabase();
        ViewerDBM.getInstance().closeDatabase();
    }

    private DelCacheTask runTask() throws InterruptedException {
        DelCacheTask task = new DelCacheTask(results::add);
        task.execute();
        long end = System.currentTimeMillis() + 10000;
        // The result is posted to the main looper, so idling is needed for the callback to run.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The callback must fire exactly once.
        assertEquals(1, results.size());
        return task;
    }

    private long rows(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void mountedRemovesBookDirThenMembersRecordsAndViewerTables() throws Exception {
        // Storage state decides the outcome: mounted gives 1 and deletes, unmounted gives -1 and
        // touches nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DelCacheTask task = runTask();
        assertEquals(1, (int) results.get(0));
        assertFalse(FileHelper.getBookDir().exists());
        // only the other member's read record stays
        assertEquals(1, rows(bookshelf, "read_record"));
        assertEquals(8, DatabaseUtils.longForQuery(bookshelf, "SELECT member_id FROM read_record", null));
        // All viewer course rows go, not just those for the member's books.
        assertEquals(0, rows(viewer, "course"));

        // a callback set after completion gets the stored result
        task.resetCallback(results::add);
        // The stored result arrives during resetCallback itself, with no idling in between.
        assertEquals(2, results.size());
        assertEquals(1, (int) results.get(1));
    }

    @Test
    public void notMountedDeletesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        runTask();
        assertEquals(-1, (int) results.get(0));
        assertTrue(bookFile.exists());
        assertEquals(3, rows(bookshelf, "read_record"));
        assertEquals(2, rows(viewer, "course"));
    }
}
