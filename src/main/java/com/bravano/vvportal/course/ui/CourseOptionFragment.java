package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bravano.vvportal.R;
import com.bravano.vvportal.course.event.CourseOptClickCancelEvent;
import com.bravano.vvportal.course.event.CourseOptClickFavEvent;
import com.bravano.vvportal.course.event.CourseOptClickMenuEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The options of course select: favourites, the course menu and cancel. Each button only posts its
 * event; the course select screen closes this dialog and acts.
 */
public class CourseOptionFragment extends DialogFragment {

    /**
     * The dialog takes no arguments, so recreating it needs nothing restored.
     */
    public static CourseOptionFragment newInstance() {
        return new CourseOptionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course_option, container, false);
        // The dialog never dismisses itself. If no subscriber is registered, a tap leaves it open
        // and nothing acts.
        v.findViewById(R.id.btn_course_opt_cancel).setOnClickListener(view -> EventBus.getDefault().post(new CourseOptClickCancelEvent()));
        v.findViewById(R.id.btn_course_opt_fav).setOnClickListener(view -> EventBus.getDefault().post(new CourseOptClickFavEvent()));
        v.findViewById(R.id.btn_course_opt_menu).setOnClickListener(view -> EventBus.getDefault().post(new CourseOptClickMenuEvent()));
        return v;
    }
}
