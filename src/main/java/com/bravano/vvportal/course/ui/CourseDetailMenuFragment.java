package com.bravano.vvportal.course.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPBaseFragment;
import com.bravano.vvportal.course.CourseTemplate;
import com.bravano.vvportal.course.event.CourseContentEvent;
import com.bravano.vvportal.course.event.CourseDetailMenuReturnEvent;
import com.bravano.vvportal.course.event.CourseSelectChangeEvent;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseMenu;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The course menu: each unit with its lessons (with an exam template and examList, only those exam
 * lessons). A lesson's page index is its page within the unit, i.e. the course select pager page.
 */
public class CourseDetailMenuFragment extends VVPBaseFragment {
    private static final String KEY_BOOK = "book";
    private static final String KEY_COURSE = "course";
    private static final String KEY_TEMPLATE = "template";
    private static final String KEY_EXAM_LIST = "examList";
    private static final String KEY_FOR_SELECT = "forSelect";

    private Book book;
    private Course course;
    private boolean forSelect;

    public static CourseDetailMenuFragment newInstance(Book book, Course course, CourseTemplate template) {
        return newInstance(book, course, template, null);
    }

    /**
     * examList filters only when the template is an exam. For any other template it is stored but
     * ignored.
     */
    public static CourseDetailMenuFragment newInstance(Book book, Course course, CourseTemplate template, ArrayList<CourseMenu> examList) {
        return create(book, course, template, examList, false);
    }

    /**
     * Select mode never filters by exam, and the return button shows in it. Taps post
     * CourseSelectChangeEvent instead of opening the lesson.
     */
    public static CourseDetailMenuFragment newInstanceForCourseSelect(Book book, Course course, CourseTemplate template, boolean firstOpen) {
        return create(book, course, template, null, true);
    }

    /**
     * Every value goes into the arguments, nulls included. A null examList reads back as null and
     * means no filter.
     */
    private static CourseDetailMenuFragment create(Book book, Course course, CourseTemplate template, ArrayList<CourseMenu> examList, boolean forSelect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BOOK, book);
        bundle.putSerializable(KEY_COURSE, course);
        bundle.putSerializable(KEY_TEMPLATE, template);
        bundle.putSerializable(KEY_EXAM_LIST, examList);
        bundle.putBoolean(KEY_FOR_SELECT, forSelect);
        CourseDetailMenuFragment fragment = new CourseDetailMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_menu, container, false);
        Bundle bundle = requireArguments();
        // These are kept in fields because onLessonClick reads book, course and forSelect long
        // after this method returns.
        book = (Book) bundle.getSerializable(KEY_BOOK);
        course = (Course) bundle.getSerializable(KEY_COURSE);
        forSelect = bundle.getBoolean(KEY_FOR_SELECT);
        CourseTemplate template = (CourseTemplate) bundle.getSerializable(KEY_TEMPLATE);
        ArrayList<CourseMenu> examList = (ArrayList<CourseMenu>) bundle.getSerializable(KEY_EXAM_LIST);

        View btnReturn = view.findViewById(R.id.btn_course_detail_menu_return);
        btnReturn.setVisibility(forSelect ? View.VISIBLE : View.GONE);
        btnReturn.setOnClickListener(v -> EventBus.getDefault().post(new CourseDetailMenuReturnEvent()));

        // A null examIds shows every lesson. A non-null set shows only its lessons, so an empty
        // examList hides every lesson and every header.
        Set<Integer> examIds = null;
        if (template != null && template.isExam() && examList != null) {
            examIds = new HashSet<>();
            for (CourseMenu node : examList) {
                examIds.add(node.lesson.lessonId);
            }
        }
        LinearLayout list = view.findViewById(R.id.ll_course_detail_menu);
        // Without a course the list stays empty and only the return button can show.
        if (course != null) {
            addRows(list, examIds);
        }
        return view;
    }

    private void addRows(LinearLayout list, Set<Integer> examIds) {
        for (int unitIndex = 0; unitIndex < course.mMenus.size(); unitIndex++) {
            CourseMenu unit = course.mMenus.get(unitIndex);
            // A unit is split into pages the same way as in CourseSelectPageAdapter, so pageIndex
            // is the select pager's page for that lesson.
            List<CourseMenu> pages = unit.isRawFolder() ? unit.children : Collections.singletonList(unit);
            boolean headerAdded = false;
            for (int pageIndex = 0; pageIndex < pages.size(); pageIndex++) {
                List<CourseMenu> nodes = pages.get(pageIndex).children;
                for (int position = 0; position < nodes.size(); position++) {
                    CourseMenu node = nodes.get(position);
                    // Skipped nodes still advance position, so position is the index in the page's
                    // children, not the row count.
                    if (node.lesson == null || (examIds != null && !examIds.contains(node.lesson.lessonId))) {
                        continue;
                    }
                    // The header is added only on the first shown lesson, so a unit with no shown
                    // lesson gets no header.
                    if (!headerAdded) {
                        addRow(list, unit.menuNodeName, true);
                        headerAdded = true;
                    }
                    // Loop variables are not effectively final, so copies are made for the lambda.
                    int u = unitIndex, p = pageIndex, pos = position;
                    addRow(list, node.menuNodeName, false).setOnClickListener(v -> onLessonClick(node, pos, u, p));
                }
            }
        }
    }

    private TextView addRow(LinearLayout list, String text, boolean header) {
        TextView tv = new TextView(list.getContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.course_detail_menu_padding);
        // Lesson rows start at twice the padding, so they sit indented under their unit header.
        tv.setPadding(header ? pad : pad * 2, pad, pad, pad);
        tv.setTextSize(16);
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.common_title_color));
        tv.setText(text);
        if (header) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setBackgroundColor(ContextCompat.getColor(tv.getContext(), R.color.c_f3f3f3));
        }
        list.addView(tv);
        return tv;
    }

    /**
     * position is the lesson's place on its page, pageIndex the page's place in its unit.
     */
    private void onLessonClick(CourseMenu node, int position, int unitIndex, int pageIndex) {
        // Select mode needs only the unit and the page. Otherwise the event carries the whole
        // context of the lesson.
        if (forSelect) {
            EventBus.getDefault().post(new CourseSelectChangeEvent(unitIndex, pageIndex));
        } else {
            EventBus.getDefault().post(new CourseContentEvent(book, course, node, position, unitIndex, pageIndex));
        }
    }
}
