package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be pulled past its first or last page: the pull slides the left or right
 * refresh view in, and a release past PULL_DP calls onLoadLeft or onLoadRight.
 */
public class FlexibleViewPager extends ViewPager {
    private static final int PULL_DP = 64;

    public interface OnRefreshListener {
        void onLoadLeft();

        void onLoadRight();

        void releaseToRefreshState(boolean isFirst, boolean isLast);

        void pullToRefreshState();
    }

    private final float pullPx;
    private View left;
    private View right;
    private OnRefreshListener listener;
    private float downX;
    // 0 no pull, 1 pulling, 2 pulled far enough to load
    private int pullState;
    private boolean pullAtFirst;

    public FlexibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the threshold is 192 px.
        pullPx = PULL_DP * getResources().getDisplayMetrics().density;
    }

    public void setRefreshViews(View left, View right) {
        this.left = left;
        this.right = right;
        // Both refresh views start hidden.
        showPull(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no adapter or no pages, pull handling is off and events only reach the pager.
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (listener != null && count > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // dx is measured from the touch down, not from the previous move.
                    downX = ev.getX();
                    pullState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    pull(ev.getX() - downX, count);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a release past the threshold loads; a cancel just hides the views.
                    boolean load = pullState == 2 && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    pullState = 0;
                    showPull(0);
                    if (load && pullAtFirst) listener.onLoadLeft();
                    if (load && !pullAtFirst) listener.onLoadRight();
                    break;
            }
        }
        // Every event still reaches the pager, so paging works as usual while pulling.
        return super.dispatchTouchEvent(ev);
    }

    private void pull(float dx, int count) {
        // A pull counts only rightward on the first page or leftward on the last. Anything else
        // resets it.
        boolean isFirst = dx > 0 && getCurrentItem() == 0;
        boolean isLast = dx < 0 && getCurrentItem() == count - 1;
        if (!isFirst && !isLast) {
            pullState = 0;
            showPull(0);
            return;
        }
        // This is remembered because the release that triggers the load carries no direction.
        pullAtFirst = isFirst;
        showPull(dx);
        int state = Math.abs(dx) >= pullPx ? 2 : 1;
        // Listener callbacks fire only when the state changes, not on every move.
        if (state != pullState) {
            pullState = state;
            if (state == 2) {
                listener.releaseToRefreshState(isFirst, isLast);
            } else {
                listener.pullToRefreshState();
            }
        }
    }

    // dx > 0 slides the left view in, dx < 0 the right one, 0 hides both
    private void showPull(float dx) {
        if (left != null) {
            left.setVisibility(dx > 0 ? VISIBLE : INVISIBLE);
            // With a width of 100: dx 40 gives -60, dx 100 or more gives 0 (fully in), and dx 0
            // gives -100 (hidden). The right view mirrors this.
            left.setTranslationX(Math.min(dx, left.getWidth()) - left.getWidth());
        }
        if (right != null) {
            right.setVisibility(dx < 0 ? VISIBLE : INVISIBLE);
            right.setTranslationX(right.getWidth() - Math.min(-dx, right.getWidth()));
        }
    }
}
