package com.bravano.vvportal.course.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one, so the neighbours show smaller at the edges.
 */
public class CoursePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 1 for the current page, falling to 0 one page away and beyond
        float near = Math.max(0f, 1f - Math.abs(position));
        // At position 0.5 near is 0.5, so scale is 0.925 and alpha 0.8. Pages one or more away
        // stay at 0.85 and 0.6.
        float scale = MIN_SCALE + (1f - MIN_SCALE) * near;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * near);
    }
}
