package com.bravano.vvportal.course.ui;

import static com.bravano.vvportal.course.ui.CourseSelectPageFragment.LessonState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.alipay.PaySuccessEvent;
import com.bravano.vvportal.course.datasource.local.CourseCardRecord;
import com.bravano.vvportal.course.datasource.local.CourseLessonRecord;
import com.bravano.vvportal.course.event.OnCourseCardActFinish;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.dao.viewer.DBDeleteHelper;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.entity.Member;
import com.bravano.vvportal.multimedia.course.CourseMenu;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.multimedia.event.LoginNotifyEvent;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Course select over the course detail of the stand-in's books (stubs/server/data): book 1 is free
 * (units of 3 and 2 pages, then a unit that is one page), book 2 is paid with pages 1-2 on trial.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSelectFragmentTest {
    private final StandInServer server = new StandInServer();
    private ActivityController<BookStoreActivity> controller;
    private BookStoreActivity activity;
    private int bookId;
    /**
     * Static, so the count runs on across all tests in this class.
     */
    private static int tests;

    @Before
    public void setUp() throws Exception {
        server.start();
        AppPreference.putServerAddress(server.host());
        VVPApplication.instance.requestSSL = false;
        // UITool.quickClick keeps the last tap time while the clock restarts with each test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++tests));
        // Room's singleton outlives the test's application
        io(() -> { CourseCardDatabase.getInstance(VVPApplication.instance).clearAllTables(); return null; });
    }

    @After
    public void tearDown() {
        // Null only if launch failed before setup returned.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void lessonTapInTheDetailOpensItsUnitAndPageAndBackReturns() throws Exception {
        launch(1);
        // The detail pages fill in asynchronously, so the lesson text is searched for only once it
        // has appeared.
        await(() -> find(activity.getWindow().getDecorView(), "Small animals") != null);
        tap(find(activity.getWindow().getDecorView(), "Small animals"));
        await(() -> select() != null && select().getView() != null);
        CourseSelectFragment f = select();
        // Page 1 is the second of unit 1's three pages, shown as "2/3".
        awaitPage(f, 1);
        assertEquals("Unit 1 Farm animals", title(f));
        assertEquals("2/3", f.tvProgress.getText().toString());
        assertEquals(1, f.pager.getCurrentItem());

        tap(f.stb.findViewById(R.id.iv_super_title_return));
        await(() -> select() == null);
        // Back closes course select alone and the book store stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void arrowsAndPullChangeUnitAndStopAtTheEnds() throws Exception {
        launch(1);
        CourseSelectFragment f = open(-1, -1);
        String noMore = activity.getString(R.string.course_no_more_data);
        // On the first unit the left arrow and its label hide, and the left pull label reads
        // course_no_more_data.
        assertEquals(View.INVISIBLE, f.ivLeft.getVisibility());
        assertEquals(View.INVISIBLE, f.tvLeft.getVisibility());
        assertEquals(noMore, f.tvLoadLeft.getText().toString());
        // A pull with positive dx on the first unit's first page changes nothing.
        pull(f.pager, 300);
        assertEquals("Unit 1 Farm animals", title(f));

        tap(f.tvRight);
        assertEquals("Unit 2 Wild animals", title(f));
        assertEquals("1/2", f.tvProgress.getText().toString());
        assertEquals(View.VISIBLE, f.ivLeft.getVisibility());
        // The pull toward the next unit is made from page 1, the last page of this two-page unit.
        f.pager.setCurrentItem(1);
        idle();
        pull(f.pager, -300);
        awaitPage(f, 0);
        assertEquals("Review", page(f, 0).tvLessonName.getText().toString());
        // The last unit has an empty title and a single page named "Review".
        assertEquals("", title(f));
        assertEquals("1/1", f.tvProgress.getText().toString());
        assertEquals(View.INVISIBLE, f.ivRight.getVisibility());
        assertEquals(noMore, f.tvLoadRight.getText().toString());
        // A pull past the last unit leaves it unchanged at "1/1".
        pull(f.pager, -300);
        assertEquals("1/1", f.tvProgress.getText().toString());

        // A pull with positive dx from a unit's first page goes back to the previous unit.
        pull(f.pager, 300);
        assertEquals("Unit 2 Wild animals", title(f));
        tap(f.ivLeft);
        assertEquals("Unit 1 Farm animals", title(f));
    }

    @Test
    public void readingRecordIsStoredAndRestoredButAnExplicitLessonWins() throws Exception {
        launch(1);
        CourseSelectFragment f = open(1, 1);
        f.pager.setCurrentItem(0);
        // The record is written on another thread, so this waits until it shows unit 1, page 0.
        await(() -> { CourseLessonRecord r = record(); return r != null && r.unitIndex == 1 && r.pageIndex == 0; });
        activity.pressBackBtn();

        // Unit and page of -1 reopen at the stored record: unit 1, page 0, shown as "1/2".
        f = open(-1, -1);
        assertEquals("Unit 2 Wild animals", title(f));
        assertEquals("1/2", f.tvProgress.getText().toString());
        activity.pressBackBtn();

        // An explicit unit and page override the stored record.
        f = open(0, 2);
        assertEquals("Unit 1 Farm animals", title(f));
        assertEquals("3/3", f.tvProgress.getText().toString());
    }

    @Test
    public void optionsCancelFavouritesAndTheMenuJumps() throws Exception {
        launch(1);
        CourseSelectFragment f = open(0, 0);
        FragmentManager fm = f.getChildFragmentManager();
        View opt = f.getView().findViewById(R.id.btn_course_select_opt);

        // Cancel closes the dialog and leaves no "OPT" fragment behind.
        Dialog d = option(opt, R.id.btn_course_opt_cancel);
        assertFalse(d.isShowing());
        assertNull(fm.findFragmentByTag("OPT"));

        option(opt, R.id.btn_course_opt_fav);
        Intent fav = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCardActivity.class.getName(), fav.getComponent().getClassName());
        // a12 set to true selects favourites mode, as intent(null) does in CourseCardActivityTest.
        assertTrue(fav.getBooleanExtra("a12", false));
        assertEquals(1, fav.getIntExtra("a6", 0));
        assertEquals(-12627531, fav.getIntExtra("a8", 0));

        option(opt, R.id.btn_course_opt_menu);
        tap(find(fm.findFragmentByTag("MENU").getView(), "Farm sounds"));
        // Choosing a lesson in the current unit moves the pager to its page and closes the menu.
        await(() -> f.pager.getCurrentItem() == 2 && fm.findFragmentByTag("MENU") == null);
        assertEquals("3/3", f.tvProgress.getText().toString());

        option(opt, R.id.btn_course_opt_menu);
        tap(find(fm.findFragmentByTag("MENU").getView(), "Rivers"));
        // Choosing a lesson in another unit switches the unit as well.
        awaitPage(f, 1);
        assertEquals("Unit 2 Wild animals", title(f));
        assertEquals("2/2", f.tvProgress.getText().toString());

        option(opt, R.id.btn_course_opt_menu);
        tap(fm.findFragmentByTag("MENU").getView().findViewById(R.id.btn_course_detail_menu_return));
        await(() -> fm.findFragmentByTag("MENU") == null);

        // the back key closes the menu first, then course select
        option(opt, R.id.btn_course_opt_menu);
        activity.onBackPressed();
        await(() -> fm.findFragmentByTag("MENU") == null);
        // The same fragment instance is still there, not a new one.
        assertSame(f, select());
    }

    @Test
    public void lessonPageShowsOneToFourButtonsAndTapsOpenCardsOrTheExam() throws Exception {
        launch(1);
        CourseSelectFragment f = open(1, 0);
        CourseSelectPageFragment p = page(f, 0);
        assertEquals("Wild 1", p.tvLessonName.getText().toString());
        // Waits for the page's cover request before the button texts are read.
        await(() -> hits("/cover/b1-page4.png") > 0);
        assertEquals("Savanna", p.tvFirst.getText().toString());
        assertEquals("Wild quiz 1", p.tvLesson4.getText().toString());

        tap(p.tvLesson2);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCardActivity.class.getName(), card.getComponent().getClassName());
        // Lesson 108 sits under the second button. a13 carries that 1-based button number, 2, and
        // a14 carries the lesson's name.
        assertEquals(108, ((Lesson) card.getSerializableExtra("a7")).lessonId);
        assertEquals(0, card.getIntExtra("a2", -1));
        assertEquals(2, card.getIntExtra("a13", -1));
        assertEquals("Forest", card.getStringExtra("a14"));
        assertEquals("1", card.getStringExtra("a9"));

        tap(p.ivLesson4);
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, exam.getAction());
        // The fourth button opens the exam through a VIEW intent at baseUrl + "/exam/" + lesson
        // id.
        assertEquals(server.baseUrl() + "/exam/110", exam.getDataString());

        // five lessons: four buttons
        awaitPage(f, 1);
        assertEquals(View.VISIBLE, page(f, 1).ivLesson4.getVisibility());
        assertEquals("Cold lands", page(f, 1).tvLesson4.getText().toString());
        // one lesson: no buttons below it
        tap(f.ivLeft);
        p = awaitPage(f, 0);
        assertEquals(View.VISIBLE, p.groupCPB.getVisibility());
        assertEquals(View.GONE, p.ivLesson2.getVisibility());
        assertEquals(View.INVISIBLE, p.bl.getVisibility());
        // no lessons: no buttons at all
        CourseMenu empty = new CourseMenu();
        empty.children = new ArrayList<>();
        CourseSelectPageFragment none = CourseSelectPageFragment.newInstance(5, empty, book());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, none).commit();
        // With no lessons the first group is INVISIBLE and keeps its space, while the other
        // buttons are GONE.
        await(() -> none.groupCPB != null && none.groupCPB.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, none.ivLesson2.getVisibility());
        assertEquals(View.GONE, none.tvLesson2.getVisibility());
    }

    @Test
    public void lessonOneIsNewWipOrOverByItsCardRecord() throws Exception {
        launch(1);
        // Lesson 101 stored at card 1 of 4, partway through, so the page shows WIP.
        io(() -> { CourseCardDatabase.getInstance(activity).getCCRDao().insertOne(card(101, 1, 4)); return null; });
        CourseSelectFragment f = open(0, 0);
        CourseSelectPageFragment p = page(f, 0);
        assertEquals(WIP, p.lessonState);
        assertEquals("Farm words", p.tvFirst.getText().toString());
        assertEquals(NEW, awaitPage(f, 1).lessonState);

        // The first argument is the page position. An event for position 1 leaves page 0 at WIP.
        // For position 0, card 3 of 4 (the zero-based last card) turns it OVER.
        EventBus.getDefault().post(new OnCourseCardActFinish(1, card(101, 3, 4), 1));
        assertEquals(WIP, p.lessonState);
        EventBus.getDefault().post(new OnCourseCardActFinish(0, card(101, 3, 4), 1));
        assertEquals(OVER, p.lessonState);
        assertEquals(View.VISIBLE, p.ivFirst.getVisibility());
        assertEquals(View.GONE, p.tvFirst.getVisibility());

        tap(p.groupCPB);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, card.getIntExtra("a13", -1));
        // The stored record goes along, so the card screen resumes at card index 3.
        assertEquals(3, ((Lesson) card.getSerializableExtra("a7")).cardRecord.cardIndex);
    }

    @Test
    public void lessonOnePastTheTrialAsksToBuyOrLogInAndReloadsAfter() throws Exception {
        launch(2);
        CourseSelectFragment f = open(0, 2);
        CourseSelectPageFragment p = page(f, 2);
        // Page index 2 (the third page) is past book 2's trial of pages 1-2.
        assertEquals(BUY, p.lessonState);
        assertEquals(activity.getString(R.string.sts_13011), p.tvFirst.getText().toString());
        assertEquals(NEW, awaitPage(f, 1).lessonState);
        tap(p.groupCPB);
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pay.isShowing());
        // The buy tap only shows a dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the test's own calls stand for a purchase and a login
        setBook("\"periodAuthorized\":0", "\"periodAuthorized\":1");
        EventBus.getDefault().post(new PaySuccessEvent());
        await(() -> p.lessonState == NEW);

        setBook("\"periodAuthorized\":1,\"chargeType\":2", "\"periodAuthorized\":0,\"chargeType\":1");
        EventBus.getDefault().post(new LoginNotifyEvent());
        await(() -> p.lessonState == LOGIN);
        assertEquals(activity.getString(R.string.sts_12006), p.tvFirst.getText().toString());
        tap(p.groupCPB);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(pay, login);
        assertEquals(activity.getString(R.string.sts_12006), shadowOf(login).getTitle().toString());
        // Setting a member and then posting LoginNotifyEvent returns the page to NEW.
        VVPApplication.instance.member = new Member(7, false);
        EventBus.getDefault().post(new LoginNotifyEvent());
        await(() -> p.lessonState == NEW);
    }

    @Test
    public void aCourseClearedFromTheDatabasesIsFetchedAgain() throws Exception {
        launch(1);
        // Drops the viewer database's book tables, so the course has to be fetched again.
        io(() -> {
            DBDeleteHelper.delAllBookTable(ViewerDBM.getInstance().openDatabase());
            ViewerDBM.getInstance().closeDatabase();
            return null;
        });
        // while the fetch fails, favourites still open, in the card screen's own colour
        server.failing = true;
        int before = hits("/data/getBookInfo");
        CourseSelectFragment failed = add(-1, -1);
        // before was counted ahead of add, so only a fetch made by this fragment raises the count.
        await(() -> hits("/data/getBookInfo") > before && failed.pbLoading != null && failed.pbLoading.getVisibility() == View.GONE);
        option(failed.getView().findViewById(R.id.btn_course_select_opt), R.id.btn_course_opt_fav);
        Intent fav = shadowOf(activity).getNextStartedActivity();
        assertTrue(fav.getBooleanExtra("a12", false));
        // With the course not loaded, no a8 extra is sent.
        assertFalse(fav.hasExtra("a8"));
        activity.pressBackBtn();
        server.failing = false;

        int asked = hits("/data/getBookInfo");
        CourseSelectFragment f = open(0, 1);
        // Exactly one more getBookInfo: the reopened course is fetched once.
        assertEquals(asked + 1, hits("/data/getBookInfo"));
        assertEquals("Unit 1 Farm animals", title(f));
        assertEquals("2/3", f.tvProgress.getText().toString());
    }

    private void launch(int id) throws Exception {
        bookId = id;
        Intent intent = new Intent(VVPApplication.instance, BookStoreActivity.class)
                .putExtra(BookStoreActivity.EXTRA_BOOK_ID, id);
        controller = Robolectric.buildActivity(BookStoreActivity.class, intent).setup();
        activity = controller.get();
        ViewPager detail = activity.findViewById(R.id.vp_book_store);
        await(() -> detail.getAdapter() != null);
    }

    /** Course select for the book at an explicit unit and page, or (-1) at the stored record. */
    private CourseSelectFragment open(int unit, int page) throws Exception {
        CourseSelectFragment f = add(unit, page);
        await(() -> f.pager != null && f.pager.getAdapter() != null);
        awaitPage(f, f.pager.getCurrentItem());
        return f;
    }

    /** Course select added for the book, not yet loaded. */
    private CourseSelectFragment add(int unit, int page) {
        CourseSelectFragment f = CourseSelectFragment.newInstance(book(), unit < 0 ? null : new CourseMenu(), unit, page);
        // Added to the back stack, so back pops this fragment and not the activity.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).addToBackStack(null).commit();
        return f;
    }

    private Book book() {
        Book book = new Book();
        book.id = bookId;
        return book;
    }

    private CourseSelectFragment select() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseSelectFragment) return (CourseSelectFragment) f;
        }
        return null;
    }

    private static CourseSelectPageFragment page(CourseSelectFragment f, int pos) {
        for (Fragment p : f.getChildFragmentManager().getFragments()) {
            // Page fragments carry their position under the argument key "1".
            if (p instanceof CourseSelectPageFragment && p.requireArguments().getInt("1") == pos) {
                return (CourseSelectPageFragment) p;
            }
        }
        return null;
    }

    /** The page once its book is loaded and its lessons shown. */
    private static CourseSelectPageFragment awaitPage(CourseSelectFragment f, int pos) throws Exception {
        await(() -> page(f, pos) != null && page(f, pos).lessonState != null);
        return page(f, pos);
    }

    private static String title(CourseSelectFragment f) {
        return ((TextView) f.stb.findViewById(R.id.tv_super_title)).getText().toString();
    }

    private static Dialog option(View opt, int button) throws Exception {
        tap(opt);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(button));
        return d;
    }

    private CourseLessonRecord record() {
        return io(() -> CourseCardDatabase.getInstance(activity).getCLRDao().findById(bookId, 0));
    }

    private static CourseCardRecord card(int lessonId, int index, int size) {
        CourseCardRecord r = new CourseCardRecord();
        r.lessonId = lessonId;
        r.cardIndex = index;
        r.cardSize = size;
        return r;
    }

    private void setBook(String from, String to) {
        io(() -> {
            SQLiteDatabase db = BookshelfDBM.getInstance().openDatabase().db;
            try {
                // A plain text replace in the stored JSON. from must match the text exactly,
                // spacing included, or nothing changes.
                db.execSQL("UPDATE book SET json = replace(json, ?, ?) WHERE id = ?", new Object[]{from, to, bookId});
            } finally {
                BookshelfDBM.getInstance().closeDatabase();
            }
            return null;
        });
    }

    private int hits(String path) {
        int n = 0;
        // Iterated under the list's lock, since requests can arrive meanwhile.
        synchronized (server.requests) {
            for (StandInServer.Hit hit : server.requests) if (hit.path.equals(path)) n++;
        }
        return n;
    }

    private static View find(View v, String text) {
        // contentEquals accepts any CharSequence, such as a Spanned text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View v) throws Exception {
        idle();
        // performClick returns false when no click listener ran, so a tap on a dead view fails
        // here.
        assertTrue(v.performClick());
        idle();
    }

    private static void pull(View pager, float dx) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Pulls from the pager's centre. A positive dx moves toward the previous page and a
        // negative dx toward the next.
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    // past UITool.quickClick's interval and the 300 ms load delay
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Steps of 50 ms here, and unlike CourseCardActivityTest.await there is no final idle
            // before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    // Room refuses the main thread
    private static <T> T io(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        try {
            // Blocks until the task ends, and any exception from it fails the test.
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
