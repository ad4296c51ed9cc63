package com.bravano.vvportal.course.ui;

import androidx.fragment.app.DialogFragment;

public class CourseOptionFragment extends DialogFragment {

    public static CourseOptionFragment newInstance() {
        return new CourseOptionFragment();
    }
}
