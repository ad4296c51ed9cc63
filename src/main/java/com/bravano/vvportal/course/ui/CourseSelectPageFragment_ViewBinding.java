package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravano.vvportal.R;
import com.bravano.vvportal.customview.CircleProgressBar;

/**
 * Binds the views, colours and dimension of CourseSelectPageFragment and wires its four click
 * handlers; unbind() undoes all of it. Every lookup is required, so a layout missing any of these
 * ids throws while the binding is being built.
 */
public class CourseSelectPageFragment_ViewBinding implements Unbinder {
    /**
     * target is null once unbind() has run.
     */
    private CourseSelectPageFragment target;

    /**
     * The clicked views are kept here so that unbind() can remove their listeners.
     */
    private View view7f0901ec;
    private View view7f090227;
    private View view7f090226;
    private View view7f090229;
    private View view7f090228;
    private View view7f09022b;
    private View view7f09022a;

    @UiThread
    public CourseSelectPageFragment_ViewBinding(final CourseSelectPageFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field, and the method where there is one, in the error raised
        // when the view is missing.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_course_select_page, "field 'ivCover'", ImageView.class);
        target.cpb = Utils.findRequiredViewAsType(source, R.id.cpb_course_select_lesson, "field 'cpb'", CircleProgressBar.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_course_select_page, "field 'rootView'");
        // onFirstClick takes the tapped view.
        view = Utils.findRequiredView(source, R.id.group_course_select_cpb, "field 'groupCPB' and method 'onFirstClick'");
        target.groupCPB = view;
        view7f0901ec = view;
        // The debouncing listener ignores clicks until the main thread has run its re-enable. Two
        // quick taps, even on different bound views, therefore run one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler is given the tapped view; the lesson handlers take none.
                target.onFirstClick(p0);
            }
        });
        target.ivFirst = Utils.findRequiredView(source, R.id.ic_course_select_1, "field 'ivFirst'");
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_course_select_1, "field 'tvFirst'", TextView.class);
        // The icon and the text of lessons 2 to 4 act as one button each.
        view = Utils.findRequiredView(source, R.id.tv_course_select_2, "field 'tvLesson2' and method 'onLesson2Click'");
        // castView throws if the view found is not a TextView.
        target.tvLesson2 = Utils.castView(view, R.id.tv_course_select_2, "field 'tvLesson2'", TextView.class);
        view7f090227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLesson2Click();
            }
        });
        // Both views of a lesson are stored, so unbind() removes each listener.
        view = Utils.findRequiredView(source, R.id.ic_course_select_2, "field 'ivLesson2' and method 'onLesson2Click'");
        target.ivLesson2 = Utils.castView(view, R.id.ic_course_select_2, "field 'ivLesson2'", ImageView.class);
        view7f090226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLesson2Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_select_3, "field 'tvLesson3' and method 'onLesson3Click'");
        target.tvLesson3 = Utils.castView(view, R.id.tv_course_select_3, "field 'tvLesson3'", TextView.class);
        view7f090229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLesson3Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_course_select_3, "field 'ivLesson3' and method 'onLesson3Click'");
        target.ivLesson3 = Utils.castView(view, R.id.ic_course_select_3, "field 'ivLesson3'", ImageView.class);
        view7f090228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLesson3Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_select_4, "field 'tvLesson4' and method 'onLesson4Click'");
        target.tvLesson4 = Utils.castView(view, R.id.tv_course_select_4, "field 'tvLesson4'", TextView.class);
        view7f09022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLesson4Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_course_select_4, "field 'ivLesson4' and method 'onLesson4Click'");
        target.ivLesson4 = Utils.castView(view, R.id.ic_course_select_4, "field 'ivLesson4'", ImageView.class);
        view7f09022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLesson4Click();
            }
        });
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_course_select_lesson_name, "field 'tvLessonName'", TextView.class);
        target.bl = Utils.findRequiredView(source, R.id.bl_course_select, "field 'bl'");

        // Colours and the dimension are read from the source view's context; the dimension in pixels.
        Context context = source.getContext();
        // The colours and the dimension are read once at bind time; later changes to the resources
        // are not picked up.
        target.buyColor = ContextCompat.getColor(context, R.color.course_red);
        target.defColor = ContextCompat.getColor(context, R.color.course_blue);
        target.cpbTranslate = context.getResources().getDimensionPixelSize(R.dimen.course_cpb_translate_y);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseSelectPageFragment target = this.target;
        // unbind() may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second call fails at the check above.
        this.target = null;

        // Nulling the fields lets the fragment let go of views it no longer shows.
        target.ivCover = null;
        target.cpb = null;
        target.rootView = null;
        target.groupCPB = null;
        target.ivFirst = null;
        target.tvFirst = null;
        target.tvLesson2 = null;
        target.ivLesson2 = null;
        target.tvLesson3 = null;
        target.ivLesson3 = null;
        target.tvLesson4 = null;
        target.ivLesson4 = null;
        target.tvLessonName = null;
        target.bl = null;

        // The listeners are removed through the stored references, since the target's fields are
        // already null here.
        view7f0901ec.setOnClickListener(null);
        view7f0901ec = null;
        view7f090227.setOnClickListener(null);
        view7f090227 = null;
        view7f090226.setOnClickListener(null);
        view7f090226 = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
        view7f09022b.setOnClickListener(null);
        view7f09022b = null;
        view7f09022a.setOnClickListener(null);
        view7f09022a = null;
    }
}
