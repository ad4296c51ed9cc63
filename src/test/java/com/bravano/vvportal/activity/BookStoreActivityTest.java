package com.bravano.vvportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.course.event.CourseContentEvent;
import com.bravano.vvportal.course.ui.AdapterCourseContent;
import com.bravano.vvportal.course.ui.AdapterCourseDetail;
import com.bravano.vvportal.course.ui.CourseSelectFragment;
import com.bravano.vvportal.course.ui.CourseSelectPageFragment;
import com.bravano.vvportal.database.dao.bookshelf.BookStoreAndSetDAO;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BookStoreActivityTest {
    private final StandInServer server = new StandInServer();
    /**
     * Every activity built is kept so that tearDown can destroy it.
     */
    private final List<ActivityController<BookStoreActivity>> controllers = new ArrayList<>();
    public final List<CourseContentEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppPreference.putServerAddress(server.host());
        VVPApplication.instance.requestSSL = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<BookStoreActivity> c : controllers) c.destroy();
        // EventBus only logs when unregistering a subscriber that was never registered, so tests
        // that never register pass through.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Delivered on the posting thread by default, so events from taps are recorded before
     * performClick returns.
     */
    @Subscribe
    public void onContent(CourseContentEvent event) {
        events.add(event);
    }

    /**
     * Waits up to 10 s and idles the main looper between checks, so work posted from other threads
     * runs. Fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs what was left posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not in time", done.getAsBoolean());
    }

    private BookStoreActivity open(int bookId) {
        Intent intent = new Intent(VVPApplication.instance, BookStoreActivity.class)
                .putExtra(BookStoreActivity.EXTRA_BOOK_ID, bookId)
                .putExtra(BookStoreActivity.EXTRA_COMPANY_ID, 1)
                .putExtra(BookStoreActivity.EXTRA_COMPANY_IDENTIFIER, "demo");
        // setup takes the activity through create, start, resume and visible, so its loading has
        // begun when this returns.
        ActivityController<BookStoreActivity> c = Robolectric.buildActivity(BookStoreActivity.class, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static PagerAdapter shown(BookStoreActivity a) throws InterruptedException {
        ViewPager pager = a.findViewById(R.id.vp_book_store);
        await(() -> pager.getAdapter() != null);
        return pager.getAdapter();
    }

    /**
     * Depth-first search. Returns the first TextView whose whole text equals text, or null.
     */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bookWithoutTemplatesShowsMenuAndRichIntros() throws Exception {
        BookStoreActivity a = open(2);
        PagerAdapter adapter = shown(a);
        assertTrue(adapter instanceof AdapterCourseDetail);
        assertEquals(3, adapter.getCount());
        View root = a.getWindow().getDecorView();
        assertNotNull(findText(root, "Unit 2 Numbers"));
        assertNotNull(findText(root, "Bright colours"));
        // the first intro page sits beside the menu; its HTML is rendered, not shown as tags
        TextView intro = a.findViewById(R.id.tv_course_detail_intro);
        assertTrue(intro.getText().toString().contains("Learn colours and numbers"));
        assertFalse(intro.getText().toString().contains("<b>"));
    }

    @Test
    public void bookWithTemplatesShowsOnePagePerTemplateAndExamPageListsExams() throws Exception {
        BookStoreActivity a = open(1);
        PagerAdapter adapter = shown(a);
        assertTrue(adapter instanceof AdapterCourseContent);
        assertEquals(3, adapter.getCount());
        assertEquals("Quizzes", adapter.getPageTitle(1));
        ViewPager pager = a.findViewById(R.id.vp_book_store);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, instantiateItem returns the fragment already made for page 1, so its
        // view exists.
        View exams = ((Fragment) adapter.instantiateItem(pager, 1)).requireView();
        assertNotNull(findText(exams, "Farm quiz"));
        assertNotNull(findText(exams, "Final quiz"));
        assertNull(findText(exams, "Farm words"));
    }

    @Test
    public void bookNotStoredIsFetchedAndStoredThenComesFromTheDatabases() throws Exception {
        shown(open(2));
        // Exactly one getBookInfo request, so the book was fetched once and not again.
        assertEquals(1, server.requests.stream().filter(h -> h.path.equals("/data/getBookInfo")).count());
        assertEquals("Colours and numbers", BookStoreAndSetDAO.getInstance()
                .getMyBookForViewer(BookshelfDBM.getInstance().openDatabase(), null, 2).name);
        BookshelfDBM.getInstance().closeDatabase();

        // With the server stopped, the second open can only succeed from what the first one
        // stored.
        server.stop();
        BookStoreActivity again = open(2);
        PagerAdapter adapter = shown(again);
        assertEquals(3, adapter.getCount());
        assertNotNull(findText(again.getWindow().getDecorView(), "Number quiz"));
        server.start(); // for tearDown
    }

    @Test
    public void errorAnswerToastsTheNetworkError() throws Exception {
        open(99);
        // Waits for any toast, then checks that it is the network error text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(VVPApplication.instance.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonTapPostsCourseContentEvent() throws Exception {
        BookStoreActivity a = open(2);
        shown(a);
        // Registered only after the pages show, so only events from the taps below are counted.
        EventBus.getDefault().register(this);
        findText(a.getWindow().getDecorView(), "Rainbow").performClick();
        findText(a.getWindow().getDecorView(), "Test yourself").performClick(); // a unit: no event
        findText(a.getWindow().getDecorView(), "Final test").performClick(); // in a unit that is one page
        // Two events, because the unit tap posts none.
        assertEquals(2, events.size());
        CourseContentEvent e = events.get(0);
        assertEquals(2, e.book.id);
        assertEquals(2, e.course.courseId);
        assertEquals("Rainbow", e.item.lesson.lessonName);
        assertEquals(1, e.position);
        assertEquals(0, e.unitIndex);
        assertEquals(2, e.lessonIndex);
        e = events.get(1);
        assertEquals("Final test", e.item.menuNodeName);
        assertEquals(0, e.position);
        assertEquals(2, e.unitIndex);
        assertEquals(0, e.lessonIndex);
        // the two course selects the taps opened load their pages before the test ends, so no
        // database work of theirs outlives it and closes the next test's database
        await(() -> {
            // idleFor advances the clock 100 ms on each check, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return courseSelectsLoaded(a) == 2;
        });
    }

    private static int courseSelectsLoaded(BookStoreActivity a) {
        int loaded = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Skips fragments that are not course selects, and course selects whose pages are not
            // yet added.
            if (!(f instanceof CourseSelectFragment) || f.getChildFragmentManager().getFragments().isEmpty()) continue;
            boolean pagesLoaded = true;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                // Children that are not pages do not count against it; a page counts as loaded
                // once lessonState is set.
                pagesLoaded &= !(p instanceof CourseSelectPageFragment) || ((CourseSelectPageFragment) p).lessonState != null;
            }
            if (pagesLoaded) loaded++;
        }
        return loaded;
    }
}
