package com.bravano.vvportal.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlexibleViewPagerTest {
    private final StringBuilder log = new StringBuilder();
    private FlexibleViewPager pager;
    private View left;

    // a drag from x = 200 through the given offsets, then a release; the listener's calls
    private String drag(float... moves) {
        // The log is shared by every drag, so it is cleared first to keep each expected string to
        // one drag's listener calls.
        log.setLength(0);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (float dx : moves) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 + dx, 50, 0));
            // Visibility is logged only after rightward moves, so a drag towards the next page
            // leaves nothing for the visibility check either.
            if (dx > 0) log.append(left.getVisibility() == View.VISIBLE ? "shown;" : "hidden;");
        }
        // The release lands at the last offset; for drag(30, 150, 30) that is 30, back under the
        // threshold.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 + moves[moves.length - 1], 50, 0));
        return log.toString();
    }

    @Test
    public void noLoadUnderTheThresholdOrTowardsTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new FlexibleViewPager(activity, null);
        // Three pages, and the pager starts on page 0, so a rightward pull reports isFirst true
        // and isLast false.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        left = new View(activity);
        pager.setRefreshViews(left, new View(activity));
        pager.setOnRefreshListener(new FlexibleViewPager.OnRefreshListener() {
            @Override
            public void onLoadLeft() {
                log.append("loadLeft;");
            }

            @Override
            public void onLoadRight() {
                log.append("loadRight;");
            }

            @Override
            public void releaseToRefreshState(boolean isFirst, boolean isLast) {
                log.append("release ").append(isFirst).append(' ').append(isLast).append(';');
            }

            @Override
            public void pullToRefreshState() {
                log.append("pull;");
            }
        });

        // pulled back under the threshold before the release: no load, and the view hides again
        assertEquals("pull;shown;release true false;shown;pull;shown;", drag(30, 150, 30));
        assertEquals(View.INVISIBLE, left.getVisibility());
        // towards the next page it is no pull
        assertEquals("", drag(-150));
    }
}
