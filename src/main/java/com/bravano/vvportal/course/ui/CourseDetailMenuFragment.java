package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.VVPBaseFragment;
import com.bravano.vvportal.course.CourseTemplate;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseMenu;

import java.util.ArrayList;

public class CourseDetailMenuFragment extends VVPBaseFragment {

    public static CourseDetailMenuFragment newInstance(Book book, Course course, CourseTemplate template) {
        return new CourseDetailMenuFragment();
    }

    public static CourseDetailMenuFragment newInstance(Book book, Course course, CourseTemplate template, ArrayList<CourseMenu> examList) {
        return new CourseDetailMenuFragment();
    }

    public static CourseDetailMenuFragment newInstanceForCourseSelect(Book book, Course course, CourseTemplate template, boolean firstOpen) {
        return new CourseDetailMenuFragment();
    }
}
