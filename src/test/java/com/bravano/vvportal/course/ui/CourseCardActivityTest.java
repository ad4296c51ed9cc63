package com.bravano.vvportal.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.course.datasource.local.CourseCardRecord;
import com.bravano.vvportal.course.event.OnCourseCardActFinish;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.helper.BookInfoHelper;
import com.bravano.vvportal.multimedia.course.Card;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.server.StandInServer;
import com.bravano.vvportal.util.UITool;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Drives the card screen against a StandInServer started for each test. Every
 * OnCourseCardActFinish the activity posts is kept in finished.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCardActivityTest {
    private final StandInServer server = new StandInServer();
    private final ArrayList<OnCourseCardActFinish> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppPreference.putServerAddress(server.host());
        // Requests go to server.host() without SSL.
        VVPApplication.instance.requestSSL = false;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onFinish(OnCourseCardActFinish event) {
        finished.add(event);
    }

    // the first lesson of the stand-in's book 1, as the app parses it
    static Lesson lesson() throws Exception {
        JSONObject course = new JSONObject(new String(Files.readAllBytes(new File(StandInServer.DATA_DIR, "book-1.json").toPath())))
                .getJSONObject("data").getJSONObject("course");
        return BookInfoHelper.parseCourse(course, 3, true).mMenus.get(0).children.get(0).children.get(0).lesson;
    }

    // the extras CourseSelectFragment.openCardActivity / openCardFavActivity write
    static Intent intent(Lesson lesson) {
        Intent intent = new Intent(VVPApplication.instance, CourseCardActivity.class);
        // Whole seconds since the epoch, as a string.
        intent.putExtra("a1", String.valueOf(System.currentTimeMillis() / 1000));
        intent.putExtra("a6", 1);
        intent.putExtra("a8", -12627531);
        intent.putExtra("a9", "1");
        intent.putExtra("a10", "demo");
        intent.putExtra("a11", "book1");
        // A null lesson opens favourites mode, and all the lesson extras are left out.
        if (lesson == null) {
            intent.putExtra("a12", true);
        } else {
            intent.putExtra("a2", 3);
            intent.putExtra("a3", 40);
            intent.putExtra("a4", 60);
            intent.putExtra("a7", lesson);
            intent.putExtra("a13", 2);
            intent.putExtra("a14", "Words");
        }
        return intent;
    }

    // opened, once its collection is asked for and (favourites mode) listed
    static CourseCardActivity open(StandInServer server, Intent intent) throws InterruptedException {
        // Counted before the activity is built, so a request from an earlier open in the same test
        // can't satisfy the wait.
        int asked = (int) server.requests.stream().filter(h -> h.path.equals("/data/getCardCollectList")).count();
        CourseCardActivity activity = Robolectric.buildActivity(CourseCardActivity.class, intent).setup().get();
        await(() -> server.requests.stream().filter(h -> h.path.equals("/data/getCardCollectList")).count() > asked
                && activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Polls for up to 10 s of wall time, running 20 ms of the paused main looper each round. The
     * sleep gives background threads real time to answer.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A last idle runs whatever the final step posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not in time", done.getAsBoolean());
    }

    // past UITool.quickClick's and the binding's debounce, then a tap
    static void tap(View view) {
        // quickClick's last tap may be ahead of this test's clock, left by an earlier test
        while (UITool.quickClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // Runs what the click posted, so the next assertion sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String page(CourseCardActivity activity) {
        // Each page is tagged with its position, so the current item finds its own TextView and
        // not a neighbour the pager keeps alive.
        return ((TextView) activity.pager.findViewWithTag(activity.pager.getCurrentItem())).getText().toString();
    }

    // the filled share of its width that the progress bar draws
    private static float barShare(CourseCardActivity activity) {
        Canvas canvas = new Canvas();
        activity.rpb.draw(canvas);
        // The second round rect drawn (index 1) is read as the fill. Its right edge over the view
        // width gives 0.25 on the first of 4 cards.
        return shadowOf(canvas).getDrawnRoundRect(1).right / activity.rpb.getWidth();
    }

    private static boolean finishShown(CourseCardActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(CourseCardFinishFragment.TAG) != null;
    }

    private static int favArt(CourseCardActivity activity) {
        // Compares the drawable's resource id, not its pixels.
        return shadowOf(activity.btnFav.getDrawable()).getCreatedFromResId();
    }

    private static void drag(View view, float fromX, float toX) {
        // One down, move and up at event times 0, 10 and 20 ms, all at y 100, so the pager sees
        // them as one quick gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCardsTurnsThemAndFinishesPastTheLast() throws Exception {
        Lesson lesson = lesson();
        int n = lesson.cards.size();
        CourseCardActivity activity = open(server, intent(lesson));
        assertEquals("Words", activity.tvTitle.getText().toString());
        assertEquals("1/" + n, activity.tvPage.getText().toString());
        assertEquals(lesson.cards.get(0).front, page(activity));
        // After the first of n cards the bar is 1/n full, e.g. 0.25 for 4 cards.
        assertEquals(1f / n, barShare(activity), 0.01f);
        assertEquals(R.drawable.ic_course_card_fav_off, favArt(activity));

        tap(activity.btnTurn);
        assertEquals(lesson.cards.get(0).back, page(activity));
        tap(activity.btnTurn);
        assertEquals(lesson.cards.get(0).front, page(activity));

        tap(activity.tvSwitch);
        assertEquals("2/" + n, activity.tvPage.getText().toString());
        assertEquals(lesson.cards.get(1).front, page(activity));
        // One switch already made the second card current, so n-2 more reach the last.
        for (int i = 2; i < n; i++) tap(activity.tvSwitch);
        assertEquals(n + "/" + n, activity.tvPage.getText().toString());
        assertEquals(1f, barShare(activity), 0.01f);
        // Reaching the last card does not show the finish screen by itself.
        assertTrue(!finishShown(activity));
        // a pull at the right end, past the threshold, finishes like a tap on next
        drag(activity.pager, 250, 50);
        assertTrue(finishShown(activity));

        tap(activity.findViewById(R.id.iv_course_card_finish_close));
        assertTrue(!finishShown(activity));
        tap(activity.tvSwitch);
        assertTrue(finishShown(activity));
        // back closes the finish screen first, leaving the cards open
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the finish screen posts no OnCourseCardActFinish.
        assertTrue(!finishShown(activity) && !activity.isFinishing() && finished.isEmpty());
    }

    @Test
    public void favouriteAddsAndRemovesTheCardAtTheStandIn() throws Exception {
        Card card = lesson().cards.get(1);
        CourseCardActivity activity = open(server, intent(lesson()));
        tap(activity.tvSwitch);

        tap(activity.btnFav);
        await(() -> favArt(activity) == R.drawable.ic_course_card_fav_on);
        StandInServer.Hit save = server.requests.stream().filter(h -> h.path.equals("/data/saveCardCollect")).findFirst().get();
        // The card id is sent both as a parameter and inside the JSON extra, and author is sent as
        // 0.
        assertEquals(String.valueOf(card.cardId), save.params.get("cardId"));
        assertEquals("0", save.params.get("author"));
        JSONObject extra = new JSONObject(save.params.get("extra"));
        assertEquals(card.cardId, extra.getInt("cardId"));
        assertEquals(card.front, extra.getString("front"));
        assertEquals(card.back, extra.getString("back"));

        tap(activity.btnFav);
        await(() -> favArt(activity) == R.drawable.ic_course_card_fav_off);
        // Read from the server, not from the activity, so the check shows that the removal reached
        // it.
        String left = RequestWorker.getCardCollect(0).blockingGet().first;
        assertEquals(0, new JSONObject(left).getJSONArray("data").length());
    }

    @Test
    public void favouritesModeShowsNoneThenTheCollectedCards() throws Exception {
        CourseCardActivity empty = open(server, intent(null));
        assertEquals(View.VISIBLE, empty.tvNoFav.getVisibility());
        assertEquals("Favourite cards", empty.tvTitle.getText().toString());

        Card card = lesson().cards.get(1);
        // Saved with the same parameters a tap on the favourite button sends, before the second
        // open.
        RequestWorker.saveCardCollect(card.cardId, 0, 0, 0, new JSONObject().put("cardId", card.cardId)
                .put("front", card.front).put("back", card.back).toString()).blockingGet();
        CourseCardActivity activity = open(server, intent(null));
        assertEquals(View.GONE, activity.tvNoFav.getVisibility());
        assertEquals("1/1", activity.tvPage.getText().toString());
        assertEquals(card.front, page(activity));
        // A card listed in favourites mode shows as already favourited.
        assertEquals(R.drawable.ic_course_card_fav_on, favArt(activity));

        tap(activity.findViewById(R.id.btn_course_card_return));
        // Returning from favourites mode posts no OnCourseCardActFinish.
        assertTrue(activity.isFinishing() && finished.isEmpty());
    }

    @Test
    public void returnStoresTheRecordAndPostsIt() throws Exception {
        Lesson lesson = lesson();
        // Room's singleton outlives a test: a lesson id that no other test reads
        lesson.lessonId = 9001;
        CourseCardActivity activity = open(server, intent(lesson));
        tap(activity.tvSwitch);
        tap(activity.findViewById(R.id.btn_course_card_return));
        assertTrue(activity.isFinishing());

        assertEquals(1, finished.size());
        OnCourseCardActFinish event = finished.get(0);
        // 3 and 2 come from extras a2 and a13. After one switch, cardIndex is 1, the zero-based
        // second card.
        assertEquals(3, event.selectPagePosition);
        assertEquals(2, event.lessonPosition);
        assertEquals(9001, event.record.lessonId);
        assertEquals(1, event.record.cardIndex);
        assertEquals(lesson.cards.size(), event.record.cardSize);

        CourseCardRecord stored = null;
        // The record is written off the main thread, so the read is retried for up to 500 rounds
        // of about 20 ms.
        for (int i = 0; i < 500 && stored == null; i++) {
            // Room refuses the main thread
            FutureTask<CourseCardRecord> read = new FutureTask<>(
                    () -> CourseCardDatabase.getInstance(VVPApplication.instance).getCCRDao().findById(9001));
            new Thread(read).start();
            stored = read.get();
            Thread.sleep(20);
        }
        assertNotNull(stored);
        assertEquals(1, stored.cardIndex);
        assertEquals(lesson.cards.size(), stored.cardSize);

        // opened again with the record attached, reading goes on from its card
        lesson.cardRecord = stored;
        // A cardIndex of 1 reopens at the second card, shown as "2/n".
        assertEquals("2/" + lesson.cards.size(), open(server, intent(lesson)).tvPage.getText().toString());
    }
}
