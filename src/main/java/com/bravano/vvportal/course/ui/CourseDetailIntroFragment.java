package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPBaseFragment;

/**
 * One intro page of the course detail: its text, rendered as HTML when showRichText.
 */
public class CourseDetailIntroFragment extends VVPBaseFragment {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_RICH = "rich";

    /**
     * The content and the flag go into the arguments so that they survive when the system
     * recreates the fragment.
     */
    public static CourseDetailIntroFragment newInstance(String content, boolean showRichText) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_RICH, showRichText);
        CourseDetailIntroFragment fragment = new CourseDetailIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_intro, container, false);
        TextView tv = view.findViewById(R.id.tv_course_detail_intro);
        // A null content passed to newInstance reads back as "", so neither branch below gets
        // null.
        String content = requireArguments().getString(KEY_CONTENT, "");
        if (requireArguments().getBoolean(KEY_RICH)) {
            // Compact mode puts a single line break between block elements.
            tv.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(content);
        }
        return view;
    }
}
