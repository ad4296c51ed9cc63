/*
 * Feeds a pager whose first page is always the course menu, followed by one intro page per entry
 * of the intro list. Each entry is an array holding a title at index 0 and content at index 1. The
 * page count is the list size plus one, so page i after the first maps to entry i - 1.
 */
package com.bravano.vvportal.course.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.VVPBaseStatePagerAdapter;
import com.bravano.vvportal.entity.BookDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterCourseDetail extends VVPBaseStatePagerAdapter {

    private final List<String[]> introList;

    private final BookDetail bookDetail;
    private final String menuStr;
    private final boolean showRichText;

    public AdapterCourseDetail(FragmentManager fm, List<String[]> introList, String menuStr, boolean showRichText, BookDetail bookDetail) {
        super(fm);
        // A null list is replaced by an empty one, so getCount, getItem and getPageTitle never
        // need a null check. In that case the pager shows only the menu page.
        if (introList == null) {
            this.introList = new ArrayList<>();
        } else {
            this.introList = introList;
        }
        this.menuStr = menuStr;
        this.showRichText = showRichText;
        this.bookDetail = bookDetail;
    }

    @Override
    public Fragment getItem(int i) {
        // With an empty list, getCount is 1 and only position 0 is ever requested, so both
        // branches return the menu.
        if (introList.isEmpty()) {
            return getMenuFragment();
        } else {
            if (i == 0) {
                return getMenuFragment();
            } else {
                // Position 2, for example, reads entry 1 and passes its content element at index
                // 1.
                return CourseDetailIntroFragment.newInstance(introList.get(i - 1)[1], showRichText);
            }
        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return menuStr;
        } else {
            // Position 1 uses the title of entry 0, so titles stay aligned with the pages built in
            // getItem.
            return introList.get(position - 1)[0];
        }
    }

    private Fragment getMenuFragment() {
        // The template argument is null here, unlike AdapterCourseContent, which passes the
        // template it is showing.
        return CourseDetailMenuFragment.newInstance(bookDetail.book, bookDetail.course, null);
    }

    @Override
    public int getCount() {
        return introList.size() + 1;
    }

}
