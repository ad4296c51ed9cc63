package com.bravano.vvportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.server.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: `mvn -q test-compile exec:exec`. Starts the stand-in server, points the server
 * setting at it, opens BookStoreActivity for a stand-in book (main argument or env BOOK, default 1),
 * prints the view tree and saves target/screen.png. Not a test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    public static void main(String[] args) {
        // JUnitCore runs the test with no arguments, so the book id goes through a system
        // property. For example, BOOK=2 picks book 2.
        System.setProperty("book", args.length > 0 ? args[0] : System.getenv().getOrDefault("BOOK", "1"));
        Result r = new JUnitCore().run(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric's looper thread is non-daemon
    }

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        AppPreference.putServerAddress(server.host());
        // Set before the activity is built, like the address, so the first request already sees
        // it.
        VVPApplication.instance.requestSSL = false;

        Intent intent = new Intent(VVPApplication.instance, BookStoreActivity.class)
                .putExtra(BookStoreActivity.EXTRA_BOOK_ID, Integer.parseInt(System.getProperty("book")))
                .putExtra(BookStoreActivity.EXTRA_COMPANY_ID, 1)
                .putExtra(BookStoreActivity.EXTRA_COMPANY_IDENTIFIER, "demo");
        Activity a = Robolectric.buildActivity(BookStoreActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_book_store);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s. The answer comes on another thread, and its results only run once
        // the main looper is idled.
        while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs what was posted after the adapter appeared, so the tree is complete
        // before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped before drawing, so any request made after this point fails.
        server.stop();

        View root = a.getWindow().getDecorView();
        System.out.println("Started " + a.getClass().getName() + " in " + a.getApplication().getClass().getName());
        dump(root, 0);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Saved target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
