package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Only the XML inflation constructor exists, so the view cannot be built from code with a context
 * alone.
 */
public class GestureViewCourseCard extends View {

    public GestureViewCourseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
