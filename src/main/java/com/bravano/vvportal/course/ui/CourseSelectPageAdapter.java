package com.bravano.vvportal.course.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.VVPBaseStatePagerAdapter;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.CourseMenu;

public class CourseSelectPageAdapter extends VVPBaseStatePagerAdapter {

    public CourseSelectPageAdapter(FragmentManager fm, CourseMenu unit, Book book) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
