package com.bravano.vvportal.course.ui;

import static com.bravano.vvportal.course.ui.CourseCardActivityTest.await;
import static com.bravano.vvportal.course.ui.CourseCardActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.server.StandInServer;
import com.bravano.vvportal.worker.uiworker.DetailWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Checks the finish screen's share buttons. The screen is reached by switching past every card of
 * book 1's first lesson, with book 1 stored as the app stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCardFinishFragmentTest {
    private final StandInServer server = new StandInServer();
    private CourseCardActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        AppPreference.putServerAddress(server.host());
        VVPApplication.instance.requestSSL = false;
        // the book is stored as the app stores a book-info answer
        DetailWorker.parseForCourseContent(new String(Files.readAllBytes(new File(StandInServer.DATA_DIR, "book-1.json").toPath())));
        Lesson lesson = CourseCardActivityTest.lesson();
        activity = CourseCardActivityTest.open(server, CourseCardActivityTest.intent(lesson));
        // cards.size() switches: n-1 reach the last card and one more goes past it, which shows
        // the finish screen.
        for (int i = 0; i < lesson.cards.size(); i++) tap(activity.tvSwitch);
        // shown once the book is read and the views are set
        await(() -> "Words".equals(text(R.id.tv_course_card_finish_title)));
    }

    @After
    public void tearDown() throws Exception {
        // closed, the finish screen leaves EventBus
        activity.pressBackBtn();
        // Waits until every fragment has gone before stopping the server.
        CourseCardActivityTest.await(() -> activity.getSupportFragmentManager().getFragments().isEmpty());
        server.stop();
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later awaitToast can't match this toast again.
        ShadowToast.reset();
    }

    @Test
    public void copyLinkPutsTheShareUrlOnTheClipboard() throws Exception {
        tap(activity.findViewById(R.id.tv_course_card_finish_share_copy_link));
        awaitToast("Link copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(url, url.startsWith(server.baseUrl() + "/share?"));
        assertTrue(url, url.contains("articleId=1") && url.contains("shareType=1"));
        // the share statistic (code 304) and the point action went to the server
        await(() -> server.requests.stream().anyMatch(h -> h.path.equals("/data/statistic")
                && h.params.get("is").contains("\"code\":304"))
                && server.requests.stream().anyMatch(h -> h.path.equals("/data/userAssignmentBp")));
    }

    @Test
    public void failingServerAndMissingWeChatToast() throws Exception {
        server.failing = true;
        // Both the icon and the label of each share are tappable, and the tests use each of them.
        tap(activity.findViewById(R.id.iv_course_card_finish_share_copy_link));
        awaitToast("Sharing failed");
        // Switched back so the WeChat taps below reach their own check rather than the failing
        // server.
        server.failing = false;

        // under Robolectric WeChat is not installed
        tap(activity.findViewById(R.id.iv_course_card_finish_share_wx_friends));
        awaitToast("WeChat is not installed");
        tap(activity.findViewById(R.id.tv_course_card_finish_share_wx_group));
        awaitToast("WeChat is not installed");
    }

    @Test
    public void shareTapsDoNothingForABookThatIsNotStored() throws Exception {
        activity.pressBackBtn();
        await(() -> activity.getSupportFragmentManager().getFragments().isEmpty());
        Lesson lesson = CourseCardActivityTest.lesson();
        // a6 is set to 99, a book that setUp never stored, so the share taps have nothing to send.
        activity = CourseCardActivityTest.open(server, CourseCardActivityTest.intent(lesson).putExtra("a6", 99));
        for (int i = 0; i < lesson.cards.size(); i++) tap(activity.tvSwitch);
        await(() -> "Words".equals(text(R.id.tv_course_card_finish_title)));
        // Counted once the finish screen is up, so only requests made by the taps below could
        // raise it.
        int sent = server.requests.size();

        tap(activity.findViewById(R.id.tv_course_card_finish_share_copy_link));
        tap(activity.findViewById(R.id.iv_course_card_finish_share_wx_friends));
        tap(activity.findViewById(R.id.tv_course_card_finish_share_wx_group));
        assertEquals(sent, server.requests.size());
    }
}
