package com.bravano.vvportal.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.course.datasource.local.CourseCardRecord;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.dao.viewer.ViewerDAO;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.BookDetail;
import com.bravano.vvportal.event.ParseBookInfoForCourseEvent;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseMenu;
import com.bravano.vvportal.multimedia.playlist.MenuNodeHelper;
import com.bravano.vvportal.server.StandInServer;
import com.bravano.vvportal.worker.uiworker.DetailWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailWorkerTest {
    public final List<ParseBookInfoForCourseEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The default bus is shared, so each test registers here and unregisters after. This keeps
        // events from leaking into later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onParsed(ParseBookInfoForCourseEvent event) {
        events.add(event);
    }

    @Test
    public void malformedOrErrorAnswerPostsNoDetailAndStoresNothing() {
        // Three inputs: truncated JSON, an error code, and a book with only an id. Each still
        // posts exactly one event, its detail is null, and no book row is written.
        DetailWorker.parseForCourseContent("{\"code\":200,\"msg\":\"ok\",\"data\":{\"book\":");
        DetailWorker.parseForCourseContent("{\"code\":404,\"msg\":\"no such book\",\"data\":null}");
        DetailWorker.parseForCourseContent("{\"code\":200,\"msg\":\"ok\",\"data\":{\"book\":{\"id\":3}}}");
        assertEquals(3, events.size());
        for (ParseBookInfoForCourseEvent e : events) assertNull(e.detail);
        assertEquals(0, DatabaseUtils.queryNumEntries(BookshelfDBM.getInstance().openDatabase().db, "book"));
        BookshelfDBM.getInstance().closeDatabase();
    }

    @Test
    public void answerIsStoredAndReadBackWithCardRecords() throws Exception {
        // The fixture file is read as UTF-8 and passed as the raw answer text.
        DetailWorker.parseForCourseContent(new String(Files.readAllBytes(
                new File(StandInServer.DATA_DIR, "book-2.json").toPath()), "UTF-8"));
        BookDetail detail = events.get(0).detail;
        assertEquals(2, detail.book.chargeType);
        assertEquals(2, detail.introList.size());
        assertTrue(detail.showRichText);

        ViewerDBMP db = ViewerDBM.getInstance().openDatabase();
        // The three reads differ only in the fourth and last arguments. The asserts below show
        // what each one leaves out.
        Course course = ViewerDAO.getInstance().getCourseInfoById(db, 2, 10, false, false, false);
        Course forMenu = ViewerDAO.getInstance().getCourseInfoById(db, 2, 10, false, false, true);
        Course unitsOnly = ViewerDAO.getInstance().getCourseInfoById(db, 2, 1, false, false, false);
        ViewerDBM.getInstance().closeDatabase();

        // Unit 0 is a raw folder with nested lessons. Unit 2 is not, and its first child is an
        // exam lesson.
        CourseMenu rawUnit = course.mMenus.get(0);
        CourseMenu onePageUnit = course.mMenus.get(2);
        assertTrue(rawUnit.isRawFolder());
        assertEquals(3, rawUnit.children.size());
        CourseMenu lessonNode = rawUnit.children.get(0).children.get(0);
        assertEquals(4, lessonNode.lesson.cards.size());
        assertTrue(!onePageUnit.isRawFolder() && onePageUnit.children.get(0).lesson.isExam());
        // With the last flag true, lessons come back without cards.
        assertEquals(0, forMenu.mMenus.get(0).children.get(0).children.get(0).lesson.cards.size());
        assertEquals(0, unitsOnly.mMenus.get(0).children.size());

        // Room refuses the main thread
        Thread t = new Thread(() -> {
            CourseCardRecord record = new CourseCardRecord();
            // The record is tied to the first lesson of the raw unit by lessonId.
            record.lessonId = lessonNode.lesson.lessonId;
            record.cardIndex = 2;
            record.cardSize = 4;
            CourseCardDatabase.getInstance(VVPApplication.instance).getCCRDao().insertOne(record);
            MenuNodeHelper.handleCardCourseMenu(course.mMenus, true);
        });
        t.start();
        // The join is bounded. If the thread is still running, the asserts below fail rather than
        // hang.
        t.join(10000);
        // handleCardCourseMenu fills records into the given menus in place. A lesson with no
        // stored record keeps null.
        assertEquals(2, rawUnit.children.get(0).children.get(0).lesson.cardRecord.cardIndex);
        assertNull(rawUnit.children.get(0).children.get(1).lesson.cardRecord);
    }
}
