/*
 * Feeds a fragment state pager from a list of course templates, with one page per template in list
 * order, each titled by that template's name. Templates of type 1 become menu fragments, and only
 * those whose isExam returns true also receive the exam list. Every other template type becomes an
 * intro fragment built from the template content.
 */
package com.bravano.vvportal.course.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.VVPBaseStatePagerAdapter;
import com.bravano.vvportal.course.CourseTemplate;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseMenu;

import java.util.ArrayList;
import java.util.List;

public class AdapterCourseContent extends VVPBaseStatePagerAdapter {
    /**
     * Indexed directly by pager position, so its order and size define the pages. The list is kept
     * by reference, so changes to it must be matched by a pager refresh.
     */
    private final List<CourseTemplate> list;

    private final Book book;
    private final Course course;
    private final ArrayList<CourseMenu> examList;


    public AdapterCourseContent(FragmentManager fm, List<CourseTemplate> list, Book book, Course course, ArrayList<CourseMenu> examList) {
        super(fm);

        this.list = list;
        this.book = book;
        this.course = course;
        this.examList = examList;
    }

    @Override
    public Fragment getItem(int i) {
        CourseTemplate t = list.get(i);
        // template type 1 is a menu page, anything else is an intro page
        if (t.templateType == 1) {
            if (t.isExam()) {
                // Only exam templates are given examList; non-exam menu pages use the overload
                // without it.
                return CourseDetailMenuFragment.newInstance(book, course, t, examList);
            } else {
                return CourseDetailMenuFragment.newInstance(book, course, t);
            }
        } else {
            // Intro pages here always pass true, whereas AdapterCourseDetail passes its
            // showRichText setting for the same argument.
            return CourseDetailIntroFragment.newInstance(t.templateContent, true);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).templateName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
