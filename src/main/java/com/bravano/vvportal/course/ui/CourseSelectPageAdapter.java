package com.bravano.vvportal.course.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.VVPBaseStatePagerAdapter;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.CourseMenu;

/**
 * The pages of one unit: a raw-folder unit gives one page per child, any other unit is one page itself.
 */
public class CourseSelectPageAdapter extends VVPBaseStatePagerAdapter {
    private final CourseMenu unit;

    private final Book book;

    public CourseSelectPageAdapter(FragmentManager fm, CourseMenu unit, Book book) {
        super(fm);
        this.unit = unit;
        this.book = book;
    }

    @Override
    public Fragment getItem(int i) {
        // i must be below getCount(). A non-folder unit has one page, so i is 0 there.
        return CourseSelectPageFragment.newInstance(i, unit.isRawFolder() ? unit.children.get(i) : unit, book);
    }

    @Override
    public int getCount() {
        // A raw-folder unit with no children gives no pages.
        return unit.isRawFolder() ? unit.children.size() : 1;
    }
}
