package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.VVPBaseFragment;

public class CourseDetailIntroFragment extends VVPBaseFragment {

    public static CourseDetailIntroFragment newInstance(String content, boolean showRichText) {
        return new CourseDetailIntroFragment();
    }
}
