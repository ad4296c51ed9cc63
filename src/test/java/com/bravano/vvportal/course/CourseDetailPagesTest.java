package com.bravano.vvportal.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bravano.vvportal.activity.BookStoreActivityTest.findText;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.R;
import com.bravano.vvportal.course.event.CourseDetailMenuReturnEvent;
import com.bravano.vvportal.course.event.CourseSelectChangeEvent;
import com.bravano.vvportal.course.ui.AdapterCourseDetail;
import com.bravano.vvportal.course.ui.CourseDetailIntroFragment;
import com.bravano.vvportal.course.ui.CourseDetailMenuFragment;
import com.bravano.vvportal.entity.BookDetail;
import com.bravano.vvportal.helper.BookInfoHelper;
import com.bravano.vvportal.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the course detail adapter's pages and the events its menu posts. The data is book-2.json,
 * parsed from its "data" object as the app parses a book-info answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailPagesTest {
    private FragmentManager fm;
    private BookDetail detail;
    /**
     * The subscribers below fill this list on the posting thread, so entries keep the order in
     * which they were posted.
     */
    public final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        String answer = new String(Files.readAllBytes(new File(StandInServer.DATA_DIR, "book-2.json").toPath()), "UTF-8");
        detail = BookInfoHelper.parseBookDetail(new JSONObject(answer).getJSONObject("data"));
    }

    @After
    public void tearDown() {
        // The default bus is one per process. Left registered, this instance would keep collecting
        // events from later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onChange(CourseSelectChangeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onReturn(CourseDetailMenuReturnEvent event) {
        events.add(event);
    }

    @Test
    public void detailAdapterIsTheMenuThenOnePagePerIntro() {
        // With a null intro list the menu is the only page.
        AdapterCourseDetail none = new AdapterCourseDetail(fm, null, "Contents", true, detail);
        assertEquals(1, none.getCount());
        assertEquals("Contents", none.getPageTitle(0));
        assertTrue(none.getItem(0) instanceof CourseDetailMenuFragment);

        // The menu is always page 0 and each intro adds one page after it, so two intros give 3
        // pages.
        AdapterCourseDetail two = new AdapterCourseDetail(fm, detail.introList, "Contents", true, detail);
        assertEquals(3, two.getCount());
        assertEquals(Arrays.asList("Contents", "About", "Trial"),
                Arrays.asList(two.getPageTitle(0), two.getPageTitle(1), two.getPageTitle(2)));
        assertTrue(two.getItem(0) instanceof CourseDetailMenuFragment);
        assertTrue(two.getItem(2) instanceof CourseDetailIntroFragment);
    }

    @Test
    public void menuForCourseSelectPostsChangeAndReturn() {
        CourseDetailMenuFragment menu = CourseDetailMenuFragment.newInstanceForCourseSelect(detail.book, detail.course, null, true);
        fm.beginTransaction().add(android.R.id.content, menu).commitNow();
        // Registered only once the menu is attached, so just the clicks below are counted.
        EventBus.getDefault().register(this);

        View root = menu.requireView();
        findText(root, "Unit 2 Numbers").performClick(); // a unit: no event
        findText(root, "Number pairs").performClick();
        root.findViewById(R.id.btn_course_detail_menu_return).performClick();

        // The unit tap posts nothing, the lesson tap posts a change and the return button posts a
        // return, in that order.
        assertEquals(2, events.size());
        CourseSelectChangeEvent change = (CourseSelectChangeEvent) events.get(0);
        // Both indices are zero-based: unit 1 is "Unit 2 Numbers", and lesson 1 is "Number pairs"
        // under it.
        assertEquals(1, change.unitIndex);
        assertEquals(1, change.lessonIndex);
        assertTrue(events.get(1) instanceof CourseDetailMenuReturnEvent);
    }
}
